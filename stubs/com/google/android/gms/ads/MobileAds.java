// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// initialize reports completion at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAds", "ads stand-in started: no ads will load");
        // Runs on the caller's thread before initialize returns, while the SDK calls the listener
        // later, once initialization ends.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
