/*
 * Drives the photo-ordering screen under Robolectric against the shared Session, which setUp fills
 * with three PNG photos written to the cache directory. The first test checks that a move, a
 * removal, crop mode and Done all write back to the Session. The second checks that Add hands the
 * current order to the picker screen, that the picker appends to it, and that the up arrow drops
 * every change. setUp must run before each test: it recreates the Session and clears the
 * SlideshowPrefs singleton so no state carries over. Both tests compare the Session with orderings
 * of the paths array through assertPaths.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.project.ImageItem;
import app.project.Session;
import app.slideshow.SlideshowPrefs;
import app.ui.adapter.DraggableAdapter;
import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoOrderActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Photo paths in their starting order; the tests expect orderings of these, e.g. paths[2],
     * paths[0] after one move and one removal.
     */
    private final String[] paths = new String[3];

    @Before
    public void setUp() throws IOException {
        Session.create(context);
        // Clears the static instance field of SlideshowPrefs so no object kept from an earlier
        // test is reused here.
        ReflectionHelpers.setStaticField(SlideshowPrefs.class, "instance", null);
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            paths[i] = PhotoActivityTest.writePng(new File(context.getCacheDir(), "p" + i + ".png"));
            items.add(new ImageItem(paths[i]));
        }
        Session.getInstance().setItems(items);
    }

    /**
     * Compares the size first and then each path in turn, so a missing or extra photo fails before
     * any difference in order.
     */
    private static void assertPaths(String... expected) {
        ArrayList<ImageItem> items = Session.getInstance().getItems();
        assertEquals(expected.length, items.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], items.get(i).getPath());
        }
    }

    /**
     * The grid's adapter is wrapped by the drag library; this digs out the DraggableAdapter so the
     * tests can call onMoveItem directly instead of faking a drag gesture.
     */
    private static DraggableAdapter adapter(RecyclerView grid) {
        return WrapperAdapterUtils.findWrappedAdapter(grid.getAdapter(), DraggableAdapter.class);
    }

    @Test
    public void moveRemoveCropAndDoneWriteTheSession() {
        // The screen shows an alert as soon as it opens; its positive button must be pressed
        // before the grid is used.
        PhotoOrderActivity activity = Robolectric.buildActivity(PhotoOrderActivity.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.photoorder_alert),
                PhotoActivityTest.text(alert.getWindow().getDecorView(), android.R.id.message));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Three columns, and one cell for each photo in the Session.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        // Moving 0 to 2 turns p0,p1,p2 into p1,p2,p0; removing the cell at position 0 then leaves
        // p2,p0, the order Done must write.
        adapter(grid).onMoveItem(0, 2);
        // Lets posted adapter updates run, so view holders match the new order before one is
        // looked up.
        PhotoActivityTest.idle();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_btn).performClick();
        PhotoActivityTest.idle();
        assertEquals(2, grid.getAdapter().getItemCount());

        // Crop mode changes the scale type from 1 to 2, but the Session is only checked after
        // Done, which also finishes the screen.
        assertEquals(1, Session.getInstance().getScaleType());
        shadowOf(activity).clickMenuItem(R.id.menu_crop);
        shadowOf(activity).clickMenuItem(R.id.menu_done);
        assertPaths(paths[2], paths[0]);
        assertEquals(2, Session.getInstance().getScaleType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addAppendsPickedPhotosAndHomeRestoresTheOrder() throws IOException {
        // Adds one photo to the device's media, so the picker opened by Add finds it at grid
        // position 0; the returned path is what the appended item must carry.
        String added = PhotoActivityTest.addPhoto(context, "Pictures/", "added.png", "image/png", 1000, "1");
        ActivityController<PhotoOrderActivity> order = Robolectric.buildActivity(PhotoOrderActivity.class).setup();
        RecyclerView grid = order.get().findViewById(R.id.recycler_view);
        // The same move as in the first test, giving paths[1], paths[2], paths[0].
        adapter(grid).onMoveItem(0, 2);

        // Add writes the current order to the Session before it leaves, and starts the picker with
        // the boolean extra add set.
        shadowOf(order.get()).clickMenuItem(R.id.menu_add);
        assertPaths(paths[1], paths[2], paths[0]);
        Intent intent = shadowOf(order.get()).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("add", false));

        order.pause();
        // The picker is started with the very intent the order screen sent, so it runs in add
        // mode: picking one photo and pressing Next appends it after the three and finishes.
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ((GridView) picker.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        picker.findViewById(R.id.next_btn).performClick();
        assertTrue(picker.isFinishing());
        assertPaths(paths[1], paths[2], paths[0], added);

        // After resume, the grid must show all four items now held in the Session.
        order.resume();
        assertEquals(4, grid.getAdapter().getItemCount());

        // the up arrow leaves like Back: the order from before the screen opened comes back
        shadowOf(order.get()).clickMenuItem(android.R.id.home);
        // The starting order from setUp, p0,p1,p2: both the move and the appended photo are gone.
        assertPaths(paths);
        assertTrue(order.get().isFinishing());
    }
}
