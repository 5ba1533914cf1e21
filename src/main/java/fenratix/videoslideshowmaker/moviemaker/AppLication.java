package fenratix.videoslideshowmaker.moviemaker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import storage.StoragePaths;

import java.util.Date;

import app.slideshow.LocaleHelper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.appopen.AppOpenAd;

import startup.AppBootstrap;

public class AppLication extends Application implements
        Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private Activity currentActivity;
    private AppOpenAdManager appOpenAdManager;

    @Override
    protected void attachBaseContext(Context base) {
        // The saved language is applied here, before onCreate(), so every resource lookup in the
        // app uses it.
        super.attachBaseContext(LocaleHelper.setLocale(base, LocaleHelper.getLanguage(base)));
    }

    /**
     * appOpenAdManager is only assigned at the end of onCreate(), so this must not be called
     * before then.
     */
    public void showAppOpenAd(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAd(activity, onShowAdCompleteListener);
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    /**
     * Activities start only after onCreate() returns, so appOpenAdManager is set by the time this
     * runs.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Track the started activity only while no app open ad is showing.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before anything else so activity starts are tracked from the first one.
        registerActivityLifecycleCallbacks(this);
        StoragePaths.createImageDir(getBaseContext());
        StoragePaths.createVideoDir(getBaseContext());
        StoragePaths.createTempDir(getBaseContext());
        StoragePaths.createThemeDir(getBaseContext());
        StoragePaths.createMusicDir(getBaseContext());
        StoragePaths.createFrameDir(getBaseContext());
        StoragePaths.createRootDir(getBaseContext());
        AppBootstrap.init(this);
        // The completion status is ignored; nothing waits for initialization before ads are
        // requested.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Both onMoveToForeground() and onActivityStarted() dereference this manager, so it has to
        // exist before the first activity starts.
        appOpenAdManager = new AppOpenAdManager();

    }

    /**
     * currentActivity is the last activity recorded while no ad was showing; it also serves as the
     * Context for loading when no ad is ready.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    /** Interface definition for a callback to be invoked when an app open ad is complete. */
    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    /** Inner class that loads and shows app open ads. */
    private class AppOpenAdManager {
        /**
         * Non-null means a loaded ad that has not been shown yet; it is cleared on dismissal or
         * show failure. An expired ad stays here but counts as unavailable.
         */
        private AppOpenAd appOpenAd = null;
        /**
         * Prevents overlapping requests; both load callbacks reset it.
         */
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        /** Time at which the current app open ad was loaded. */
        private long loadTime = 0;

        /** Constructor. */
        public AppOpenAdManager() {}

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            // Set before the request starts, so a call made while it is in flight returns early.
            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(context,
                    context.getString(R.string.admob_open_ad),
                    request,
                    1,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Reset so that the next showAd() can try again.
                            isLoadingAd = false;
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Starts the 4-hour validity window checked in isAdAvailable().
                            loadTime = (new Date()).getTime();
                        }
                    });
        }

        /** Check if ad exists and can be shown. */
        private boolean isAdAvailable() {
            // Ads older than 4 hours (14,400,000 ms) count as unavailable, so the next showAd()
            // reloads instead of showing a stale ad.
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
        }


        /**
         * The completion callback does nothing here; foreground showing has no follow-up step.
         */
        private void showAdIfAvailable(final Activity activity) {
            showAd(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /** Shows an app open ad. */
        private void showAd(final Activity activity,
                final OnShowAdCompleteListener onShowAdCompleteListener) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                // The listener is not called in this case; the caller's onComplete() runs once the
                // showing ad ends.
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The caller continues right away; the ad requested next is only used on a later
                // showAd().
                onShowAdCompleteListener.onComplete();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            // The callback is attached before show() so that dismissal and failure events are
            // caught.
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared so isAdAvailable() turns false, then the next ad is
                            // preloaded using the same activity as Context.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Handled like a dismissal: the ad is dropped and a new one is
                            // requested.
                            appOpenAd = null;
                            isShowingAd = false;
                            Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show() so that onActivityStarted() ignores activities started while the
            // ad is up.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

        /** Utility method to check if ad was loaded less than n hours ago. */
        private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
            // Example: an ad loaded 3 hours ago gives 10,800,000 < 14,400,000 for numHours 4, so
            // it is still valid.
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }
    }
}
