/*
 * Stand-in for the ad service's AdListener (com.google.android.gms.ads). The ad service is not
 * rebuilt here: the stand-ins in this folder load no ad and use no network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
