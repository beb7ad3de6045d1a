/*
 * Stand-in for the ad SDK (not served by any registry here): only what this app calls. It loads and shows no ad.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
