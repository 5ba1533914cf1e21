// Stand-in for the ad service (no ad SDK is served here): it never has an ad.
// initialize reports completion at once.
package ads;

import android.content.Context;
import android.util.Log;

import adsetup.InitCompleteListener;
import adsetup.InitStatus;

public class AdsSdk {

    public static void initialize(Context context, InitCompleteListener listener) {
        Log.i("AdsSdk", "ads stand-in started: no ads will load");
        listener.onInitComplete(new InitStatus());
    }
}
