package com.applovin.mediation;

/** Stand-in for an AppLovin MAX error (outside code). */
public interface MaxError {
}
