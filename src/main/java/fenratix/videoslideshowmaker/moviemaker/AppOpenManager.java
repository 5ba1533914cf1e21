package fenratix.videoslideshowmaker.moviemaker;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.lifecycle.LifecycleObserver;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps its own ad and state, separate from the manager inside AppLication.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Used in fetchAd() as the load Context and as the source of the ad unit string.
     */
    private AppLication myApplication;


    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;

    /**
     * Static, so every instance shares one showing flag.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(AppLication myApplication) {
        this.myApplication = myApplication;
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    private long loadTime;

    /**
     * Check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }


        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure is only logged; the next request happens on the next
                        // showAdIfAvailable().
                        System.out.println("OPEN FAILED " + loadAdError.getMessage());
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        // Starts the 4-hour window checked by isAdAvailable().
                        loadTime = (new Date()).getTime();
                        System.out.println("OPEN SUCCESS");
                    }
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                myApplication,
                myApplication.getString(R.string.admob_open_ad),
                request,
                1,
                loadCallback);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            // Set the content callback for handling events from this ad instance.
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    // Reset here, together with clearing the ad, before a replacement is
                    // requested.
                    isShowingAd = false;
                    fetchAd();
                }

                // Leaves appOpenAd and isShowingAd as they were, so the same ad counts as
                // available on the next attempt.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                }

                // isShowingAd becomes true only when the ad reports it was shown, not when show()
                // is called.
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    isShowingAd = true;
                }
            };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // currentActivity is null after any activity is destroyed, until another one starts or
            // resumes.
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // This branch also runs while an ad is showing; fetchAd() then returns early only if
            // the ad is still available.
            fetchAd();
        }
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any destroy, even when the destroyed activity is not the current one.
        currentActivity = null;
    }
}
