// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /**
     * Answers a load for the ad unit on the main looper, never inside the load call: filled when
     * the id is not empty, else "no fill".
     */
    public void answer(final String adUnitId, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(adUnitId))
                    answer.onNoFill(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
                else
                    answer.onFill();
            }
        });
    }

    public interface Answer {
        void onFill();

        void onNoFill(LoadAdError error);
    }
}
