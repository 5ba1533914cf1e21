package clicks;

import android.view.View;

/**
 * Ignores further clicks until a runnable posted to the clicked view re-enables them.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * Static, so one click blocks every instance until the runnable posted to the clicked view
     * runs.
     */
    static boolean enabled = true;
    private static final Runnable enableRunnable = () -> enabled = true;

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(final View view) {
        if (enabled) {
            enabled = false;
            view.post(enableRunnable);
            onDebouncedClick(view);
        }
    }

}
