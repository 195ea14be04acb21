package com.facebook.ads;

/** Stand-in for the Facebook Audience Network banner sizes (outside code). */
public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
