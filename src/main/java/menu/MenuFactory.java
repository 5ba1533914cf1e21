/*
 * Turns static button tables into EditMenuView bars. Each public factory passes one table and a
 * menu mode to create, which adds one button per row in table order with white label text and then
 * attaches the listener. The on-screen order is the row order. The third column is the id handed
 * to the listener, so ids need not be contiguous, and a gap marks an action with no button. Only
 * the main bar uses the root mode.
 */
package menu;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.editmenu.EditMenuView;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Builds the editor's menu bars. Each row is {icon, label, action id}; the ids are the ones the
 * EditFragment listeners switch on, and the transition ids are the renderer's transition types.
 */
public class MenuFactory {

    /**
     * Ids 0 to 9 here match row positions. Since every id is written out, reordering rows moves
     * buttons on screen without changing what they do.
     */
    private static final int[][] MAIN = {
            {R.drawable.ic_menu_photo, R.string.menu_photo, 0},
            {R.drawable.ic_menu_music, R.string.menu_music, 1},
            {R.drawable.ic_menu_time, R.string.menu_duration, 2},
            {R.drawable.ic_menu_transition, R.string.menu_transition, 3},
            {R.drawable.ic_menu_filter, R.string.menu_filter, 4},
            {R.drawable.ic_menu_text, R.string.menu_text, 5},
            {R.drawable.ic_menu_sticker, R.string.menu_sticker, 6},
            {R.drawable.ic_menu_title, R.string.menu_title, 7},
            {R.drawable.ic_menu_background, R.string.menu_background, 8},
            {R.drawable.ic_menu_border, R.string.menu_border, 9},
    };

    // Photo: ids 1 and 2 do nothing in the editor, so they get no button.
    private static final int[][] PHOTO = {
            {R.drawable.ic_menu_delete, R.string.menu_delete, 0},
            {R.drawable.ic_menu_rotate, R.string.menu_rotate, 3},
            {R.drawable.ic_menu_rotate, R.string.menu_rotate_left, 4},
            {R.drawable.ic_menu_rotate, R.string.menu_rotate_right, 5},
            {R.drawable.ic_menu_flip, R.string.menu_flip_vertical, 6},
            {R.drawable.ic_menu_flip, R.string.menu_flip_horizontal, 7},
            {R.drawable.ic_menu_zoom_in, R.string.menu_zoom_in, 8},
            {R.drawable.ic_menu_zoom_out, R.string.menu_zoom_out, 9},
            {R.drawable.ic_menu_move, R.string.menu_move_left, 10},
            {R.drawable.ic_menu_move, R.string.menu_move_right, 11},
            {R.drawable.ic_menu_move, R.string.menu_move_up, 12},
            {R.drawable.ic_menu_move, R.string.menu_move_down, 13},
    };

    // Transition types 0 and 1 both draw none, so one button stands for them.
    private static final int[][] TRANSITIONS = {
            {R.drawable.ic_menu_transition, R.string.transition_none, 0},
            {R.drawable.ic_menu_transition, R.string.transition_slide_right, 2},
            {R.drawable.ic_menu_transition, R.string.transition_slide_left, 3},
            {R.drawable.ic_menu_transition, R.string.transition_slide_down, 4},
            {R.drawable.ic_menu_transition, R.string.transition_slide_up, 5},
            {R.drawable.ic_menu_transition, R.string.transition_cover_right, 6},
            {R.drawable.ic_menu_transition, R.string.transition_cover_left, 7},
            {R.drawable.ic_menu_transition, R.string.transition_cover_down, 8},
            {R.drawable.ic_menu_transition, R.string.transition_cover_up, 9},
            {R.drawable.ic_menu_transition, R.string.transition_zoom, 10},
            {R.drawable.ic_menu_transition, R.string.transition_zoom_slide, 11},
            {R.drawable.ic_menu_transition, R.string.transition_fade, 12},
            {R.drawable.ic_menu_transition, R.string.transition_ken_burns, 13},
    };

