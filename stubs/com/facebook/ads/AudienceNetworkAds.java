package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Facebook Audience Network SDK (outside code): nothing to set up. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
