/*
 * Hosts the cocos2d-x game in an Android activity and adds ads and an exit prompt on top of it.
 * onCreate stores the instance in a static reference and builds a main-thread Handler. It then
 * loads an interstitial, tries to show it, adds a top banner and configures a web-service
 * interstitial. Static entry points let other code ask for an ad, the store page or the exit
 * dialog, and they move the work onto the UI thread through runOnUiThread or the Handler. Every
 * static call depends on onCreate having run first, since selfRef and _handler start out null.
 */
package com.garnobex.shootingapplegame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bannerad.WebServiceBannerSystem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Archery extends Cocos2dxActivity{
    /**
     * Message code sent through _handler to open the exit dialog.
     */
    private static final int HANDLER_KEY_BACK=1;
    private static final String kADMOB_INTERSTITIAL_UNITID="";
    private static final String kADMOB_UNITID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Set in onCreate; the static methods dereference it, so calling them before onCreate throws a
     * NullPointerException.
     */
    private static Archery selfRef = null;
    private static Handler _handler = null;
	
	 /**
	  * Replaced with a freshly loading instance each time one is closed, via
	  * interstitialAdListener.
	  */
	 private InterstitialAd interstitial;// Interstitial ad
	// Static Initializer
	static {
		// Loads the native game library when the class is first loaded, before any activity code
		// runs.
		System.loadLibrary("cocos2dcpp");
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfRef=this;
        // Created on the UI thread, so handled messages run there, where dialogs may be shown.
        _handler = new Handler(){
         @Override
         public void handleMessage(Message msg) {
             switch(msg.what){
             	case HANDLER_KEY_BACK:
             		showExitGameConfirmDialog();
             	break;
             	default:
             	break;
         }
        }};
        interstitial = createAndLoadInterstitial();
        // Runs right after the load request is issued, so the ad is usually not loaded yet and
        // showAdmobInterstitial takes its reload branch.
        showAd();
        _showAdBanner();
        
        WebServiceBannerSystem web = new WebServiceBannerSystem(this);
        web.getPackageName();
        web.initInterstitial();
        web.setInterstitialLandscape();
        web.setRepeat(true);
        web.setRepeatTime(60);
        
        

    }
    private InterstitialAd createAndLoadInterstitial(){

        InterstitialAd localInterstitial= new InterstitialAd(this);
        localInterstitial.setAdUnitId(kADMOB_INTERSTITIAL_UNITID);
        // Instance field initializers run at construction, before onCreate, so the listener field
        // is already non-null here.
        localInterstitial.setAdListener(interstitialAdListener);

        AdRequest adRequest = new AdRequest.Builder().build();
        localInterstitial.loadAd(adRequest);
        return  localInterstitial;

    }

    private AdListener interstitialAdListener= new AdListener() {
        @Override
        public void onAdClosed() {
            // Builds and loads a new interstitial as soon as the current one closes, so a later
            // showAd has one pending.
            interstitial= createAndLoadInterstitial();
        }
    };
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		 // Requests RGB 565 colour with no alpha channel, a 16-bit depth buffer and an 8-bit
		 // stencil buffer.
		 glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
		return glSurfaceView;
	}
    /**
     * Callable from any thread; posting to _handler defers the dialog to the UI thread.
     */
    public static void onKeyBackClicked(){
        Message msg = new Message();
        msg.what=HANDLER_KEY_BACK;
        _handler.sendMessage(msg);
    }
    private void showExitGameConfirmDialog() {
        AlertDialog.Builder ExitBuilder=new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Exit the Game")
                .setMessage("Are you sure?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //cancel was clicked, no further action necessary
                    }})
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	// Ends the process when "Yes" is chosen; System.exit after it is reached
                    	// only if the kill has not yet taken effect.
                    	android.os.Process.killProcess(android.os.Process.myPid());
                    	System.exit(1);
                    }
                });
        AlertDialog Dialog = ExitBuilder.create();
        Dialog.show();
    }
@Override
public void onBackPressed(){
    Message msg = new Message();
    msg.what=HANDLER_KEY_BACK;
    _handler.sendMessage(msg);


}

    public static void showAd(){
        Log.e("===","showAd");
        selfRef.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selfRef.showAdmobInterstitial();
            }
        });
    }
    public static void showMoreApps(){
        selfRef.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                selfRef.showMore();
            }
        });
    }


    private static final String TAG = Archery.class.getSimpleName();
    private RelativeLayout _topAdLayout = null;

    private AdListener _topAdListener= new AdListener() {
        @Override
        public void	onAdFailedToLoad(int errorCode) {
        }

        @Override
        public void	onAdLoaded() {
            // Forces a relayout once the banner has content, so the wrap-content banner takes on
            // its loaded size.
            _topAdLayout.requestLayout();
        }
    };

    private void _showAdBanner() {

        // Builds the overlay and banner only once; later calls just make the existing layout
        // visible again.
        if (_topAdLayout == null) {
            //create adLayout
            _topAdLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams adlayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The full-screen overlay sits on top of the GL view, and its top-center gravity pins
            // the banner to the top of the screen.
            addContentView(_topAdLayout, adlayoutParam);
            _topAdLayout.setGravity(Gravity.TOP|Gravity.CENTER);
            _topAdLayout.bringToFront();
            // create adview
            AdView topAdBanner = new AdView(this);
            topAdBanner.setAdUnitId(kADMOB_UNITID);
            topAdBanner.setAdSize(AdSize.SMART_BANNER);

            RelativeLayout.LayoutParams params1 =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            topAdBanner.setLayoutParams(params1);
            _topAdLayout.addView(topAdBanner);
            topAdBanner.setAdListener(_topAdListener);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            // Start loading the ad.
            topAdBanner.loadAd(adRequest);

        }
        else{
            _topAdLayout.setVisibility(View.VISIBLE);
        }
    }
    public void showAdmobInterstitial() {

        // If the ad is not ready, nothing is shown now; a new load request is issued instead, and
        // a later call may show the result.
        if (interstitial.isLoaded()) {
            Log.e(TAG, "interstitial Loaded");
            interstitial.show(); // Show the interstitial ad

        } else
         {
             Log.e(TAG, "interstitial UnLoaded");
             AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitial.loadAd(interstitialAdRequest);

        }



    }
    public void showMore() { // open the developer page in the store
        String strDeveloper = "Sample+Studio";
        // The developer name has its space written as a plus sign because it goes into a URL query
        // string.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s", strDeveloper)));
        startActivity(browserIntent);
    }
}
