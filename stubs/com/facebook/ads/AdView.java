// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        config.answer(this, placementId, new Runnable() {
            public void run() {
                setMinimumHeight(adSize.height);
            }
        });
    }
}
