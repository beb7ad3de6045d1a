/*
 * Stand-in for the ad SDK (not served by any registry here): only what this app calls. It loads and shows no ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
