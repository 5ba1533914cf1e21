// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Events of a full-screen ad.
package ads;

import com.google.android.gms.ads.AdError;

public interface ContentCallback {
    void onDismissed();

    void onShowFailed(AdError error);

    void onShown();
}
