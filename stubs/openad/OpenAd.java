// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// An app-open ad: load always fails, so no OpenAd is ever handed out.
package openad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdRequest;

public class OpenAd {
    private FullScreenContentCallback contentCallback;

    private OpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            LoadCallback callback) {
        callback.onLoadFailed(new LoadAdError("no ad for " + adUnitId));
    }

    public void setContentCallback(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdFailedToShowFullScreenContent(new AdError("no ad to show"));
        }
    }

    public interface LoadCallback {
        void onLoadFailed(LoadAdError error);

        void onLoaded(OpenAd ad);
    }
}
