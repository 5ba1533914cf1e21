// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Events of a full-screen ad.
package com.google.android.gms.ads;

/**
 * This stub makes it an interface, while the SDK's is an abstract class whose methods have empty
 * bodies.
 */
public interface FullScreenContentCallback {
    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError error);

    void onAdShowedFullScreenContent();
}
