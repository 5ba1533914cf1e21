/*
 * Splash screen that shows its layout, waits 10000 ms on a handler, then opens FirstPage and
 * finishes itself 1000 ms later. When the application object is an AppLication, FirstPage is
 * opened only after that class reports its app-open ad complete; otherwise it opens directly. The
 * handler field is shared by onCreate, which schedules the wait, and onDestroy, which cancels it.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import fenratix.videoslideshowmaker.moviemaker.AppLication;
import fenratix.videoslideshowmaker.moviemaker.R;

public class LoadActivity extends AppCompatActivity {
    /**
     * Holds the pending 10000 ms launch so onDestroy can cancel it; assigned in launchAfterDelay,
     * which onCreate calls.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        launchAfterDelay();
    }

    /**
     * A splash destroyed before its wait ends, as on rotation, opens nothing; the new one waits
     * again.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back is disabled while loading
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens the first page after a delay, showing an ad first when the application supports it
     */
    private void launchAfterDelay() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Application app = getApplication();
                // Any other application class skips the ad step and opens FirstPage at once.
                if (!(app instanceof AppLication)) {
                    startActivity(new Intent(LoadActivity.this, FirstPage.class));
                    // The splash finishes 1000 ms after FirstPage is started, not in the same
                    // step.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                    return;
                }
                AppLication app2 = (AppLication) app;
                // FirstPage opens only inside onComplete, so the splash stays until AppLication
                // calls the listener back.
                app2.showAppOpenAd(LoadActivity.this, new AppLication.OnShowAdCompleteListener() {
                    @Override
                    public void onComplete() {
                        startActivity(new Intent(LoadActivity.this, FirstPage.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                });
            }
        }, 10000);
    }
}
