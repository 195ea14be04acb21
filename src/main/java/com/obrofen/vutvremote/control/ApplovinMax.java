/*
 * Shows an AppLovin MAX interstitial before opening a given activity, falling back to opening it
 * directly. ApplovinMaxCreateInterstitial must run first: it builds the ad for the activity,
 * registers this object as listener and starts loading. ApplovinMaxShowInterstitial stores the
 * target intent in mIntent, which onAdHidden or onAdDisplayFailed later starts.
 */
package com.obrofen.vutvremote.control;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class ApplovinMax implements MaxAdListener {


    private MaxInterstitialAd interstitialAd;
    private Context mContext;
    private Boolean mCheckError = false;
    private Intent mIntent;
    /** Shown while the target opens; MainActivity dismisses it when the user comes back. */
    ProgressDialog spinner;


    public ApplovinMax(Context context) {
        this.mContext = context;
    }

    public void ApplovinMaxCreateInterstitial(Activity mActivity) {
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", mActivity);

        interstitialAd.setListener(this);
        interstitialAd.loadAd();
    }

    public void ApplovinMaxShowInterstitial(Class mClass, Boolean checkError) {

        mIntent = new Intent(mContext, mClass);

        // isReady is false while loading or after a failed load, since onAdLoadFailed does
        // nothing, so in those cases the target opens at once.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            mContext.startActivity(mIntent);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    /**
     * Navigation happens only after the ad is dismissed. The spinner is shown on mContext, which
     * dismisses it when the user returns to it.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        Log.v(">>>>>>", "onAdHidden");
        mContext.startActivity(mIntent);
        spinner = ProgressDialog.show(mContext, "", "Setting Up Your Remote...", true);
    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        // Starts the target even when the ad cannot be shown, so navigation still happens.
        mContext.startActivity(mIntent);
    }
}
