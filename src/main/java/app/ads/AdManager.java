/*
 * Loads and displays AdMob and Audience Network banners, interstitials and native ads. Each is
 * gated by a network check and a boolean in default shared preferences, and ad unit ids come from
 * preferences with string resources as the fallback. Interstitial state lives in static fields, so
 * every instance shares one AdMob and one Facebook interstitial, while native and banner state
 * belongs to each instance. For interstitials the calls run in order: a loader fetches an ad, a
 * schedule method builds the show task, and a post method runs it on the main thread. Dismissal
 * callbacks then load the next ad, and failed banner or native loads collapse their container.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import jack.martin.mykeyboard.myphotokeyboard.love.R;

import network.NetworkHelper;

public class AdManager {
    /**
     * The AdMob interstitial last delivered by AdmobLoadCallback. It is set to null when a load
     * fails, and the show task skips showing while it is null.
     */
    public static InterstitialAd admobInterstitialAd;
    /**
     * Set true when an AdMob load starts. It is cleared by a load failure, by the show, dismiss
     * and show-failure events in AdmobInterstitialCallback, and before a pending reload. While it
     * is true, loadAdmobInterstitial does nothing, so loads never overlap.
     */
    public static boolean admobInterstitialLoading;
    /**
     * Set only by a failed AdMob load. The next scheduleAdmobInterstitial call, or a show task
     * that finds it set, clears both flags and starts a new load.
     */
    public static boolean admobShowPending;
    /**
     * Facebook counterparts of the three AdMob fields. Here the loading flag stays true after a
     * successful load, and also after an error, until dismissal or a pending reload clears it.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    public static boolean facebookInterstitialLoading;
    public static boolean facebookShowPending;

    /**
     * Starts true. Any AdMob native load failure sets it false for this instance, and nothing
     * shown here sets it back. After that, later successful native loads hide their container
     * instead of showing the ad.
     */
    public boolean nativeAdEnabled;

    /**
     * Container from the latest showAdmobNative call. Only that method's offline or disabled
     * branch reads it.
     */
    public RelativeLayout layout;
    /**
     * Built by scheduleAdmobInterstitial and posted by postAdmobShowTask, so the schedule call has
     * to come first.
     */
    public Runnable admobShowTask;
    public Runnable facebookShowTask;
    /**
     * The AdMob native view inflated most recently, replaced on every successful native load.
     */
    public NativeAdView nativeAdView;
    public SharedPreferences preferences;

    public AdManager(Context context) {
        this.nativeAdEnabled = true;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void init(Context context) {
        // The AdMob SDK refuses to start without the application id that applyAppId handed it.
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
    }

    /** Starts the interstitial loads; each is gated by its own stored flag. */
    public void load(Context context) {
        // Each loader checks the network, its own preference flag and its loading flag. Repeated
        // calls therefore start at most one load per ad network at a time.
        loadAdmobInterstitial(context);
        loadFacebookInterstitial(context);
    }

    /**
     * The new AdView is attached to the container only once it loads, and the container keeps its
     * old children until then. When offline, when "isABannerShow" is false (its default) or when
     * the load fails, the container is emptied and hidden. The top flag picks ALIGN_PARENT_TOP or
     * ALIGN_PARENT_BOTTOM, and the banner is always centered horizontally.
     */
    public void showAdmobBanner(Context context, RelativeLayout relativeLayout, AdSize adSize, boolean top) {
        if (NetworkHelper.Companion.isNetworkAvailable(context) && this.preferences.getBoolean("isABannerShow", false)) {
            AdView adView = new AdView(context);
            adView.setAdUnitId(this.preferences.getString("ABanner", context.getResources().getString(R.string.Ad_banner)));
            adView.setAdSize(adSize);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Color 0 is fully transparent, so the hidden container leaves no background
                    // behind.
                    relativeLayout.setBackgroundColor(0);
                    relativeLayout.removeAllViews();
                    relativeLayout.setVisibility(View.GONE);
                }

                public void onAdImpression() {
                    super.onAdImpression();
                }

                public void onAdLoaded() {
                    super.onAdLoaded();
                    relativeLayout.removeAllViews();
                    relativeLayout.setBackgroundColor(0);
                    relativeLayout.addView(adView);
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);
            // The rules are set after loadAd starts the asynchronous load but before onAdLoaded
            // adds the view. They take effect when the view joins the RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (top)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            else
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adView.setLayoutParams(layoutParams);
        } else {
            relativeLayout.setBackgroundColor(0);
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Proceeds only when online, "isAFullShow" is true (default false) and no load is in flight.
     * Example: two calls in quick succession; the first sets the loading flag, so the second does
     * nothing.
     */
    public void loadAdmobInterstitial(final Context context) {
        if (NetworkHelper.Companion.isNetworkAvailable(context) && this.preferences.getBoolean("isAFullShow", false) && !admobInterstitialLoading) {
            admobInterstitialLoading = true;
            // The callback keeps this manager and the context so that AdmobInterstitialCallback
            // can start the next load after dismissal.
            InterstitialAd.load(context, this.preferences.getString("AFull", context.getResources().getString(R.string.Ad_full)), new AdRequest.Builder().build(), new AdmobLoadCallback(this, context));
        }
    }

    /** Load callback for the AdMob interstitial; keeps the manager and context for reloading. */
    public static class AdmobLoadCallback extends InterstitialAdLoadCallback {
        public final AdManager adManager;
        public final Context context;

        public AdmobLoadCallback(AdManager adManager, Context context) {
            this.adManager = adManager;
            this.context = context;
        }

        /**
         * Stores the ad in the shared static field and attaches the full-screen callback that
         * resets the flags and reloads after dismissal.
         */
        public void onAdLoaded(InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            AdManager.admobInterstitialAd = interstitialAd;
            AdManager.admobInterstitialAd.setFullScreenContentCallback(new AdmobInterstitialCallback(this));
        }

        /**
         * Clearing the loading flag lets a later call retry. The pending flag makes the next
         * scheduleAdmobInterstitial call reload at once.
         */
        public void onAdFailedToLoad(LoadAdError adError) {
            super.onAdFailedToLoad(adError);
            AdManager.admobInterstitialAd = null;
            AdManager.admobInterstitialLoading = false;
            AdManager.admobShowPending = true;
        }
    }

    /**
     * Builds the show task but does not run it; postAdmobShowTask does that. The network is
     * checked both here and when the task runs, but "isAFullShow" only when it runs. Exceptions
     * are swallowed, so a failure simply shows nothing.
     */
    public void scheduleAdmobInterstitial(final Activity activity, final Context context) {
        try {
            if (NetworkHelper.Companion.isNetworkAvailable(context)) {
                this.admobShowTask = new Runnable() {
                    public void run() {
                        // The task is posted on the main looper, where runOnUiThread runs the
                        // inner block at once. The hop still ensures show runs on the activity's
                        // UI thread.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    if (NetworkHelper.Companion.isNetworkAvailable(context) && AdManager.this.preferences.getBoolean("isAFullShow", false)) {
                                        InterstitialAd interstitialAd = AdManager.admobInterstitialAd;
                                        if (interstitialAd != null) {
                                            interstitialAd.show(activity);
                                            // A failure recorded after the ad was loaded starts a
                                            // fresh load here, once the ad is on screen.
                                            if (AdManager.admobShowPending) {
                                                AdManager.admobInterstitialLoading = false;
                                                AdManager.admobShowPending = false;
                                                AdManager.this.loadAdmobInterstitial(context);
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {}
                            }
                        });
                    }
                };
                // If the last load failed, reload now so an ad may be ready when the task runs.
                // The loading flag must be cleared first because loadAdmobInterstitial skips while
                // it is true.
                if (admobShowPending) {
                    admobInterstitialLoading = false;
                    admobShowPending = false;
                    loadAdmobInterstitial(context);
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * When isBanner is true the banner layout is used, otherwise the full layout, and only the
     * full layout gets a media view. The container is filled only when an ad arrives. Being
     * offline or "isANativeShow" being false hides it, and a load failure also switches
     * nativeAdEnabled off.
     */
    public void showAdmobNative(final Context context, final Activity activity, RelativeLayout relativeLayout, boolean isBanner) {
        // The layout is stored on the instance; the callbacks fill the container of their own
        // call.
        this.layout = relativeLayout;
        if (NetworkHelper.Companion.isNetworkAvailable(context) && this.preferences.getBoolean("isANativeShow", false)) {
            AdLoader.Builder builder = new AdLoader.Builder(context, this.preferences.getString("ANative", context.getResources().getString(R.string.Ad_native)));
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    int layoutId;
                    if (!isBanner)
                        layoutId = R.layout.jt_native_full_ads;
                    else
                        layoutId = R.layout.jt_native_banner_ads;
                    // Inflated with no parent; it is attached to the container only at the end,
                    // after all assets are bound.
                    NativeAdView adView = AdManager.this.nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
                    if (!isBanner)
                        adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    // Each optional asset hides its view when null. An ad without a body or icon
                    // still shows its headline and other fields.
                    if (nativeAd.getBody() == null) {
                        adView.getBodyView().setVisibility(View.GONE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    }
                    if (nativeAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.GONE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                    }
                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (nativeAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.GONE);
                    } else {
                        adView.getPriceView().setVisibility(View.GONE);
                        ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                    }
                    if (nativeAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.GONE);
                    } else {
                        adView.getStoreView().setVisibility(View.GONE);
                        ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                    }
                    // The rating is written only when the ad supplies one.
                    if (nativeAd.getStarRating() != null)
                        ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.GONE);
                    if (nativeAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    adView.setNativeAd(nativeAd);
                    nativeAd.getMediaContent().getVideoController();
                    // Old children are removed before either branch, so a previous native ad never
                    // stays next to the new one.
                    relativeLayout.removeAllViews();
                    // Once a failure has switched native display off for this instance, a later
                    // successful load clears and hides the container instead of showing the ad.
                    if (AdManager.this.nativeAdEnabled) {
                        relativeLayout.addView(adView);
                        relativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayout.setBackgroundColor(0);
                        relativeLayout.removeAllViews();
                        relativeLayout.setVisibility(View.GONE);
                    }
                }
            });
            builder.withAdListener(new AdListener() {
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Only failures change this flag, so one failed request disables display for
                    // every later native ad shown by this manager.
                    AdManager.this.nativeAdEnabled = false;
                    relativeLayout.setBackgroundColor(0);
                    relativeLayout.removeAllViews();
                    relativeLayout.setVisibility(View.GONE);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // The layout field was set to relativeLayout at the top of this call, so this hides
            // the same container.
            layout.setBackgroundColor(0);
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the AdMob banner, this one is added to the container right away. The container is
     * made visible only on load and emptied and hidden on error. Any exception while building is
     * swallowed.
     */
    public void showFacebookBanner(Context context, RelativeLayout relativeLayout, boolean top, com.facebook.ads.AdSize adSize) {
        if (NetworkHelper.Companion.isNetworkAvailable(context) && this.preferences.getBoolean("isFBannerShow", false)) {
            try {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context.getApplicationContext(), this.preferences.getString("FBanner", context.getResources().getString(R.string.f_banner)), adSize);
                // Adding the view first gives it RelativeLayout.LayoutParams from the container.
                // Before that, getLayoutParams would return null, and the cast and addRule below
                // would fail.
                relativeLayout.addView(adView);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
                if (top)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                else
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
                    public void onAdClicked(Ad ad) {
                    }

                    public void onAdLoaded(Ad ad) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    }

                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        relativeLayout.setBackgroundColor(0);
                        relativeLayout.removeAllViews();
                        relativeLayout.setVisibility(View.GONE);
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                };
                adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
                // Setting the same params object again requests a new layout, so the rule added
                // above is applied.
                adView.setLayoutParams(layoutParams);
            } catch (Exception ignored) {
            }
        } else {
            relativeLayout.setBackgroundColor(0);
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Proceeds only when online, "isFFullShow" is true and no load is in flight. Each load creates
     * a new InterstitialAd, which replaces the shared static reference.
     */
    public void loadFacebookInterstitial(Context context) {
        if (NetworkHelper.Companion.isNetworkAvailable(context) && this.preferences.getBoolean("isFFullShow", false) && !facebookInterstitialLoading) {
            facebookInterstitialLoading = true;
            facebookInterstitialAd = new com.facebook.ads.InterstitialAd(context, this.preferences.getString("FFull", context.getResources().getString(R.string.f_full)));
            InterstitialAdListener listener = new InterstitialAdListener() {
                public void onAdClicked(Ad ad) {
                }

                // The loading flag stays true, so no second load starts while this ad waits to be
                // shown.
                public void onAdLoaded(Ad ad) {
                    AdManager.facebookShowPending = false;
                }

                // The loading flag also stays true here, so only a schedule call or a show task,
                // which clear it when pending, can retry.
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    AdManager.facebookShowPending = true;
                }

                // After the ad closes, both flags are reset and the next ad is requested right
                // away.
                public void onInterstitialDismissed(Ad ad) {
                    AdManager.facebookInterstitialLoading = false;
                    AdManager.facebookShowPending = false;
                    AdManager.this.loadFacebookInterstitial(context);
                }

                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }
            };
            facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        }
    }

    /**
     * Follows the same flow as scheduleAdmobInterstitial. The show task additionally requires
     * isAdLoaded, so an ad still loading or one that failed is never shown.
     */
    public void scheduleFacebookInterstitial(final Activity activity, final Context context) {
        try {
            if (NetworkHelper.Companion.isNetworkAvailable(context)) {
                this.facebookShowTask = new Runnable() {
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    if (NetworkHelper.Companion.isNetworkAvailable(context) && AdManager.this.preferences.getBoolean("isFFullShow", false)) {
                                        com.facebook.ads.InterstitialAd interstitialAd = AdManager.facebookInterstitialAd;
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            AdManager.facebookInterstitialAd.show();
                                            if (AdManager.facebookShowPending) {
                                                AdManager.facebookInterstitialLoading = false;
                                                AdManager.facebookShowPending = false;
                                                AdManager.this.loadFacebookInterstitial(context);
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                };
                // Reloads at once after a failed load. The loading flag must be cleared first,
                // because loadFacebookInterstitial skips while it is true.
                if (facebookShowPending) {
                    facebookInterstitialLoading = false;
                    facebookShowPending = false;
                    loadFacebookInterstitial(context);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads one Audience Network native ad into the container. On error, when "isFailLoad" is true
     * (default false), it falls back to the AdMob native ad in the same container. Otherwise it
     * empties and hides the container.
     */
    public void showFacebookNative(final Context context, final Activity activity, final RelativeLayout relativeLayout) {
        if (NetworkHelper.Companion.isNetworkAvailable(context) && this.preferences.getBoolean("isFNativeShow", false)) {
            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, this.preferences.getString("FNative", context.getResources().getString(R.string.f_native)));
            NativeAdListener listener = new NativeAdListener() {
                public void onAdClicked(Ad ad) {
                }

                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    if (AdManager.this.preferences.getBoolean("isFailLoad", false)) {
                        // Passing false selects the full native layout. The fallback still goes
                        // through showAdmobNative's own network and "isANativeShow" checks.
                        AdManager.this.showAdmobNative(context, activity, relativeLayout, false);
                    } else {
                        relativeLayout.setBackgroundColor(0);
                        relativeLayout.removeAllViews();
                        relativeLayout.setVisibility(View.GONE);
                    }
                }

                public void onAdLoaded(Ad ad) {
                    // The container is cleared so that the rendered ad is its only child.
                    relativeLayout.removeAllViews();
                    // The height is fixed at 800 pixels.
                    relativeLayout.addView(com.facebook.ads.NativeAdView.render(activity, nativeAd), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 800));
                    relativeLayout.setVisibility(View.VISIBLE);
                }

                public void onLoggingImpression(Ad ad) {
                }

                public void onMediaDownloaded(Ad ad) {
                }
            };
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            relativeLayout.setBackgroundColor(0);
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the stored task to the main looper with a 1 ms delay, so it runs after the current
     * main-thread work. scheduleAdmobInterstitial must have built the task first, and exceptions
     * are ignored.
     */
    public void postAdmobShowTask() {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(this.admobShowTask, 1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs the task built by scheduleFacebookInterstitial in the same way, after a 1 ms delay on
     * the main looper.
     */
    public void postFacebookShowTask() {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(this.facebookShowTask, 1);
        } catch (Exception ignored) {
        }
    }
}
