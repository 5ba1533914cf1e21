// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// Why a full-screen ad could not be shown.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * The SDK's AdError also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
