// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean adLoaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        this.listener = (InterstitialAdListener) config.listener;
        config.answer(this, placementId, new Runnable() {
            public void run() {
                adLoaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    /** Shows the loaded ad, then closes it as if the user had dismissed it, on the main looper. */
    public boolean show() {
        if (!adLoaded)
            return false;
        adLoaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }
}
