// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// An app-open ad: load always fails, so no AppOpenAd is ever handed out.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdRequest;

public class AppOpenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // Fails before load returns and ignores request and orientation, while the SDK loads in
        // the background and calls onAdLoaded when an ad arrives.
        callback.onAdFailedToLoad(new LoadAdError("no ad for " + adUnitId));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("no ad to show"));
        }
    }

    public interface AppOpenAdLoadCallback {
        void onAdFailedToLoad(LoadAdError error);

        void onAdLoaded(AppOpenAd ad);
    }
}
