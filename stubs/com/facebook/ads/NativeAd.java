// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        config.answer(this, placementId, new Runnable() {
            public void run() {
            }
        });
    }
}
