// Stand-in for the Facebook Audience Network SDK (not served here; ad services are not rebuilt).
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public interface Ad {

    class LoadAdConfig {
        final AdListener listener;

        LoadAdConfig(AdListener listener) {
            this.listener = listener;
        }

        /**
         * Answers a load of the ad on the main looper, never inside the load call: loaded when
         * the placement id is not empty, else "no fill".
         */
        void answer(final Ad ad, String placementId, final Runnable onLoaded) {
            final boolean filled = !TextUtils.isEmpty(placementId);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (filled)
                        onLoaded.run();
                    if (listener == null)
                        return;
                    if (filled)
                        listener.onAdLoaded(ad);
                    else
                        listener.onError(ad, new AdError(1001, "No fill"));
                }
            });
        }
    }

    class LoadConfigBuilder {
        private AdListener listener;

        public LoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
