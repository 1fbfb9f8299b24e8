// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt).
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd extends FullScreenAd {

    /**
     * Unlike the SDK, this stub ignores the context.
     */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        request.answer(adUnitId, new AdRequest.Answer() {
            public void onFill() {
                loadCallback.onAdLoaded(new InterstitialAd());
            }

            public void onNoFill(LoadAdError error) {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }
}
