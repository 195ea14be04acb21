package com.safedk.android.internal.special;

import com.google.android.gms.ads.InterstitialAd;

/** Stand-in for SafeDK's bridge (outside code): hands the call on to the ad. */
public class SpecialsBridge {
    public static void interstitialAdShow(InterstitialAd ad) {
        ad.show();
    }
}
