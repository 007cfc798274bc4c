// Stand-in for the Google Mobile Ads SDK (not the real library): initialisation is a no-op.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}
    public static void initialize(Context context) {}
}
