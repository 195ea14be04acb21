package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' old interstitial (outside code): loads nothing, so it is never loaded. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        // Kept but never called in this stub, so no ad event reaches it.
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
