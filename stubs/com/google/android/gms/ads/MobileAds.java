// Stand-in for the Mobile Ads SDK (no registry serves it): logs that it started.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("Ads", "Mobile Ads started for " + context.getPackageName());
    }
}
