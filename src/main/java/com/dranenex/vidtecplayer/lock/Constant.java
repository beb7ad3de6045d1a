package com.dranenex.vidtecplayer.lock;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import com.dranenex.vidtecplayer.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The ad ids and the native ad.
 */
public class Constant {

    private static UnifiedNativeAd nativeAd;

    /**
     * Stores the ad ids that ship as string resources into the preferences "DATA".
     */
    public static void getData(Context context) {
        context.getSharedPreferences("DATA", Context.MODE_PRIVATE).edit()
                .putString("app_id", context.getString(R.string.app_id))
                .putString("native_id", context.getString(R.string.native_ad_id))
                .apply();
    }

    /**
     * Starts loading a native ad; loadnative shows it once it has come.
     */
    public static void preparenative(Context context) {
        SharedPreferences shp = context.getSharedPreferences("DATA", Context.MODE_PRIVATE);
        new AdLoader.Builder(context, shp.getString("native_id", ""))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        nativeAd = ad;
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Puts the loaded native ad, if any, into the container.
     */
    public static void loadnative(Context context, LinearLayout container) {
        container.removeAllViews();
        if (nativeAd != null) {
            UnifiedNativeAdView adView = new UnifiedNativeAdView(context);
            adView.setNativeAd(nativeAd);
            container.addView(adView);
        }
    }
}
