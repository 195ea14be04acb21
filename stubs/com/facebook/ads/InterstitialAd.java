package com.facebook.ads;

import android.content.Context;

/** Stand-in for a Facebook Audience Network interstitial (outside code): loads nothing. */
public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
