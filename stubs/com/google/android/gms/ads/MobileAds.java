// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MobileAds {
    public static final String APPLICATION_ID = "com.google.android.gms.ads.APPLICATION_ID";

    /** Refuses to start without an application id in the app's meta-data, as the SDK does. */
    public static void initialize(Context context) {
        String appId = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null)
                appId = metaData.getString(APPLICATION_ID);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (TextUtils.isEmpty(appId))
            throw new IllegalStateException("Missing application ID: add meta-data " + APPLICATION_ID);
    }
}
