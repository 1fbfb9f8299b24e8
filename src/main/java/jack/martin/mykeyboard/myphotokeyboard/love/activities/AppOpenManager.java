/*
 * Manages an app-open ad: it caches one AppOpenAd, shows it when the process comes to the
 * foreground or when a caller asks, and tells a listener when it is done. The constructor
 * registers it both for per-activity callbacks, which keep currentActivity pointing at the last
 * started or resumed activity, and for process lifecycle events, which drive onStart. The ad unit
 * id comes from the "AOpen" preference, with a string resource as default, and the "isAOpenShow"
 * preference must be true before any ad is shown. A non-null appOpenAd means an ad is cached; the
 * dismissal callback here clears it and starts a reload.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.activities;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import jack.martin.mykeyboard.myphotokeyboard.love.R;

import app.remoteconfig.ConfigFlags;
import remoteconfig.ResumeAdContentCallback;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks{
    /**
     * Cached ad; isAdAvailable only checks this for null, and each successful load callback
     * overwrites it.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Replaced by each load call, so it always refers to the callback of the most recent request.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Activity that ads are shown on and that loadAd requires to be non-null before it requests
     * anything.
     */
    public Activity currentActivity;
    /**
     * Static, so it is shared by every instance; set when the ad reports it is shown and cleared
     * on dismissal in the callback below.
     */
    public static boolean isAdShowing = false;
    public final Application application;
    public SharedPreferences preferences;

    /**
     * Registration here means the instance must be created once, early, so it sees activity starts
     * and the first process ON_START.
     */
    public AppOpenManager(MyKeyboardApplication application) {
        this.application = application;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.application);

        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Skips the request while an ad is cached, so repeated calls never stack loads.
        if (isAdAvailable()) return;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
            }



            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

            }


        };
        AdRequest request = new AdRequest.Builder().build();
        // Without a tracked activity no request is made; the next onStart or the reload after
        // dismissal calls loadAd again.
        if(currentActivity!=null)
        AppOpenAd.load(
                this.application, this.preferences.getString("AOpen", this.application.getResources().getString(R.string.AOpen)), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    public void showAdIfAvailable(final Activity activity,
                                  final MyKeyboardApplication.AppOpenListener listener) {
        // No cached ad, or one already on screen. When "isAOpenShow" is true, a fresh ad is loaded
        // and shown on the activity argument. Here the listener is called only if the load fails.
        if (isAdShowing || !isAdAvailable()) {


            if (this.preferences.getBoolean("isAOpenShow", false)) {
                loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // The listener-bearing callback is attached before show, so the ad's
                        // full-screen events reach the caller.
                        AppOpenManager.this.appOpenAd.setFullScreenContentCallback(new SplashAdContentCallback(listener));
                        AppOpenManager.this.appOpenAd.show(activity);


                    }



                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        listener.onAdFinished();
                    }


                };
                AdRequest request = new AdRequest.Builder().build();

                // Unlike loadAd, this request does not check currentActivity, because the ad is
                // shown on the activity argument.
                AppOpenAd.load(
                        this.application, this.preferences.getString("AOpen", this.application.getResources().getString(R.string.AOpen)), request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                        this.loadCallback);
            } else {
                listener.onAdFinished();
            }
            return;
        }


        // A cached ad with showing disabled stays cached, and the listener is told at once.
        if (this.preferences.getBoolean("isAOpenShow", false))
        {
            this.appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {

                        /** Called when fullscreen content is dismissed. */
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.this.appOpenAd = null;
                            isAdShowing = false;

                            // Reload happens before the listener runs; it only requests an ad if
                            // an activity is still tracked.
                            AppOpenManager.this.loadAd();
                            listener.onAdFinished();

                        }

                        /** Called when fullscreen content failed to show. */
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // appOpenAd is left set here, so isAdAvailable still reports it as
                            // cached.
                            listener.onAdFinished();
                        }

                        /** Called when fullscreen content is shown. */
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // isAdShowing becomes true only once the ad is actually on screen, not
                            // when show is called.
                            AppOpenManager.isAdShowing = true;
                        }
                    });
            this.appOpenAd.show(activity);
        }
        else
        {
            listener.onAdFinished();
        } }

    /**
     * Fires when the whole process moves to the foreground, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With either gate false, nothing is loaded or shown.
        if(preferences.getBoolean("isAOpenShow", false) && ConfigFlags.adsEnabled)
        {
            // Without a tracked activity or while ConfigFlags.adsLoaded is false, it only preloads
            // for a later start.
            if(currentActivity!=null && ConfigFlags.adsLoaded)
            {
                // When an ad is already up or none is cached, the call only loads one for the next
                // foreground event.
                if (isAdShowing || !isAdAvailable()) {
                    Log.d("AppOpenManager", "Can not show ad.");
                    loadAd();
                } else {
                    Log.d("AppOpenManager", "Will show ad.");
                    Log.d("AppOpenManager", String.valueOf(currentActivity));
                    // Uses the resume callback rather than a listener, since no caller is waiting
                    // on this show.
                    appOpenAd.setFullScreenContentCallback(new ResumeAdContentCallback(this));
                    appOpenAd.show(currentActivity);
                }
            }
            else
            {
                loadAd();
            }
        }
        Log.d("AppOpenManager", "onStart");
    }
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        Log.d("Data","onActivityCreated: ====> create");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("Data","onActivityCreated: ====> destroy");
        // Cleared only when the current activity is destroyed, so loads wait until another
        // activity starts or resumes.
        if (this.currentActivity == activity)
            this.currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

        Log.d("Data","onActivityCreated: ====> pause");

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("Data","onActivityCreated: ====> resume");
        // Overwritten on each resume, so it ends up as the activity now in front.
        this.currentActivity = activity;

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        Log.d("Data","onActivityCreated: ====> save");

    }

    @Override
    public void onActivityStarted(Activity activity) {

        Log.d("Data","onActivityCreated: ====> started");
        // Set on start as well, so it is already tracked when the process ON_START runs.
        this.currentActivity = activity;

    }

    @Override
    public void onActivityStopped(Activity activity) {

        Log.d("Data","onActivityCreated: ====> stopped");

    }

}