    /**
     * CAPTION and TITLE give edit, align, font, size and colour the same ids (0, 1, 3, 4, 5). They
     * differ at 2, effect here and speed in TITLE.
     */
    private static final int[][] CAPTION = {
            {R.drawable.ic_menu_edit, R.string.menu_edit, 0},
            {R.drawable.ic_menu_align, R.string.menu_align, 1},
            {R.drawable.ic_menu_effect, R.string.menu_effect, 2},
            {R.drawable.ic_menu_font, R.string.menu_font, 3},
            {R.drawable.ic_menu_size, R.string.menu_size, 4},
            {R.drawable.ic_menu_color, R.string.menu_color, 5},
    };

    // Sticker: id 0 does nothing in the editor, so it gets no button.
    private static final int[][] STICKER = {
            {R.drawable.ic_menu_effect, R.string.menu_effect, 1},
            {R.drawable.ic_menu_duplicate, R.string.menu_duplicate, 2},
            {R.drawable.ic_menu_to_front, R.string.menu_to_front, 3},
            {R.drawable.ic_menu_to_back, R.string.menu_to_back, 4},
            {R.drawable.ic_menu_flip, R.string.menu_flip_horizontal, 5},
            {R.drawable.ic_menu_flip, R.string.menu_flip_vertical, 6},
    };

    /**
     * Only TITLE adds delete, as id 6.
     */
    private static final int[][] TITLE = {
            {R.drawable.ic_menu_edit, R.string.menu_edit, 0},
            {R.drawable.ic_menu_align, R.string.menu_align, 1},
            {R.drawable.ic_menu_speed, R.string.menu_speed, 2},
            {R.drawable.ic_menu_font, R.string.menu_font, 3},
            {R.drawable.ic_menu_size, R.string.menu_size, 4},
            {R.drawable.ic_menu_color, R.string.menu_color, 5},
            {R.drawable.ic_menu_delete, R.string.menu_delete, 6},
    };

    /**
     * Returns a new view on every call, so two calls give two separate bars.
     */
    private static EditMenuView create(Context context, EditMenuView.MenuListener listener, int mode, int[][] buttons) {
        EditMenuView view = new EditMenuView(context);
        // The mode is set first: addButton reads it for the button background.
        view.setMenuMode(mode);
        // Read once and used for every button in the bar.
        int textColor = ContextCompat.getColor(context, R.color.white);
        for (int[] button : buttons) {
            // The row is unpacked as icon, then text colour, then label, then action id.
            view.addButton(button[0], textColor, button[1], button[2]);
        }
        // Attached only after every button exists.
        view.setListener(listener);
        return view;
    }

    public static EditMenuView createMainMenu(Context context, EditMenuView.MenuListener listener) {
        // MAIN is the only table built with MODE_ROOT.
        return create(context, listener, EditMenuView.MODE_ROOT, MAIN);
    }

    public static EditMenuView createPhotoMenu(Context context, EditMenuView.MenuListener listener) {
        return create(context, listener, EditMenuView.MODE_GROUP, PHOTO);
    }

    public static EditMenuView createTransitionMenu(Context context, EditMenuView.MenuListener listener) {
        // Thirteen buttons: type 0 plus types 2 to 13.
        return create(context, listener, EditMenuView.MODE_GROUP, TRANSITIONS);
    }

    public static EditMenuView createCaptionMenu(Context context, EditMenuView.MenuListener listener) {
        return create(context, listener, EditMenuView.MODE_GROUP, CAPTION);
    }

    public static EditMenuView createStickerMenu(Context context, EditMenuView.MenuListener listener) {
        return create(context, listener, EditMenuView.MODE_GROUP, STICKER);
    }

    public static EditMenuView createLetterMenu(Context context, EditMenuView.MenuListener listener) {
        // Builds from the TITLE table.
        return create(context, listener, EditMenuView.MODE_GROUP, TITLE);
    }
}
