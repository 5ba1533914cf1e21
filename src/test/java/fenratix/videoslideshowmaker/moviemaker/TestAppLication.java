/*
 * Test application that runs androidx.startup's InitializationProvider before the app's own
 * onCreate and resets the JVM-wide process lifecycle so each test's app sees the process as newly
 * created.
 */
package fenratix.videoslideshowmaker.moviemaker;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import org.robolectric.Robolectric;

/**
 * Robolectric starts no manifest provider before Application.onCreate; it takes this class
 * ("Test" + the manifest's application class) when the test class path has it, and here it
 * starts androidx.startup first, as a device does, so ProcessLifecycleOwner runs.
 */
public class TestAppLication extends AppLication {
    /** The app of the test before, still observing the process lifecycle. */
    private static AppLication previous;

    @Override
    public void onCreate() {
        // Runs before super.onCreate so the startup initializers, ProcessLifecycleOwner among
        // them, are ready when the app's own onCreate runs.
        Robolectric.setupContentProvider(InitializationProvider.class,
                "fenratix.videoslideshowmaker.moviemaker.androidx-startup");
        // ProcessLifecycleOwner lives as long as the JVM and follows the activities of the first
        // test's app only: each later app finds it as a new process would, not yet started.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Detaches the previous test's app so it stops reacting to this test's lifecycle events.
        if (previous != null) {
            process.removeObserver(previous);
        }
        // Lowering STARTED to CREATED lets the next ON_START arrive as a fresh foreground.
        if (process.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            process.setCurrentState(Lifecycle.State.CREATED);
        }
        // Kept so the next test's app can remove it as observer.
        previous = this;
        super.onCreate();
    }
}
