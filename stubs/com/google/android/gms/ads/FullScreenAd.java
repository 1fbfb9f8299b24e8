// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt):
// what its interstitial and app-open ads share.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows the ad, then closes it as if the user had dismissed it, on the main looper. */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = this.fullScreenContentCallback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
