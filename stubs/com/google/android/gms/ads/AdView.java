// Stand-in for the Google Mobile Ads SDK (not served here; ad services are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Any non-empty unit id fills at once, with no network request, and reports load and
     * impression together; the SDK fetches the ad over the network.
     */
    public void loadAd(AdRequest request) {
        request.answer(adUnitId, new AdRequest.Answer() {
            public void onFill() {
                setMinimumHeight(adSize != null ? adSize.height : 0);
                if (adListener != null) {
                    adListener.onAdLoaded();
                    adListener.onAdImpression();
                }
            }

            public void onNoFill(LoadAdError error) {
                if (adListener != null)
                    adListener.onAdFailedToLoad(error);
            }
        });
    }
}
