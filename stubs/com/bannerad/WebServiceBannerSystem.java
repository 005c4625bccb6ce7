// Stand-in for the cross-promotion ad system: its interstitial is a log line, shown on the main
// looper once started and again every repeat time while repeat is on.
package com.bannerad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class WebServiceBannerSystem {
    private final Activity activity;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean landscape;
    private boolean repeat;
    private int repeatTime;
    private final Runnable show = new Runnable() {
        @Override
        public void run() {
            Log.i("WebServiceBannerSystem", "interstitial shown in " + (landscape ? "landscape" : "portrait"));
            if (repeat) {
                main.postDelayed(this, repeatTime * 1000L);
            }
        }
    };

    public WebServiceBannerSystem(Activity activity) {
        this.activity = activity;
    }

    public String getPackageName() {
        return activity.getPackageName();
    }

    public void initInterstitial() {
        main.post(show);
    }

    public void setInterstitialLandscape() {
        landscape = true;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setRepeatTime(int seconds) {
        repeatTime = seconds;
    }
}
