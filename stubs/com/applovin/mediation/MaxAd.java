package com.applovin.mediation;

/** Stand-in for an AppLovin MAX ad (outside code). */
public interface MaxAd {
}
