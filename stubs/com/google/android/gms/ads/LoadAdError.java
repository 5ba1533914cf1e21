// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Why an ad did not load.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's LoadAdError, this one does not extend AdError.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
