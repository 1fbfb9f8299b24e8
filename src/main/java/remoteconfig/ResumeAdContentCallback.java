package remoteconfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import jack.martin.mykeyboard.myphotokeyboard.love.activities.AppOpenManager;

/**
 * For the app-open ad shown when the app comes back to the foreground: once it is closed the next
 * one is loaded.
 */
public class ResumeAdContentCallback extends FullScreenContentCallback {
    /**
     * The manager whose ad is cleared and reloaded when the ad is dismissed.
     */
    public final AppOpenManager appOpenManager;

    public ResumeAdContentCallback(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared first, otherwise isAdAvailable() would make loadAd return early.
        appOpenManager.appOpenAd = null;
        AppOpenManager.isAdShowing = false;
        appOpenManager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On failure appOpenAd is left set and no reload starts.
        AppOpenManager.isAdShowing = false;
    }
}
