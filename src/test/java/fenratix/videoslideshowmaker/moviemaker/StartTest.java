/*
 * Drives the app's start in Robolectric: what the application sets up on creation (folders, ads,
 * the process-foreground ad flow), the launcher activity's timed hand-off to FirstPage, and that
 * hand-off surviving a recreate. Each test reads the application from RuntimeEnvironment, which
 * TestAppLication builds afresh per test. The timing tests advance the paused main looper by exact
 * virtual durations. texts walks the home window's view tree to collect visible text for the log
 * and the assertion.
 */
package fenratix.videoslideshowmaker.moviemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import fenratix.videoslideshowmaker.moviemaker.a1package.FirstPage;
import fenratix.videoslideshowmaker.moviemaker.a1package.LoadActivity;

/** App start: the launcher's splash, then the home screen (the README's start command runs this). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartMakesFoldersStartsAdsAndObservesProcess() throws Exception {
        // The application's onCreate has already run before the test body, and nothing in this
        // test creates these folders, so their presence shows the app made them at start.
        Context app = RuntimeEnvironment.getApplication();
        File root = app.getExternalFilesDir(null);
        for (String dir : new String[]{"image", "temp", "theme", "music", "frame"}) {
            assertTrue(dir, new File(root, dir).isDirectory());
        }
        // The public Downloads folder must also hold a directory named after the app_name string.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(new File(downloads, app.getString(R.string.app_name)).isDirectory());
        // Only the presence of a MobileAds log entry is checked, not its text.
        assertFalse(ShadowLog.getLogsForTag("MobileAds").isEmpty());

        // An activity is set up first, then the process lifecycle is moved to STARTED by hand.
        Robolectric.buildActivity(FirstPage.class).setup();
        // the process comes to the foreground (Robolectric's process lifecycle follows only the
        // first app of the JVM, see TestAppLication): the app-open ad flow runs and finds no ad
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle())
                .handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Any log from the AppOpenAdManager tag passes, whatever the message.
        assertFalse(ShadowLog.getLogsForTag("AppOpenAdManager").isEmpty());
    }

    @Test
    public void launcherShowsSplashThenHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is found through the package manager's launch intent rather than a fixed
        // class, so the test follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        // Virtual time: nothing has started at 9.9 s, and something has after 100 ms more, which
        // pins the hand-off between 9.9 s and 10 s after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstPage.class.getName(), next.getComponent().getClassName());
        // Finishing is checked a second later, so the splash may finish after starting FirstPage
        // rather than in the same step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());

        // FirstPage is built from the captured intent so it gets whatever the splash put on it.
        Activity home = Robolectric.buildActivity(FirstPage.class, next).setup().get();
        StringBuilder shown = new StringBuilder();
        texts(home.getWindow().getDecorView(), shown);
        // Printed so a failing run shows what the home screen displayed.
        System.out.println("Home screen shows:" + shown);
        assertTrue(shown.toString().contains(app.getString(R.string.home_create)));
    }

    @Test
    public void splashRecreatedDuringItsWaitOpensHomeOnce() {
        ActivityController<LoadActivity> splash = Robolectric.buildActivity(LoadActivity.class).setup();
        // The recreate comes 5 s into the wait; the next 11 s covers the full wait of both the old
        // and the new instance, so a second start from either would be caught below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        splash.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(FirstPage.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // A null second start means exactly one FirstPage was opened across both instances.
        assertNull(app.getNextStartedActivity());
    }

    /**
     * Depth-first walk appending each shown TextView's text (buttons included) on its own indented
     * line; returning early on a hidden view also skips all of its children.
     */
    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
