/*
 * Checks that show2 on a DownloadDialog builds a new dialog each time. A second call while the
 * first is open gives a different dialog that is showing, and a call after dismiss shows yet
 * another one.
 */
package app.dialog;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    public void theSameDialogShowsAgainWhileOpenAndAfterItClosed() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The second constructor argument is null here; the test expects showing to work without
        // it.
        DownloadDialog dialog = new DownloadDialog(activity, null);
        dialog.show2();
        // ShadowDialog records the most recently shown dialog, which lets the test compare the
        // instances.
        Dialog first = ShadowDialog.getLatestDialog();

        dialog.show2();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());

        dialog.dismiss();
        dialog.show2();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(second, ShadowDialog.getLatestDialog());
    }
}
