/*
 * Helper, built as an Intent subclass, that loads an AdMob and a Facebook interstitial and shows
 * one of them before a target activity opens. createAdmobInterstitionalAds must run before
 * FbAdpopupShow or showGoogleAdMob, since both read the ad objects it creates. The exception is
 * when MainActivity.ClickAdAMOB and ClickAdFAN are both true: then no ads are built or shown, and
 * targets open at once under a "Configuring Remote..." spinner. For AdMob, the target waits in
 * mIntent until onAdClosed opens it, or until a failed load opens it when mCheckError is set. The
 * AdMob callbacks record 2 or 3 under "nmmber" in the "Monitize" preferences.
 */
package com.obrofen.vutvremote.control;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.special.SpecialsBridge;
import com.safedk.android.utils.Logger;

public class Monitize extends Intent {
    private InterstitialAd interstitialAd;
    private AdView adView;
    private com.google.android.gms.ads.InterstitialAd  mInterstitialAd;
    Boolean withIR;
    private Intent mIntent;
    private Boolean mCheckError=false;
    /** Shown while the target opens; MainActivity dismisses it when the user comes back. */
    ProgressDialog spinner;


    private Context mcontext;

    Intent intent;


    public Monitize(Context mcontext) {
        this.mcontext=mcontext;
        SharedPreferences prefs = mcontext.getSharedPreferences("IrC", Context.MODE_PRIVATE);
        // Read once here; the click callbacks read the same "IrC" key again, so they see changes
        // made after construction.
        withIR = prefs.getBoolean("nmmber", false);

    }

    public void createAdmobInterstitionalAds(){
        // Loading is skipped only when both static flags are true; if either is false, both
        // interstitials are created and loaded.
        if (MainActivity.ClickAdAMOB&&MainActivity.ClickAdFAN) {
            Log.v("Already Clicked", ">>>>>>>");
        }else {
            // Create the InterstitialAd and set the adUnitId (interstitial ad unit id) to use.
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(mcontext);
            mInterstitialAd.setAdUnitId(mcontext.getString(R.string.google_Interstitial_id));

            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            mInterstitialAd.loadAd(adRequest);

            // The Facebook interstitial that FbAdpopupShow shows.
            interstitialAd = new InterstitialAd(mcontext, mcontext.getString(R.string.facebook_Interstitial_id));
            interstitialAd.loadAd();

            // Only the AdMob ad gets a listener; the Facebook ad shown by FbAdpopupShow reports
            // nothing back to this class.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.

                    Log.d(">>>>>", "The interstitial Loaded");

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    SharedPreferences.Editor editor = mcontext.getSharedPreferences("Monitize", Context.MODE_PRIVATE).edit();
                    // A failed load stores 2, the same value a click stores when the "IrC" flag is
                    // set.
                    editor.putInt("nmmber", 2);
                    editor.apply();

                    Log.d(">>>>>", "The interstitial Error "+errorCode);
                    // The failed load opens the pending target only when the last showGoogleAdMob
                    // call passed checkError as true and did not open it at once. Otherwise the
                    // user stays on the current screen.
                    if (mCheckError) {
                        logAndStartActivityFromAd(mcontext, mIntent);
                    }


                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                    Log.d(">>>>>", "Ad Open ");

                }

                @Override
                public void onAdClicked() {
                    // ClickAdAMOB is one half of the condition that turns off all later ad loading
                    // and showing; ClickAdFAN is the other.
                    MainActivity.ClickAdAMOB = true;

                    // Stores 2 when the "IrC" flag is true and 3 otherwise; onAdLeftApplication
                    // writes the same values by the same test.
                    if (mcontext.getSharedPreferences("IrC", Context.MODE_PRIVATE).getBoolean("nmmber", false)){
                        SharedPreferences.Editor editor = mcontext.getSharedPreferences("Monitize", Context.MODE_PRIVATE).edit();
                        editor.putInt("nmmber",2);
                        editor.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 2");
                    }
                    else {
                        SharedPreferences.Editor editor = mcontext.getSharedPreferences("Monitize", Context.MODE_PRIVATE).edit();
                        editor.putInt("nmmber",3);
                        editor.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 3");
                    }


                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                    if (mcontext.getSharedPreferences("IrC", Context.MODE_PRIVATE).getBoolean("nmmber", false)){
                        SharedPreferences.Editor editor = mcontext.getSharedPreferences("Monitize", Context.MODE_PRIVATE).edit();
                        editor.putInt("nmmber",2);
                        editor.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 2");
                    }
                    else {
                        SharedPreferences.Editor editor = mcontext.getSharedPreferences("Monitize", Context.MODE_PRIVATE).edit();
                        editor.putInt("nmmber",3);
                        editor.apply();
                        Log.d(">>>>", "Interstitial ad clicked! >>>> 3");
                    }



                    Log.d(">>>>>", "ad close");

                }

                // Opens the pending mIntent first, then puts up the "Configuring Remote..."
                // spinner and keeps it in the spinner field.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    logAndStartActivityFromAd(mcontext, mIntent);
                    spinner = ProgressDialog.show(mcontext, "", "Configuring Remote...", true);

                }

