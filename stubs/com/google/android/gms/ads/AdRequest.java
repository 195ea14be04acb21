package com.google.android.gms.ads;

/** Stand-in for a Google Mobile Ads request (outside code): carries nothing. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
