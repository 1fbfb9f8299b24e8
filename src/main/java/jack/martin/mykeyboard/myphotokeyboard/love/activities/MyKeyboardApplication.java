package jack.martin.mykeyboard.myphotokeyboard.love.activities;

import android.app.Application;

/**
 * Creates the one AppOpenManager, which registers itself for activity and process lifecycle
 * events.
 */
public class MyKeyboardApplication extends Application {
    public AppOpenManager appOpenManager;

    public interface AppOpenListener {
        void onAdFinished();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // One per process, created before any activity, so activities can cast getApplication() to
        // reach it.
        appOpenManager = new AppOpenManager(this);
    }
}
