/*
 * Tests the photo picker: photos go into Robolectric's MediaStore with real 2x2 PNGs at the paths
 * the store assigns, PhotoActivity is started, and the grid, the pick order, the album list and
 * the hand-off to EditActivity through the Session are checked. Each test starts a new Session and
 * clears SlideshowPrefs' static instance so it is rebuilt for that test's application. The static
 * helpers are package-visible for reuse by other tests.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.project.ImageItem;
import app.project.Session;
import app.resources2.BucketItem;
import app.slideshow.SlideshowPrefs;
import fenratix.videoslideshowmaker.moviemaker.R;

@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes a real 2x2 PNG. */
    static String writePng(File file) throws IOException {
        // The store's folder may not exist yet; PNG is lossless, so the quality of 100 has no
        // effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Puts a photo into the MediaStore and writes its file where the store says it lies. */
    static String addPhoto(Context context, String dir, String name, String mime, long taken, String bucketId)
            throws IOException {
        ContentValues values = new ContentValues();
        // BUCKET_ID is set directly so each test controls how photos group into albums.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, dir);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mime);
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, so a taken value of 3000
        // gives 3.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, taken / 1000);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back the DATA path the store assigned, then writes the PNG there so thumbnails can
        // load.
        try (Cursor c = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return writePng(new File(c.getString(0)));
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dataPath(ListAdapter adapter, int position) {
        // The grid's items are Cursors positioned at the row, with the file path in DATA.
        Cursor c = (Cursor) adapter.getItem(position);
        return c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        Session.create(context);
        // Without this the singleton would keep the previous test's state, such as the guide
        // choice.
        ReflectionHelpers.setStaticField(SlideshowPrefs.class, "instance", null);
    }

    @Test
    public void picksPhotosInTapOrderAndOpensTheEditor() throws Exception {
        // Taken times 1000, 3000, 2000: the gif has the latest time but is expected missing from
        // the grid, and the rest run newest first, so new.png is row 0 and old.png row 1.
        String old = addPhoto(context, "Pictures/", "old.png", "image/png", 1000, "1");
        addPhoto(context, "Pictures/", "moving.gif", "image/gif", 3000, "1");
        String newest = addPhoto(context, "Pictures/", "new.png", "image/png", 2000, "1");

        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.photo_guide), text(guide.getWindow().getDecorView(), android.R.id.message));
        // The guide is closed with its negative button; the end of the test relies on that choice.
        guide.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        GridView grid = activity.findViewById(android.R.id.list);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newest, dataPath(grid.getAdapter(), 0));
        assertEquals(old, dataPath(grid.getAdapter(), 1));
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.item_photogrid_iv);
        // Thumbnails load asynchronously, so the loop sleeps in real time and idles up to 50
        // times, 5 s at most, before requiring a drawable.
        for (int i = 0; i < 50 && thumb.getDrawable() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNotNull(thumb.getDrawable());

        // Next with no picks shows the photo_is_empty notice instead of moving on.
        activity.findViewById(R.id.next_btn).performClick();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.photo_is_empty), text(notice.getWindow().getDecorView(), android.R.id.message));
        notice.dismiss();

        // a second tap unpicks, and the order numbers close up
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_checked).getVisibility());
        grid.performItemClick(null, 0, 0);
        // a tap refreshes the badges and keeps the grid's photos
        assertEquals(2, grid.getCount());
        View oldCell = grid.getAdapter().getView(1, null, grid);
        assertEquals(View.VISIBLE, oldCell.findViewById(R.id.item_checked).getVisibility());
        assertEquals("1", text(oldCell, R.id.item_checked_count));
        assertEquals("2", text(grid.getAdapter().getView(0, null, grid), R.id.item_checked_count));

        // Items follow pick order, not grid order: old first, then newest.
        activity.findViewById(R.id.next_btn).performClick();
        ArrayList<ImageItem> items = Session.getInstance().getItems();
        assertEquals(2, items.size());
        assertEquals(old, items.get(0).getPath());
        assertEquals(newest, items.get(1).getPath());
        assertEquals(2000, Session.getInstance().getDuration());
        assertEquals(EditActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "don't show again" was picked: the next picker opens without the guide
        int shown = ShadowDialog.getShownDialogs().size();
        // A new picker must add no dialog, since the guide is not shown again.
        Robolectric.buildActivity(PhotoActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void the71stPhotoIsRefused() throws IOException {
        ArrayList<ImageItem> picked = new ArrayList<>();
        // 70 picks already in the Session fill the limit, so tapping the one grid photo is refused
        // with the photo_limit_max toast and no badge.
        for (int i = 0; i < 70; i++) {
            picked.add(new ImageItem("/sdcard/picked" + i + ".png"));
        }
        Session.getInstance().setItems(picked);
        addPhoto(context, "Pictures/", "one.png", "image/png", 1000, "1");

        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        GridView grid = activity.findViewById(android.R.id.list);
        grid.performItemClick(null, 0, 0);
        assertEquals(context.getString(R.string.photo_limit_max), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_checked).getVisibility());
    }

    @Test
    public void albumsListCountsAndFilterTheGrid() throws IOException {
        // Two photos in bucket 11 under Pictures and one in bucket 22 under DCIM, so the
        // all-photos row counts 3.
        addPhoto(context, "Pictures/", "a.png", "image/png", 1000, "11");
        addPhoto(context, "Pictures/", "b.png", "image/png", 2000, "11");
        String cam = addPhoto(context, "DCIM/", "c.png", "image/png", 3000, "22");

        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        activity.findViewById(R.id.album_btn).performClick();
        idle();
        View list = activity.getSupportFragmentManager().findFragmentByTag("list_fragment").getView();
        View all = list.findViewById(R.id.listview_root);
        assertEquals(context.getString(R.string.photo_all), text(all, R.id.listview_item_tv_title));
        assertEquals("3 Photos", text(all, R.id.listview_item_tv_subtitle));

        GridView albums = list.findViewById(android.R.id.list);
        assertEquals(2, albums.getAdapter().getCount());
        // DCIM is expected first, with its only photo as the cover.
        View dcim = albums.getAdapter().getView(0, null, albums);
        assertEquals("DCIM", text(dcim, R.id.listview_item_tv_title));
        assertEquals("1 Photos", text(dcim, R.id.listview_item_tv_subtitle));
        assertEquals(cam, ((BucketItem) albums.getAdapter().getItem(0)).getCoverPath());
        assertEquals("2 Photos", text(albums.getAdapter().getView(1, null, albums), R.id.listview_item_tv_subtitle));

        // Picking an album removes the list fragment, names the album in the header and narrows
        // the grid to that bucket.
        albums.performItemClick(null, 0, 0);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("list_fragment"));
        assertEquals("DCIM", text(activity.getWindow().getDecorView(), R.id.album_name));
        GridView grid = activity.findViewById(android.R.id.list);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(cam, dataPath(grid.getAdapter(), 0));

        // the "all photos" row lists every photo again
        activity.findViewById(R.id.album_btn).performClick();
        idle();
        // listview_root is the all-photos row of the album list.
        activity.getSupportFragmentManager().findFragmentByTag("list_fragment").getView()
                .findViewById(R.id.listview_root).performClick();
        idle();
        assertEquals(context.getString(R.string.photo_all), text(activity.getWindow().getDecorView(), R.id.album_name));
        assertEquals(3, ((GridView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
    }

    @Test
    public void afterRecreationAlbumsAndPhotosStillAnswerTaps() throws IOException {
        addPhoto(context, "Pictures/", "a.png", "image/png", 1000, "11");
        String cam = addPhoto(context, "DCIM/", "c.png", "image/png", 2000, "22");
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class).setup();
        controller.get().findViewById(R.id.album_btn).performClick();
        idle();

        // Recreated with the album list open: the restored fragment and the new grid must still
        // act on the new activity, so picking DCIM and its only photo and pressing next puts cam
        // first in the Session.
        PhotoActivity activity = controller.recreate().get();
        View list = activity.getSupportFragmentManager().findFragmentByTag("list_fragment").getView();
        ((GridView) list.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        idle();
        assertEquals("DCIM", text(activity.getWindow().getDecorView(), R.id.album_name));
        ((GridView) activity.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.next_btn).performClick();
        assertEquals(cam, Session.getInstance().getItems().get(0).getPath());
    }
}
