/* Stand-in for the game's native library libcocos2dcpp (Cocos2d-x and the game's C++ code), which is
 * not rebuilt here. It only lets Archery's System.loadLibrary("cocos2dcpp") succeed: no engine runs. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
