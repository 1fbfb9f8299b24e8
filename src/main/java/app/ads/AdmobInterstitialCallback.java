/*
 * Reacts to AdMob interstitial full-screen events. ConfigFlags.adsEnabled is false while an ad is
 * on screen and true again after it is dismissed or fails to show, and every event clears the
 * manager's loading flag. Dismissal also clears the pending flag and loads the next interstitial
 * through the manager and context kept by the load callback.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.remoteconfig.ConfigFlags;

public class AdmobInterstitialCallback extends FullScreenContentCallback {

    public final AdManager.AdmobLoadCallback loadCallback;

    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdManager.admobInterstitialLoading = false;
        AdManager.admobShowPending = false;
        ConfigFlags.adsEnabled = true;
        this.loadCallback.adManager.loadAdmobInterstitial(this.loadCallback.context);
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        AdManager.admobInterstitialLoading = false;
        ConfigFlags.adsEnabled = true;
    }

    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        AdManager.admobInterstitialLoading = false;
        ConfigFlags.adsEnabled = false;
    }

    public AdmobInterstitialCallback(AdManager.AdmobLoadCallback loadCallback) {
        super();
        this.loadCallback = loadCallback;
    }
}
