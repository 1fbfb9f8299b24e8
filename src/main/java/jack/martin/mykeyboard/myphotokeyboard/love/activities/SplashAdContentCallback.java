package jack.martin.mykeyboard.myphotokeyboard.love.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Hands control back to the splash screen once the app-open ad shown from it is closed or fails
 * to show.
 */
public class SplashAdContentCallback extends FullScreenContentCallback {
    public final MyKeyboardApplication.AppOpenListener listener;

    public SplashAdContentCallback(MyKeyboardApplication.AppOpenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isAdShowing = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenManager.isAdShowing = false;
        // Dismissal and failure both clear the flag and then call the listener, so the splash
        // always moves on.
        listener.onAdFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenManager.isAdShowing = false;
        listener.onAdFinished();
    }
}
