/*
 * Stand-in for the ad service's AdRequest (see AdListener in this folder): a request that asks for
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
