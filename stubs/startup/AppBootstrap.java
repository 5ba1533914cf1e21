// Stand-in for a third-party SDK started with the app (not served here); it has nothing to start.
package startup;

import android.app.Application;

public class AppBootstrap {

    public static void init(Application application) {
    }
}
