// Stand-in for the AdMob SDK (not served here, and no ad server to reach): every load fills at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String appId) {
    }
}
