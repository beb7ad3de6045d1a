/*
 * Stand-in for the ad SDK (not served by any registry here): only what this app calls. It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
