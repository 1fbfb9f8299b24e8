// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
        // the stand-in needs no set-up
    }
}
