package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's configuration (outside code): holds nothing. */
public class AppLovinSdkConfiguration {
}
