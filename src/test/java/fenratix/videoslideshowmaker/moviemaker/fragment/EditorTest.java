/*
 * Exercises the editor screen, EditActivity with its EditFragment, on three PNG photos 40, 41 and
 * 42 px wide by 30 px high in a 9 s Session. start builds a fresh Session and resets shared
 * statics, the fragment's colour position and the bitmap cache, before building the activity, so
 * each test begins at the main menu. Helpers drive the fragment's menu frame by button tag, its
 * full-screen panel, bottom-sheet dialogs and seek bars, and report posts selection messages to
 * the fragment's slideCallback as the preview would. Each test then reads what reached the
 * Session, SlideshowPrefs and the preview view.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.project.ImageItem;
import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Selection;
import app.project.Session;
import app.project.StickerItem;
import app.slideshow.SlideshowPrefs;
import cache.BitmapCache;
import data.ColorPalette;
import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.a1package.EditActivity;
import fenratix.videoslideshowmaker.moviemaker.view.PhotoStreamView;
import media.SongInfo;

/**
 * The editor on a session of three real 3 s photos (9 s in all).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private Context context;
    private Session session;
    private EditActivity activity;
    private EditFragment fragment;
    private SlideshowPrefs prefs;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        prefs = SlideshowPrefs.getInstance(context);
        session = Session.create(context);
        ArrayList<ImageItem> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            photos.add(new ImageItem(writePng("photo" + i + ".png", 40 + i, 30).getPath()));
        }
        session.setItems(photos);
        session.setDuration(9000);
        // A static field, so it is reset by hand here; otherwise a colour chosen in an earlier
        // test would carry over.
        EditFragment.colorPosition = 0;
        // The timeline test waits for thumbnails to show up in this shared cache, so entries from
        // an earlier test must go.
        BitmapCache.getInstance().clear();
        activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        fragment = (EditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        idle();
    }

    private File writePng(String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle() {
        // Moves the paused main looper on by 50 ms, which runs posted work and short delays;
        // longer waits use settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private View button(int actionId) {
        // Buttons carry their action id as a tag within the one menu panel shown, so the same id
        // means another button in another menu.
        return fragment.mMenuFrame.getChildAt(0).findViewWithTag(actionId);
    }

    private String label(int actionId) {
        return ((TextView) button(actionId).findViewById(R.id.textview)).getText().toString();
    }

    private void tap(int actionId) {
        button(actionId).performClick();
        idle();
    }

    private String startedScreen() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    private View fullPanel() {
        // Null when no full-screen panel is open.
        return fragment.mMenuFullFrame.getChildCount() == 0 ? null : fragment.mMenuFullFrame.getChildAt(0);
    }

    /** Lets a bottom sheet finish hiding after a pick. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void back() {
        // Closes a full panel through its own back button; the font size and text colour reach
        // SlideshowPrefs only at this point.
        fullPanel().findViewById(R.id.menu_back).performClick();
        idle();
    }

    /** The row of the bottom sheet's list. */
    private View row(int position) {
        // Bottom sheets are dialogs, so the latest one shown is searched for its list.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }


    private void report(int what, Object asset) {
        // Sends what and the item straight to the fragment's handler, as a tap on the preview
        // would: what 0 selects the item, or nothing when it is null, and what 1 removes the
        // reported sticker.
        fragment.slideCallback.obtainMessage(what, asset).sendToTarget();
        idle();
    }

    private static void userDrags(SeekBar bar, int progress) {
        // setProgress alone reports fromUser false; the listener is then also called with true and
        // told that tracking stopped, as at the end of a real drag.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private static void touch(View view, int action, float x, long downTime, long time) {
        // A single-pointer event at half the view's height; x is in view pixels.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void drag(View view, float fromX, float toX) {
        // Down, a move through the midpoint, a move to the end and up, 20 ms apart; with fromX
        // equal to toX this acts as a tap.
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, fromX, down, down);
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, down, down + 20);
        touch(view, MotionEvent.ACTION_MOVE, toX, down, down + 40);
        touch(view, MotionEvent.ACTION_UP, toX, down, down + 60);
        idle();
    }

    private ScalableLayer addCaption() {
        // A caption over 3000 to 6000 ms, the span of the middle photo in the 9 s show.
        ScalableLayer caption = new ScalableLayer("caption");
        caption.setTrimStart(3000);
        caption.setEndTime(6000);
        session.addLayer(caption);
        return caption;
    }

    @Test
    public void mainMenuOpensTheOtherScreens() {
        // From the main menu, 0 opens photo order, 1 opens music (no song is chosen yet, so no
        // panel opens), 6 the sticker screen, 7 the title screen and 5 the caption screen.
        tap(0);
        assertEquals(".a1package.PhotoOrderActivity", startedScreen());
        tap(1);
        assertEquals(".a1package.MusicActivity", startedScreen());
        assertNull(fullPanel());
        tap(6);
        assertEquals(".a1package.StickerActivity", startedScreen());
        tap(7);
        assertEquals(".a1package.LetterActivity", startedScreen());
        fragment.onSlidePre();
        tap(5);
        Intent caption = shadowOf(activity).getNextStartedActivity();
        assertEquals(".a1package.SubtitleActivity", caption.getComponent().getShortClassName());
        // After the rewind the caption starts at time 0, and index -1 asks for a new caption.
        assertEquals(0L, caption.getLongExtra("letter_time", -5));
        assertEquals(-1, caption.getIntExtra("letter_index", -5));
    }

    @Test
    public void mainMenuPanelsAndSheetsWriteTheSession() {
        // Button 9 opens the border panel, where each bar writes straight to the Session.
        tap(9);
        userDrags(fullPanel().findViewById(R.id.seekbar_border), 30);
        userDrags(fullPanel().findViewById(R.id.seekbar_round), 12);
        assertEquals(30, session.getBorderSize());
        assertEquals(12, session.getCornerSize());
        back();
        assertNull(fullPanel());

        tap(3);
        // Button 3 opens the transitions, where button 12 reads Fade; choosing it stores 12 and
        // starts the preview playing, and closeMenu returns to the main menu.
        assertEquals(activity.getString(R.string.transition_fade), label(12));
        tap(12);
        assertEquals(12, session.getTransition());
        assertTrue(fragment.mGlSlideView.getPlayMode());
        fragment.closeMenu();
        assertEquals(activity.getString(R.string.menu_transition), label(3));

        tap(4);
        // The filter sheet hides its colour bar; tapping row 3 stores filter 4, and after settle
        // the sheet is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.colorSlider).getVisibility());
        row(3).findViewById(R.id.imageview).performClick();
        assertEquals(4, session.getFilter());
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The colour sheet changes nothing until the bar is touched; then a colour brings the
        // default border and corner, and the bar's start takes them away.
        session.setBorderSize(0);
        session.setCornerSize(0);
        int color = session.getColor();
        tap(8);
        View bar = ShadowDialog.getLatestDialog().findViewById(R.id.colorSlider);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(color, session.getColor());
        // A tap in the middle picks the bar's colour and, with border and corner at 0, sets them
        // to 10 and 5.
        drag(bar, bar.getWidth() / 2f, bar.getWidth() / 2f);
        assertEquals(((com.rtugeek.android.colorseekbar.ColorSeekBar) bar).getColor(), session.getColor());
        assertEquals(10, session.getBorderSize());
        assertEquals(5, session.getCornerSize());
        // A tap at x 0, the bar's start, sets border and corner back to 0.
        drag(bar, 0, 0);
        assertEquals(0, session.getBorderSize());
        assertEquals(0, session.getCornerSize());
    }

    @Test
    public void durationPanelSetsTheTotalAndRescalesCaptionsAgainstTheCurrentTotal() {
        ScalableLayer caption = addCaption();
        tap(2);
        // Each step adds 1000 ms, and caption times scale by new total over current total,
        // truncated: 3000 * 10000 / 9000 gives 3333, then 3333 * 11000 / 10000 gives 3666; the end
        // goes 6000 to 6666 to 7332.
        fullPanel().findViewById(R.id.time_next).performClick();
        assertEquals(10000, session.getDuration());
        assertEquals(3333, caption.getTrimStart());
        fullPanel().findViewById(R.id.time_next).performClick();
        assertEquals(11000, session.getDuration());
        assertEquals(3666, caption.getTrimStart());
        assertEquals(7332, caption.getEndTime());
    }

    @Test
    public void musicButtonOpensThePanelOnceASongIsChosen() throws Exception {
        SongInfo song = new SongInfo();
        // Any file serves as the song path here, since only the panel is checked.
        song.setPath(writePng("song.mp3", 1, 1).getPath());
        song.setPosition(5000);
        song.isValid();
        session.setSelection(new Selection(song));
        // With a song already in the Session, button 1 opens the music panel with a seek bar
        // instead of starting the music screen.
        tap(1);
        assertNotNull(fullPanel().findViewById(R.id.seekbar));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void captionMenuWritesTheLayerAndTheDefaults() {
        ScalableLayer caption = addCaption();
        // Selecting the caption seeks the preview to its 3000 ms start and shows the caption menu,
        // where button 2 reads Effect.
        report(0, caption);
        assertEquals(activity.getString(R.string.menu_effect), label(2));
        assertEquals(3000, fragment.mGlSlideView.getProgress());

        tap(1);
        // Button 1 opens the alignment sheet, which hides its colour bar; the choice goes to the
        // caption and to SlideshowPrefs.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.colorSlider).getVisibility());
        row(2).performClick();
        assertEquals(2, caption.getAlign());
        assertEquals(2, prefs.getTextAlign());
        settle();

        tap(2);
        row(3).performClick();
        assertEquals(3, caption.getEffect());
        assertEquals(3, prefs.getTextEffect());
        settle();
        tap(2);
        // A bar value of 1500 stores a fade of 1000 ms on the caption and in prefs.
        userDrags(ShadowDialog.getLatestDialog().findViewById(R.id.seekBar), 1500);
        assertEquals(1000, caption.getFadeDuration());
        assertEquals(1000, prefs.getTextSpeed());
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        tap(3);
        // Row 1 of the font sheet matches entry 1 of the typeface array.
        String font = activity.getResources().getStringArray(R.array.typeface)[1];
        row(1).findViewById(R.id.imageview).performClick();
        assertEquals(font, caption.getTypefaceName());
        assertEquals(font, prefs.getTextTypeface());

        tap(4);
        userDrags(fullPanel().findViewById(R.id.seekbar_fontsize), 30);
        // A bar value of 30 gives text size 55 on the caption; prefs get it only after back closes
        // the panel.
        assertEquals(55, caption.getTextSize());
        back();
        assertEquals(55, prefs.getTextSize());

        tap(5);
        RecyclerView colors = fullPanel().findViewById(R.id.recycler_view_font_color);
        // Colour cell 3 holds palette entry 3, written to the caption at once and to prefs on
        // back.
        colors.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.color_view).performClick();
        assertEquals(ColorPalette.getColor(3), caption.getTextColor());
        back();
        assertEquals(ColorPalette.getColor(3), prefs.getTextInColor());

        // A tap on empty preview rewinds to the caption's start, then drops it.
        fragment.onSlidePre();
        report(0, null);
        assertEquals(3000, fragment.mGlSlideView.getProgress());
        assertNull(fragment.mGlSlideView.getSelectData());
        assertEquals(activity.getString(R.string.menu_transition), label(3));
    }

    @Test
    public void titleMenuSetsSpeedAndAlignAndDeletes() {
        Layer title = new Layer("title");
        session.setLayer(title);
        tap(7);
        // With a title in the Session, button 7 selects it and shows the title menu instead of
        // opening the title screen.
        assertSame(title, fragment.mGlSlideView.getSelectData());
        assertEquals(activity.getString(R.string.menu_speed), label(2));

        tap(2);
        ((SeekBar) fullPanel().findViewById(R.id.seekbar)).setProgress(1500);
        assertEquals(1000, title.getFadeDuration());
        back();
        assertEquals(1000, prefs.getLetterSpeed());

        tap(1);
        row(0).performClick();
        assertEquals(0, title.getAlign());
        assertEquals(0, prefs.getLetterAlign());
        settle();

        // Button 6 deletes the title, and button 7 of the main menu reads Title again.
        tap(6);
        assertNull(session.getLayer());
        assertEquals(activity.getString(R.string.menu_title), label(7));
    }

    @Test
    public void photoMenuDeletesThePhotoButKeepsTheLast() {
        PhotoStreamView strip = (PhotoStreamView) fragment.mMenuTimeLineFrame.getChildAt(0);
        ImageItem second = session.getItems().get(1);
        // Deleting the selected middle photo removes it from both the Session and the strip and
        // clears the selection.
        report(0, second);
        tap(0);
        assertEquals(2, session.getItemCount());
        assertFalse(session.getItems().contains(second));
        assertFalse(strip.getPhotos().contains(second));
        assertNull(fragment.mGlSlideView.getSelectData());
        assertEquals(activity.getString(R.string.menu_transition), label(3));

        // Two more deletes: the first leaves one photo, and the second is refused with a toast
        // while that photo stays.
        report(0, session.getItems().get(0));
        tap(0);
        ImageItem last = session.getItems().get(0);
        report(0, last);
        tap(0);
        assertSame(last, session.getItems().get(0));
        assertEquals(1, strip.getPhotos().size());
        assertEquals(activity.getString(R.string.photo_one_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerMenuEditsAndOrdersAndDeletesTheSticker() {
        StickerItem sticker = new StickerItem(R.drawable.sticker_star, "sticker_star");
        session.addSticker(sticker);
        // In the sticker menu, 1 opens effects, 5 and 6 mirror on x and y, 2 duplicates, and 4 and
        // 3 move the selected sticker first and last.
        report(0, sticker);
        assertEquals(activity.getString(R.string.menu_duplicate), label(2));

        tap(1);
        // Row 2 stores effect 2; when the sheet is reopened, a bar value of 600 stores speed 400.
        row(2).performClick();
        assertEquals(2, sticker.getEffect());
        settle();
        tap(1);
        userDrags(ShadowDialog.getLatestDialog().findViewById(R.id.seekBar), 600);
        assertEquals(400, sticker.getSpeed());
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        tap(5);
        assertEquals(-1f, sticker.getScaleX(), 0);
        tap(6);
        assertEquals(-1f, sticker.getScaleY(), 0);

        tap(2);
        // The duplicate is a new object, and it becomes the selection.
        StickerItem copy = (StickerItem) fragment.mGlSlideView.getSelectData();
        assertNotSame(sticker, copy);
        assertEquals(2, session.getStickerCount());
        tap(4);
        assertSame(copy, session.getStickers().get(0));
        tap(3);
        assertSame(copy, session.getLastSticker());

        // what 1 removes the reported sticker, and the main menu returns with button 6 reading
        // Sticker.
        report(1, copy);
        assertEquals(1, session.getStickerCount());
        assertEquals(activity.getString(R.string.menu_sticker), label(6));
    }

    @Test
    public void timelineShowsCachedThumbnailsSeeksAndMovesCaptionEnds() throws Exception {
        PhotoStreamView strip = (PhotoStreamView) fragment.mMenuTimeLineFrame.getChildAt(0);
        // Drawing once makes the strip ask for thumbnails, which are loaded off the main thread;
        // the loop polls the cache for up to about 2 s per photo.
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
        for (ImageItem photo : session.getItems()) {
            Bitmap thumbnail = null;
            for (int i = 0; i < 100 && thumbnail == null; i++) {
                Thread.sleep(20);
                thumbnail = BitmapCache.getInstance().get(photo.getPath());
            }
            assertEquals(30, thumbnail.getHeight());
        }
        // The 41x30 photo is cached at its full 41 by 30.
        assertEquals(41, BitmapCache.getInstance().get(session.getItems().get(1).getPath()).getWidth());

        // A cell is the strip height less 8 dp, and each 3 s photo fills one cell, so a tap at 1.5
        // cells seeks to 1.5 * 3000 = 4500 ms.
        float cell = strip.getHeight() - 8 * context.getResources().getDisplayMetrics().density;
        drag(strip, cell * 1.5f, cell * 1.5f);
        assertEquals(4500, fragment.mGlSlideView.getProgress());
        settle();

        ScalableLayer caption = addCaption();
        report(0, caption);
        // Three cells stand for 9000 ms; dragging from 1/3 (3000, the start) by whole/6 (1500 ms)
        // moves the start to 4500, and dragging from 2/3 (6000, the end) by whole/9 (1000 ms)
        // moves the end to 7000.
        float whole = cell * 3;
        drag(strip, whole / 3, whole / 3 + whole / 6);
        assertEquals(4500, caption.getTrimStart(), 20);
        drag(strip, whole * 2 / 3, whole * 2 / 3 + whole / 9);
        assertEquals(7000, caption.getEndTime(), 20);
    }

    @Test
    public void playRunsToTheEndWithTheMusicAndPrevRewinds() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        File song = writePng("song.mp3", 1, 1);
        // The shadow player reports a 20000 ms song, and playback must begin at the selection's
        // 2000 ms start time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        SongInfo info = new SongInfo();
        info.setPath(song.getPath());
        info.setPosition(20000);
        Selection selection = new Selection(info);
        selection.setStartTime(2000);
        session.setSelection(selection);
        // The preview runs on the wall clock: a short show keeps the test short.
        session.setDuration(600);

        // Playing hides the controls and starts the first player created at 2000 ms, within 100
        // ms.
        activity.findViewById(R.id.slide_play).performClick();
        idle();
        assertTrue(fragment.mGlSlideView.getPlayMode());
        assertEquals(View.GONE, activity.findViewById(R.id.slide_control).getVisibility());
        assertTrue(players.get(0).isPlaying());
        assertEquals(2000, players.get(0).getCurrentPosition(), 100);

        // Sleeps so the wall clock moves, and idles so frames run, for up to about 5 s until play
        // mode ends at the end of the 600 ms show.
        for (int i = 0; i < 500 && fragment.mGlSlideView.getPlayMode(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(fragment.mGlSlideView.getPlayMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slide_control).getVisibility());

        // Prev rewinds the preview to 0.
        activity.findViewById(R.id.slide_pre).performClick();
        idle();
        assertEquals(0, fragment.mGlSlideView.getProgress());
    }

    @Test
    public void aSecondVisitWithThePaletteLoadedStillSetsUpTheBanner() {
        // A second editor built while the first is still alive must still put one view into the
        // banner container.
        EditActivity again = Robolectric.buildActivity(EditActivity.class).setup().get();
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void backClosesOneLevelThenAsksToLeave() {
        // Two levels are opened, the caption menu and then button 4's panel: back closes the
        // panel, then the caption menu, with no dialog yet; a third back asks to leave, and the
        // positive button starts FirstPage.
        report(0, addCaption());
        tap(4);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.menu_effect), label(2));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.menu_transition), label(3));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(".a1package.FirstPage", startedScreen());
    }
}