                // Starts an activity opened from the ad callbacks, reporting it as an ad click
                public void logAndStartActivityFromAd(Context context, Intent intent) {
                    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                    if (intent == null) {
                        return;
                    }
                    // Null intents have already returned above, so only real targets are reported
                    // here.
                    BrandSafetyUtils.detectAdClick(intent, "com.google.ads");
                    context.startActivity(intent);
                }
            });
        }

    }


    public void FbAdpopupShow(Class activity,Boolean checkError) {
        // mCheckError is shared with showGoogleAdMob, so true here also lets a later AdMob load
        // failure open mIntent (the last showGoogleAdMob target), or nothing if that is still
        // null.
        mCheckError=checkError;
        // The target goes in intent, not mIntent, so the AdMob callbacks never open it.
        intent=new Intent(mcontext,activity);

        if (MainActivity.ClickAdAMOB&&MainActivity.ClickAdFAN) {
            logAndStartActivity(mcontext, intent);
            spinner = ProgressDialog.show(mcontext, "", "Configuring Remote...", true);
        }else {
            // With a loaded Facebook ad this method shows the ad and does not start the target
            // itself; without one the target opens at once.
            if (interstitialAd.isAdLoaded()) {

                final ProgressDialog aDialog = ProgressDialog.show(mcontext, "", "Please wait loading ads. Seconds remaining: ", true);

                // A 2000 ms countdown with 1000 ms ticks. millisUntilFinished/1000 truncates, so
                // 1999 ms shows 1. The dialog goes when the ad is shown.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        aDialog.setMessage("Please wait loading Ad in "+millisUntilFinished/1000+" Seconds");
                    }

                    public void onFinish() {
                        aDialog.dismiss();
                        interstitialAd.show();
                    }
                }.start();
            } else {

                logAndStartActivity(mcontext, intent);
                Log.v(">>>>>", "The interstitial wasn't loaded yet.");
            }
        }
    }

    public void showGoogleAdMob(Class activity,Boolean checkError) {
        mCheckError=checkError;
        // Kept for onAdClosed and onAdFailedToLoad; each call replaces the previous target.
        mIntent=new Intent(mcontext,activity);

        if (MainActivity.ClickAdAMOB&&MainActivity.ClickAdFAN) {

            logAndStartActivity(mcontext, mIntent);
            spinner = ProgressDialog.show(mcontext, "", "Configuring Remote...", true);
        }else {
            // isLoaded is false while the request is pending or after it failed, and in either
            // case the target opens without an ad.
            if (mInterstitialAd.isLoaded()) {

                final ProgressDialog aDialog = ProgressDialog.show(mcontext, "", "Please wait loading ads. Seconds remaining: ", true);

                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        aDialog.setMessage("Please wait loading Ad in "+millisUntilFinished/1000+" Seconds");
                    }

                    public void onFinish() {


                        aDialog.dismiss();
                        // Closing the shown ad fires onAdClosed, which opens mIntent.
                        SpecialsBridge.interstitialAdShow(mInterstitialAd);
                    }
                }.start();
            } else {

                logAndStartActivity(mcontext, mIntent);
                mCheckError = false;
                Log.d(">>>>>", "The interstitial wasn't loaded yet.");
            }
        }
    }

    /**
     * Does nothing when both click flags are true; otherwise releases adView if one is set.
     */
    public void FbDestroy(){
        if (MainActivity.ClickAdAMOB&&MainActivity.ClickAdFAN) {
            Log.v("Already Clicked", ">>>>>>>");
        }
        else {
            if (adView != null) {
                adView.destroy();

            }
        }
    }

    /**
     * Unlike the callback version, it reports no ad click; a null intent is logged and ignored.
     */
    public static void logAndStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }



}
