// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// The interstitial shown between screens: there is none, so showAd hands on to its listener at once.
package app.resources2;

import android.app.Activity;

public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void showAd(Activity activity, AdCompleteListener listener) {
        listener.onComplete();
    }

    public void showAd(Activity activity, OnAdClosedListener listener) {
        listener.onAdClosed();
    }

    public interface AdCompleteListener {
        void onComplete();
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }
}
