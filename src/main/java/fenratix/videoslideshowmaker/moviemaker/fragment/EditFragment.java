/*
 * Drives the slideshow editing screen: a bottom menu strip swapped by switchMenu, an overlay panel
 * area filled by switchFullMenu, bottom-sheet pickers, a GL preview view and a photo timeline, all
 * reading and writing the shared Session singleton. Taps on the preview arrive through
 * SlideCallback, which picks the menu that matches the selected asset type, while timeline drags
 * arrive as messages to EditHandler, which moves the preview and the time labels. Playback is a
 * PlaybackTask reposted on a static Handler with a fresh MusicPlayer per run, and stopPlayback
 * cancels both before edits. Results from the sticker, music, letter and subtitle screens come
 * back through onActivityResult under request codes 1001 to 1004. The host activity must implement
 * OnFragmentInteractionListener and is told of menu changes.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import app.project.ImageItem;
import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Selection;
import app.project.Session;
import app.project.StickerItem;

import g8.RenderListener;

import model.Asset;

import music.MusicPlayer;

import app.slideshow.DurationFormatter;
import app.slideshow.Logger;
import app.slideshow.SlideshowPrefs;
import app.slideshow.SpacingItemDecoration;

import app.editmenu.BorderSettingsPanel;
import app.editmenu.EditMenuView;
import app.editmenu.FontColorPanel;
import app.editmenu.FontSizePanel;
import app.editmenu.MusicMenu;
import app.editmenu.SpeedMenu;
import app.editmenu.TimeMenu;

import app.dialog.DownloadDialog;

import app.ui.adapter.ColorGridAdapter;
import app.ui.adapter.FilterAdapter;
import adapter.LetterEffectAdapter;
import app.ui.adapter.SelectorAdapter;
import app.ui.adapter.StickerEffectAdapter;

import menu.MenuFactory;

import java.io.File;
import java.lang.ref.WeakReference;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.a1package.LetterActivity;
import fenratix.videoslideshowmaker.moviemaker.a1package.MusicActivity;
import fenratix.videoslideshowmaker.moviemaker.a1package.PhotoOrderActivity;
import fenratix.videoslideshowmaker.moviemaker.a1package.StickerActivity;
import fenratix.videoslideshowmaker.moviemaker.a1package.SubtitleActivity;
import fenratix.videoslideshowmaker.moviemaker.adapter.FontAdapter;
import fenratix.videoslideshowmaker.moviemaker.view.BorderlessDrawableButton;
import fenratix.videoslideshowmaker.moviemaker.view.GlPhotoSlideView2;
import fenratix.videoslideshowmaker.moviemaker.view.PhotoStreamView;

/**
 * Holds at most one playback run, one open bottom sheet and one music player at a time; the fields
 * below track which of each is live.
 */
public class EditFragment extends Fragment {
    /**
     * Static, so it is shared by every instance; onCreateView replaces it with a Handler on the
     * thread that builds the view, and PlaybackTask reposts itself on it.
     */
    private static Handler playHandler;
    /**
     * Last color bar position picked in showColorPicker, restored when the picker reopens; being
     * static, it outlives this fragment instance.
     */
    static int colorPosition;

    /**
     * Behavior of the most recently opened sheet; close buttons and pick callbacks hide the sheet
     * by setting its state to STATE_HIDDEN.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Non-null while a sheet is open and cleared on dismiss, so showBottomSheet can tell whether
     * one is showing.
     */
    private BottomSheetDialog bottomSheetDialog;
    private OnFragmentInteractionListener listener;

    /**
     * One player per playback run: startPlayback creates it and stopPlayback releases it and nulls
     * the field.
     */
    private MusicPlayer mediaPlayer;
    /**
     * Listener given to every new player; each callback is empty, so player events change nothing
     * here.
     */
    private MusicPlayer.PlayerListener playerListener = new MusicPlayer.PlayerListener() {
        @Override
        public void onError(int what) {
        }

        @Override
        public void onPrepared(MusicPlayer player) {
        }

        @Override
        public void onStart(MusicPlayer player) {
        }

        @Override
        public void onPause(MusicPlayer player) {
        }


        @Override
        public void onStop(MusicPlayer player) {
        }

        @Override
        public void onCompletion(MusicPlayer player) {
        }

        @Override
        public void onProgress(int progress) {
        }
    };
    /**
     * Bound by ButterKnife in onCreateView and unbound in onDestroyView; the three frames host the
     * menu strip, the overlay panel and the timeline.
     */
    @BindView(R.id.textureview)
    GlPhotoSlideView2 mGlSlideView;
    @BindView(R.id.menu_frame)
    FrameLayout mMenuFrame;
    @BindView(R.id.menu_full_frame)
    FrameLayout mMenuFullFrame;
    @BindView(R.id.timeline_frame)
    FrameLayout mMenuTimeLineFrame;
    @BindView(R.id.slide_frame)
    FrameLayout mSlideFrame;
    @BindView(R.id.slide_control)
    ViewGroup mSlideControl;
    @BindView(R.id.slide_pre)
    ImageButton mSlidePreBtn;
    @BindView(R.id.slide_play)
    ImageButton mSlidePlayBtn;
    @BindView(R.id.slide_progress)
    ProgressBar mSlideProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_max)
    TextView mTvMax;
    /**
     * Timeline strip built in code and added to the timeline frame; it mirrors the session photos
     * and marks the selected caption or letter.
     */
    private PhotoStreamView photoStreamView;
    private Unbinder unbinder;

    /**
     * The live run or null; stopPlayback cancels and clears it.
     */
    PlaybackTask playbackTask;
    /**
     * Given to the preview in onCreateView to receive selection, click and progress events.
     */
    SlideCallback slideCallback;
    /**
     * Turns timeline events into messages handled by EditHandler.
     */
    EditHandler messageHandler;

    /**
     * Moves timeline, preview and time labels to one position in milliseconds. The timeline takes
     * a fraction: with a 12000 ms session, position 3000 gives 0.25. With a duration of 0 the
     * float division yields NaN or infinity rather than throwing.
     */
    private void setPlaybackPosition(long position) {
        long duration = Session.getInstance().getDuration();

        photoStreamView.setProgress((float)position / duration);
        photoStreamView.lockProgress();

        if (mGlSlideView != null) {
            mGlSlideView.setProgress(position);
        }

        updateTimeDisplay(position);
    }

    /**
     * Index of the panel shown by switchFullMenu, or -1 when none; clearFullMenu resets it.
     */
    private int fullMenuIndex = -1;

    /**
     * Letter menu (menu 5). Index 0 opens the letter screen, 1 and 3 open the align and font
     * pickers with letter preferences, and 2, 4 and 5 open the speed, font size and font color
     * panels.
     */
    private EditMenuView.MenuListener letterMenuListener = new EditMenuView.MenuListener() {

        @Override
        public void onBack(EditMenuView view) {
            closeMenu();
        }

        @Override
        public void onButtonClicked(EditMenuView view, BorderlessDrawableButton button, int index) {
            switch (index) {
                case 0: openLetterActivity();
                    break;
                case 1: showAlignDialog(true);
                    break;
                case 2: switchFullMenu(5);
                    break;
                case 3: showFontDialog(true);
                    break;
                case 4: switchFullMenu(3);
                    break;
                case 5: switchFullMenu(4);
                    break;
                case 6: {
                    // With the session layer cleared, a later switchMenu(5) opens the letter
                    // screen instead of this menu.
                    Session.getInstance().setLayer(null);
                    photoStreamView.setSelectedLetter(null);
                    switchMenu(0);
                }
                break;
            }
        }
    };

    /**
     * Main menu buttons. Every press first stops playback; the index then opens photo order, the
     * music, duration or border panels, the transition or letter menus, the filter or color
     * sheets, or the subtitle or sticker screens.
     */
    private EditMenuView.MenuListener mainMenuListener = new EditMenuView.MenuListener() {

        @Override
        public void onBack(EditMenuView view) {
        }

        @Override
        public void onButtonClicked(EditMenuView view, BorderlessDrawableButton button, int index) {

            stopPlayback();

            switch (index) {
                case 0:
                    startActivity(new Intent(requireContext(),  PhotoOrderActivity.class));
                    break;
                case 1: switchFullMenu(0);
                    break;
                case 2: switchFullMenu(1);
                    break;
                case 3:
                    switchMenu(2);
                    break;
                case 4: showFilterMenu();
                    break;
                case 5: openSubtitleActivity();
                    break;
                case 6:
                    // Request 1001 is handled in onActivityResult, which selects the newest
                    // sticker and shows menu 4.
                    startActivityForResult(new Intent(requireContext(),  StickerActivity.class), 1001);
                    break;
                case 7:
                    // Menu 5 opens the letter screen instead when the session has no letter layer
                    // yet.
                    switchMenu(5);
                    break;
                case 8: showColorPicker();
                    break;
                case 9:
                    switchFullMenu(2);
                    break;
            }
        }
    };

    /**
     * Index of the menu in the strip, -1 before the first switch; switchMenu returns early when
     * asked for the same index.
     */
    private int currentMenuIndex = -1;
    /**
     * Photo menu (menu 1): acts on the selected image through the preview. Rotation steps are 90,
     * -10 and 10, scale steps 1.1 and 0.9, and moves are one unit along an axis.
     */
    private EditMenuView.MenuListener photoMenuListener = new EditMenuView.MenuListener() {

        @Override
        public void onBack(EditMenuView view) {
            closeMenu();
        }

        @Override
        public void onButtonClicked(EditMenuView view, BorderlessDrawableButton button, int index) {
            switch (index) {
                case 0:
                    // As on the photo order screen, the slideshow keeps at least one photo.
                    if (Session.getInstance().getItemCount() == 1) {
                        Toast.makeText(requireContext(), R.string.photo_one_exist, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // After the removal the timeline is refilled from the session list so its
                    // thumbnails match.
                    mGlSlideView.removeObject();
                    photoStreamView.setPhotos(Session.getInstance().getItems());
                    switchMenu(0);
                    break;
                case 1:  break;
                case 2:  break;
                case 3: mGlSlideView.setObjRotate(90); break;
                case 4: mGlSlideView.setObjRotate(-10); break;
                case 5: mGlSlideView.setObjRotate(10); break;
                case 6: mGlSlideView.flipVertical(); break;
                case 7: mGlSlideView.flipHorizontal(); break;
                case 8: mGlSlideView.setObjScale(1.1f); break;
                case 9: mGlSlideView.setObjScale(.9f); break;
                case 10: mGlSlideView.moveObject(1, 0); break;
                case 11: mGlSlideView.moveObject(-1, 0); break;
                case 12: mGlSlideView.moveObject(0, 1); break;
                case 13: mGlSlideView.moveObject(0, -1); break;
                default: break;
            }
        }
    };
    /**
     * Sticker menu (menu 4): effect sheet, duplicate, layer order (true for one direction, false
     * for the other) and both flips, all on the selected object.
     */
    private EditMenuView.MenuListener stickerMenuListener = new EditMenuView.MenuListener() {

        @Override
        public void onBack(EditMenuView view) {
            closeMenu();
        }

        @Override
        public void onButtonClicked(EditMenuView view, BorderlessDrawableButton button, int index) {
            switch (index) {
                case 0:  break;
                case 1: showStickerEffectDialog(); break;
                case 2: mGlSlideView.duplicateObject();
                    break;
                case 3: mGlSlideView.setObjLayer(true); break;
                case 4: mGlSlideView.setObjLayer(false); break;
                case 5: mGlSlideView.flipHorizontal(); break;
                case 6: mGlSlideView.flipVertical(); break;
                default: break;
            }
        }
    };

    /**
     * Caption menu (menu 3); the false arguments make the align and font pickers write the text
     * preferences rather than the letter ones.
     */
    private EditMenuView.MenuListener captionMenuListener = new EditMenuView.MenuListener() {

        @Override
        public void onBack(EditMenuView view) {
            closeMenu();
        }

        @Override
        public void onButtonClicked(EditMenuView view, BorderlessDrawableButton button, int index) {
            switch (index) {
                case 0: openSubtitleActivity();
                    break;
                case 1: showAlignDialog(false);
                    break;
                case 2: showLetterEffectDialog();
                    break;
                case 3: showFontDialog(false);
                    break;
                case 4: switchFullMenu(3);
                    break;
                case 5: switchFullMenu(4);
                    break;
            }
        }
    };
    /**
     * Transition menu (menu 2); switchMenu leaves the slide frame background and controls as they
     * were for this menu.
     */
    private EditMenuView.MenuListener transitionMenuListener = new EditMenuView.MenuListener() {

        @Override
        public void onBack(EditMenuView view) {
            closeMenu();
        }

        @Override
        public void onButtonClicked(EditMenuView view, BorderlessDrawableButton button, int index) {
            // The button index is stored directly as the session transition, and the preview restarts
            // from zero.
            Session.getInstance().setTransition(index);

            startPlayback(0);
        }
    };


    /**
     * Shows contentView in a new bottom sheet, unless a sheet is already showing: then that sheet
     * is dismissed and nothing opens. The behavior is taken from the content's parent, which
     * exists only after setContentView, so that order must hold.
     */
    private void showBottomSheet(View contentView) {

        if (dismissBottomSheet()) {
            return;
        }

        bottomSheetDialog = new BottomSheetDialog(requireContext());

        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.setTitle("타이틀");

        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        bottomSheetBehavior.setPeekHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        bottomSheetDialog.show();

        // Any dismissal clears the field, keeping the check in dismissBottomSheet accurate.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                bottomSheetDialog = null;
            }
        });
    }

    /**
     * true shows the play controls and hides the progress bar. false hides the controls and
     * resizes the bar to the session duration but leaves its visibility alone; startPlayback makes
     * it visible itself.
     */
    private void setControlsVisible(boolean flag) {
        if (flag) {
            mSlideControl.setVisibility(View.VISIBLE);
            mSlideProgress.setVisibility(View.GONE);
        } else {
            mSlideControl.setVisibility(View.GONE);
            mSlideProgress.setMax((int)Session.getInstance().getDuration());
        }
    }

    /**
     * Request 1003; on success onActivityResult selects the session letter layer and shows menu 5.
     */
    private void openLetterActivity() {
        Intent intent = new Intent(requireContext(),  LetterActivity.class);
        startActivityForResult(intent, 1003);
    }

    /**
     * Request 1002; on success onActivityResult reopens the music panel.
     */
    private void openMusicActivity() {
        Intent intent = new Intent(requireContext(),  MusicActivity.class);
        startActivityForResult(intent, 1002);
    }

    /**
     * Sends the preview time and, when a ScalableLayer is selected, its session index (otherwise
     * -1). Result 1004 comes back with the index of the layer to select.
     */
    private void openSubtitleActivity() {
        Asset asset = mGlSlideView.getSelectData();
        int index = -1;

        if (asset != null && asset instanceof ScalableLayer) {
          index = Session.getInstance().indexOfLayer((ScalableLayer) asset);
        }

        Intent intent = new Intent(requireContext(),  SubtitleActivity.class);
        intent.putExtra("letter_time", mGlSlideView.getProgress());
        intent.putExtra("letter_index", index);
        startActivityForResult(intent, 1004);
    }

    /**
     * Shows menu index in the strip and reports it to the host, returning true only when the strip
     * changed. Menus 1, 3, 4 and 5 tint the slide frame red and hide the controls; 0 restores the
     * background, shows the controls and clears the preview selection. Menu 5 with no session
     * letter opens the letter screen and returns false.
     */
    private boolean switchMenu(int index) {
        // An open panel is cleared even when the requested menu is already showing.
        clearFullMenu();

        // Same index: nothing is rebuilt and the host is not told again.
        if (currentMenuIndex == index) {
            return false;
        }

        View menuView = null;

        switch (index) {
            case 0:
                menuView = MenuFactory.createMainMenu(requireContext(),  mainMenuListener);
                mSlideFrame.setBackgroundResource(R.color.list_background1);
                setControlsVisible(true);
                mGlSlideView.setSelectData(null);

                break;
            case 1:
                menuView = MenuFactory.createPhotoMenu(requireContext(),  photoMenuListener);
                mSlideFrame.setBackgroundColor(Color.RED);
                setControlsVisible(false);
                break;
            case 2:
                menuView = MenuFactory.createTransitionMenu(requireContext(),  transitionMenuListener);
                break;
            case 3:
                menuView = MenuFactory.createCaptionMenu(requireContext(),  captionMenuListener);
                mSlideFrame.setBackgroundColor(Color.RED);
                setControlsVisible(false);
                break;
            case 4:
                menuView = MenuFactory.createStickerMenu(requireContext(),  stickerMenuListener);
                mSlideFrame.setBackgroundColor(Color.RED);
                setControlsVisible(false);
                break;
            case 5: {
                if (Session.getInstance().getLayer() == null) {
                    openLetterActivity();
                }
                else {
                    menuView = MenuFactory.createLetterMenu(requireContext(),  letterMenuListener);
                    mSlideFrame.setBackgroundColor(Color.RED);
                    setControlsVisible(false);

                    Asset asset = mGlSlideView.getSelectData();
                    // When the preview holds no Layer selection, the session letter is selected on
                    // the preview and timeline and the playhead goes to 0.
                    if (asset == null || !(asset instanceof Layer)) {
                        mGlSlideView.setSelectData(Session.getInstance().getLayer());
                        photoStreamView.setSelectedLetter(Session.getInstance().getLayer());
                        setPlaybackPosition(0);
                    }
                }
            }
            break;
        }

        // Null here means menu 5 went to the letter screen, or the index is outside 0 to 5; the
        // strip and currentMenuIndex stay as they were.
        if (menuView == null) {
            return false;
        }

        mMenuFrame.removeAllViews();
        mMenuFrame.addView(menuView);

        // Saved only after the view is in place, so a switch that built nothing can be retried.
        currentMenuIndex = index;

        listener.onMenuChanged(index);

        return true;
    }


    /**
     * Removes the overlay panel and makes its frame non-clickable again. Returns true only when a
     * panel was present, which closeMenu uses to close just the panel.
     */
    private boolean clearFullMenu() {
        fullMenuIndex = -1;
        if (mMenuFullFrame.getChildCount() <= 0) {
            return false;
        }

        mMenuFullFrame.removeAllViews();
        mMenuFullFrame.setClickable(false);

        return true;
    }

    /**
     * Single-choice list in a bottom sheet: item is the entry marked as current and listener
     * receives the pick, which must hide the sheet itself.
     */
    private void showListDialog(String[] data, String item, SelectorAdapter.OnSelectorItemListener listener) {
        View fullView = LayoutInflater.from(getContext()).inflate(R.layout.view_base_bottom_dialog, null);
        final ImageButton closeBtn = fullView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides through the behavior of the newest sheet, which is this one while it is
                // open.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        RecyclerView recyclerView = fullView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layout = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(new SelectorAdapter(data, item, listener));

        showBottomSheet(fullView);
    }


    /**
     * Border color sheet: the color bar is shown and the swatch list hidden. The bar starts at the
     * remembered colorPosition, and its alpha bar is set to 0 when the slider reports its setup
     * done.
     */
    private void showColorPicker() {
        View fullView = LayoutInflater.from(getContext()).inflate(R.layout.view_base_bottom_dialog, null);
        final ImageButton closeBtn = fullView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        final ColorSeekBar colorSlider = fullView.findViewById(R.id.colorSlider);
        colorSlider.setVisibility(View.VISIBLE);
        colorSlider.setBarHeight(20f);
        colorSlider.setColorBarPosition(colorPosition);
        colorSlider.setOnInitDoneListener(new ColorSeekBar.OnInitDoneListener() {
            @Override
            public void done() {
                colorSlider.setAlphaBarPosition(0);
            }
        });

        colorSlider.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                // Position 0 stores the color but zeroes border and corner. Any other position
                // stores the color and, when both sizes are 0, sets border 10 and corner 5; sizes
                // the user already set are kept.
                if(colorBarPosition!=0)
                {
                    colorPosition = colorBarPosition;
                    System.out.println("ALPHA=="+colorBarPosition);
                    Session session = Session.getInstance();
                    session.setColor(color);

                    if(session.getBorderSize()==0&&session.getCornerSize()==0){
                        session.setBorderSize(10);
                        session.setCornerSize(5);
                    }
                }

                if(colorBarPosition==0)
                {
                    colorPosition = colorBarPosition;
                    Session session = Session.getInstance();
                    session.setColor(color);

                    session.setBorderSize(0);
                    session.setCornerSize(0);
                }
            }
        });
        // Swatch list built but hidden; a swatch pick applies the same 10 and 5 defaults and
        // closes the sheet.
        final RecyclerView rv = fullView.findViewById(R.id.recycler_view);
        rv.setHasFixedSize(true);
        rv.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);

        ColorGridAdapter adapter = new ColorGridAdapter(new ColorGridAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                Session session = Session.getInstance();
                session.setColor(color);

                if(session.getBorderSize()==0&&session.getCornerSize()==0){
                    session.setBorderSize(10);
                    session.setCornerSize(5);
                }
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        rv.setAdapter(adapter);
        rv.addItemDecoration(new SpacingItemDecoration(5, 5, true));

        showBottomSheet(fullView);

    }

    /**
     * Filter sheet: a horizontal list with the color bar hidden, marked with the session's current
     * filter.
     */
    private void showFilterMenu() {
        View fullView = LayoutInflater.from(getContext()).inflate(R.layout.view_base_bottom_dialog, null);
        final ImageButton closeBtn = fullView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        ColorSeekBar colorSlider = fullView.findViewById(R.id.colorSlider);
        colorSlider.setVisibility(View.GONE);

        RecyclerView recyclerView = fullView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        RecyclerView.Adapter adapter = new FilterAdapter(new FilterAdapter.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(int filterId) {
                // The chosen filter id is kept in the session. It is passed back to the adapter as the
                // current choice when the menu reopens.
                Session.getInstance().setFilter(filterId);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }, Session.getInstance().getFilter());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, 5, false));

        showBottomSheet(fullView);
    }


    /**
     * Color panel for the selected layer, or null with nothing selected, which leaves the overlay
     * empty. Only the caption and letter menus open panel 4, with a layer selected there.
     */
    private View buildFontColorMenu() {
        Layer layer = (Layer)mGlSlideView.getSelectData();
        if (layer == null) {
            return null;
        }
        FontColorPanel view = new FontColorPanel(requireContext(), layer, new FontColorPanel.FontColorHandler() {

            @Override
            public void onColorChanged() {
            }


            @Override
            public void onBack() {
                closeMenu();
            }
        });
        return view.getView();
    }

    /**
     * Size panel for the selected layer, or null with nothing selected; reached through panel 3
     * from the caption and letter menus only.
     */
    private View buildFontSizeMenu() {
        Layer layer = (Layer)mGlSlideView.getSelectData();
        if (layer == null) {
            return null;
        }

        FontSizePanel panel = new FontSizePanel(requireContext(), layer, new FontSizePanel.FontSizeHandler() {

            @Override
            public void onSizeChanged() {
            }

            @Override
            public void onBack() {
                closeMenu();
            }
        });

        return panel.getView();
    }


    /**
     * Replaces the overlay with panel index: 0 music, 1 duration, 2 border, 3 font size, 4 font
     * color, 5 speed. The old panel is removed before building, so a null result leaves the
     * overlay empty, as with music when no track is chosen. The host is told -1 while a panel is
     * shown.
     */
    private void switchFullMenu(int index) {
        mMenuFullFrame.removeAllViews();

        View menuView = null;

        switch (index) {
            case 0:
                menuView = buildMusicMenu();
                break;
            case 1:
                menuView = buildDurationMenu();
                break;
            case 2:
                menuView = buildBorderMenu();
                break;
            case 3:
                menuView = buildFontSizeMenu();
                break;
            case 4:
                menuView = buildFontColorMenu();
                break;
            case 5:
                menuView = buildSpeedMenu();
                break;
        }

        if (menuView == null) {
            return;
        }

        mMenuFullFrame.addView(menuView);
        // Clickable so touches on the panel area do not pass to the views beneath.
        mMenuFullFrame.setClickable(true);

        fullMenuIndex = index;

        listener.onMenuChanged(-1);
    }

    /**
     * Alignment picker for the selected layer; letter chooses whether the pick is also stored as
     * the letter or the text alignment preference.
     */
    private void showAlignDialog(boolean letter) {

        Asset asset = mGlSlideView.getSelectData();
        if (asset == null || !(asset instanceof Layer)) {
            return;
        }

        final Layer layer = (Layer) asset;
        // The alignment is the index into letter_align. A value outside that array throws
        // here.
        int alignIndex = layer.getAlign();

        String[] data = getResources().getStringArray(R.array.letter_align);
        String selectedItem = data[alignIndex];

        showListDialog(data, selectedItem, new SelectorAdapter.OnSelectorItemListener() {

            @Override
            public void onSelect(String title, int position) {
                if (letter) {
                    SlideshowPrefs.getInstance(requireContext()).setLetterAlign(position);
                } else {
                    SlideshowPrefs.getInstance(requireContext()).setTextAlign(position);
                }
                layer.setAlign(position);

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
    }

    /**
     * Effect grid and fade bar for the selected caption; each effect pick and each finished drag
     * is also written to the preferences.
     */
    private void showLetterEffectDialog() {
        Asset asset = mGlSlideView.getSelectData();
        if (asset == null || !(asset instanceof ScalableLayer)) {
            return;
        }

        final ScalableLayer textLayer = (ScalableLayer) asset;

        String[] data = getResources().getStringArray(R.array.letter_effect);

        View fullView = LayoutInflater.from(getContext()).inflate(R.layout.view_base_bottom_dialog, null);
        final ImageButton closeBtn = fullView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        RecyclerView recyclerView = fullView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(),  3);
        recyclerView.setLayoutManager(layoutManager);

        LetterEffectAdapter adapter = new LetterEffectAdapter(data, textLayer, new LetterEffectAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int effectId) {
                textLayer.setEffect(effectId);

                SlideshowPrefs.getInstance(requireContext()).setTextEffect(effectId);

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        recyclerView.setAdapter(adapter);

        final ViewGroup controls = fullView.findViewById(R.id.seekframe);
        controls.setVisibility(View.VISIBLE);

        // The seek bar is inverted: a higher position means a shorter duration
        int value = 2500 - textLayer.getFadeDuration();
        SeekBar seekBar = fullView.findViewById(R.id.seekBar);
        // The bar's 0 to 2000 covers fades of 2500 down to 500 ms: a fade of 1000 gives position
        // 1500. SeekBar clamps progress to its range, so a fade over 2500 shows at 0.
        seekBar.setMax(2000);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Read only on release, so a drag writes the layer and the preferences once;
                // released at 1800 it sets a 700 ms fade.
                int progress = seekBar.getProgress();
                int duration = 2500 - progress;

                textLayer.setFadeDuration(duration);
                SlideshowPrefs.getInstance(requireContext()).setTextSpeed(duration);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });

        showBottomSheet(fullView);
    }

    /**
     * Speed panel; its handler only needs to close the menu.
     */
    private View buildSpeedMenu() {
        SpeedMenu view = new SpeedMenu(requireContext(),  new SpeedMenu.SpeedMenuHandler() {

            @Override
            public void onBack() {
                closeMenu();
            }
        });
        return view.getView();
    }

    /**
     * With a music selection in the session, builds the music panel; without one, opens the music
     * screen and returns null, and a successful result there reopens this panel through request
     * 1002.
     */
    private View buildMusicMenu() {
        if (Session.getInstance().getSelection() != null) {
            MusicMenu musicMenu = new MusicMenu(requireContext(),  new MusicMenu.MusicMenuHandler() {

                @Override
                public void onSearch() {
                    openMusicActivity();
                }

                @Override
                public void onBack() {
                    // Back and seek both rewind the preview to 0; seek also ends any playback run.
                    setPlaybackPosition(0);
                    closeMenu();
                }

                @Override
                public void onSeekStart() {
                    setPlaybackPosition(0);
                    stopPlayback();
                }
            });
            return musicMenu.getView();
        }

        openMusicActivity();
        return null;
    }

    /**
     * Border panel whose two values go straight into the session.
     */
    private View buildBorderMenu() {
        BorderSettingsPanel view = new BorderSettingsPanel(requireContext(), new BorderSettingsPanel.BorderHandler() {

            // The border panel writes its border value into borderSize and its corner value into
            // cornerSize. The color pickers read those same fields.
            @Override
            public void onBorderChanged(int value) {
                Session.getInstance().setBorderSize(value);
            }

            @Override
            public void onRoundChanged(int value) {
                Session.getInstance().setCornerSize(value);
            }

            @Override
            public void onBack() {
                closeMenu();
            }
        });
        return view.getView();
    }

    /**
     * Effect grid and speed bar for the selected sticker; unlike the caption sheet, nothing is
     * written to the preferences.
     */
    private void showStickerEffectDialog() {
        Asset asset = mGlSlideView.getSelectData();
        if (asset == null || !(asset instanceof StickerItem)) {
            return;
        }

        final StickerItem stickerItem = (StickerItem) asset;

        String[] data = getResources().getStringArray(R.array.sticker_effect);

        View fullView = LayoutInflater.from(getContext()).inflate(R.layout.view_base_bottom_dialog, null);
        final ImageButton closeBtn = fullView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        RecyclerView recyclerView = fullView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(),  3);
        recyclerView.setLayoutManager(layoutManager);

        StickerEffectAdapter adapter = new StickerEffectAdapter(data, stickerItem, new StickerEffectAdapter.OnEffectSelectedListener() {
            @Override
            public void onEffectSelected(int effectId) {
                stickerItem.setEffect(effectId);

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        recyclerView.setAdapter(adapter);

        final ViewGroup controls = fullView.findViewById(R.id.seekframe);
        controls.setVisibility(View.VISIBLE);

        // The seek bar is inverted: a higher position means a shorter duration
        int value = (int) (1000L - stickerItem.getSpeed());
        SeekBar seekBar = fullView.findViewById(R.id.seekBar);
        // The bar's 0 to 800 covers speeds of 1000 down to 200: speed 600 gives position 400, and
        // the long subtraction is cast back to int.
        seekBar.setMax(800);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Released at 300, the sticker speed becomes 700.
                stickerItem.setSpeed(1000 - seekBar.getProgress());
            }
        });

        showBottomSheet(fullView);
    }

    /**
     * Typeface grid for the selected layer, marked with its current font name; letter chooses
     * whether the pick is stored as the letter or the text typeface preference.
     */
    private void showFontDialog(boolean letter) {
        Asset asset = mGlSlideView.getSelectData();
        if (asset == null || !(asset instanceof Layer)) {
            return;
        }

        final Layer layer = (Layer) asset;

        String[] data = getResources().getStringArray(R.array.typeface);
        String selectedFont = layer.getTypefaceName();

        View fullView = LayoutInflater.from(getContext()).inflate(R.layout.view_base_bottom_dialog, null);
        final ImageButton closeBtn = fullView.findViewById(R.id.btn_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        RecyclerView recyclerView = fullView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundResource(R.color.list_background1);
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(),  3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(3, 2, false));

        recyclerView.setAdapter(new FontAdapter(data, selectedFont, new FontAdapter.FontSelectListener() {
            @Override
            public void onFontSelected(String font, int position) {
                if (letter) {
                    SlideshowPrefs.getInstance(requireContext()).setLetterTypeface(font);
                } else {
                    SlideshowPrefs.getInstance(requireContext()).setTextTypeface(font);
                }
                layer.setTypefaceName(font);

                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        }));

        showBottomSheet(fullView);
    }

    /**
     * Receives preview events: a progress dialog between onSlideStart and onSlideStop, fed by
     * onSlideProgress, plus selection changes and clicks on an asset.
     */
    public class SlideCallback extends RenderListener {
        private DownloadDialog progressDialog;

        @Override
        public void onSlideStart(int max) {
            // A new dialog on each start; onSlideStop dismisses the latest and clears the field.
            progressDialog = new DownloadDialog(requireContext(), null);
            progressDialog.setMax(max);
            progressDialog.show2();
        }

        @Override
        public void onSlideStop() {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }

        /**
         * A tap while playing only stops playback, and a tap while a panel is open is ignored. A
         * null asset means the selection was cleared: the main menu returns, and a deselected
         * ScalableLayer puts the playhead at its trim start. Otherwise the asset type picks the
         * menu: image 1, sticker 4, ScalableLayer 3, other Layer 5.
         */
        @Override
        public void onSlideSelected(Asset asset) {
            if (stopPlayback() || hasFullMenu()) {
                return;
            }

            if (asset == null) {
                // Read before switchMenu(0) can clear the preview selection.
                asset = mGlSlideView.getSelectData();
                switchMenu(0);

                if (asset != null && asset instanceof ScalableLayer) {
                    ScalableLayer layer = (ScalableLayer) asset;
                    setPlaybackPosition(layer.getTrimStart());
                }

                mGlSlideView.setSelectData(null);
                photoStreamView.setSelectedCaption(null);
                photoStreamView.setSelectedLetter(null);
                return;
            }

            // ScalableLayer is tested before Layer, so only layers that are not scalable reach the
            // letter menu.
            if (asset instanceof ImageItem) {
                switchMenu(1);
                mGlSlideView.setSelectData(asset);
            } else if (asset instanceof StickerItem) {
                switchMenu(4);
                mGlSlideView.setSelectData(asset);
            } else if (asset instanceof ScalableLayer) {
                switchMenu(3);
                mGlSlideView.setSelectData(asset);

                photoStreamView.setSelectedCaption((Layer)asset);

                ScalableLayer layer = (ScalableLayer) asset;
                setPlaybackPosition(layer.getTrimStart());
            } else if (asset instanceof Layer) {
                // switchMenu(5) selects the session letter itself when the preview holds no Layer.
                switchMenu(5);
            }
        }

        @Override
        public void onSlideProgress(int progress) {
            if (progressDialog != null) {
                progressDialog.setProgress(progress);
            }
        }

        /**
         * Removes a clicked sticker or ScalableLayer from the session and returns to the main
         * menu; null and other asset types change nothing.
         */
        @Override
        public void onSlideClicked(Asset asset) {

            if (asset == null) {
                return;
            }

            if (asset instanceof StickerItem) {
                Session.getInstance().removeSticker((StickerItem) asset);
            }
            else if (asset instanceof ScalableLayer) {
                Session.getInstance().removeLayer((ScalableLayer) asset);
                photoStreamView.setSelectedCaption(null);
            }
            else {
                return;
            }

            switchMenu(0);
        }
    }

    /**
     * Duration panel; both a change and back rewind the preview to 0, and a change also ends
     * playback.
     */
    private View buildDurationMenu() {
        TimeMenu view = new TimeMenu(requireContext(), new TimeMenu.TimeMenuHandler() {

            @Override
            public void onChanged() {
                setPlaybackPosition(0);
                stopPlayback();
            }

            @Override
            public void onBack() {
                setPlaybackPosition(0);
                closeMenu();
            }
        });
        return view.getView();
    }

    /**
     * Returns true only when it closed a sheet that was showing.
     */
    private boolean dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing() == true) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
            return true;
        }

        return false;
    }

    /**
     * Starts a run from the current preview position, or from 0 when startTime is 0 or the preview
     * sits exactly at the end. With a 12000 ms session, onPlay's -1 resumes at 5000 from 5000 but
     * restarts from 12000. Any earlier run and player are stopped first.
     */
    private void startPlayback(long startTime) {
        stopPlayback();

        long progress = mGlSlideView.getProgress();
        long duration = Session.getInstance().getDuration();

        if (progress == duration) {
            progress = 0;
        } else if (startTime == 0) {
            progress = 0;
        }

        if (mediaPlayer != null) {
           mediaPlayer.release();
           mediaPlayer = null;
        }

        mediaPlayer = new MusicPlayer();
        mediaPlayer.setListener(playerListener);

        // Play mode is set before the first task run so the preview is already playing when
        // positions arrive.
        mGlSlideView.setPlayMode(true);
        mSlideProgress.setVisibility(View.VISIBLE);
        setControlsVisible(false);

        playbackTask = new PlaybackTask(this);
        playbackTask.setOffset(progress);
        playbackTask.setDuration(duration);
        // Posted to run at once; the first run starts the music, so the player must exist before
        // this.
        playHandler.post(playbackTask);
    }

    /**
     * Sets both time labels and the progress bar, refreshing the bar's max when the session
     * duration differs; both are cast to int, so values past Integer.MAX_VALUE ms would wrap.
     */
    public void updateTimeDisplay(long currentTime) {
        long duration = Session.getInstance().getDuration();

        if (mSlideProgress.getMax() != duration) {
            mSlideProgress.setMax((int)duration);
        }

        mTvProgress.setText(DurationFormatter.formatDuration(currentTime));
        mTvMax.setText(DurationFormatter.formatDuration(duration));
        mSlideProgress.setProgress((int) currentTime);
    }

    /**
     * Ends playback so the music and the task stop when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        stopPlayback();
        super.onPause();
    }

    /**
     * Releases the player and cancels a running task, then leaves play mode. Returns true only
     * when the preview was in play mode, which lets onSlideSelected treat a tap during playback as
     * a stop. The player is released even when the preview was not playing.
     */
    public boolean stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (playbackTask != null && playbackTask.isRunning()) {

            playHandler.removeCallbacks(playbackTask);
            // cancel is needed as well as removeCallbacks: a run already executing checks the flag
            // before it reposts.
            playbackTask.cancel();
            playbackTask = null;

        }

        if (mGlSlideView.getPlayMode() == false) {
            return false;
        }

        mGlSlideView.setPlayMode(false);
        setControlsVisible(true);

        return true;
    }

    /**
     * Refreshes the timeline so changes to the session photos made on other screens show.
     */
    @Override
    public void onResume() {
        photoStreamView.setPhotos(Session.getInstance().getItems());
        super.onResume();
    }

    /**
     * Request codes: 1001 sticker, 1002 music, 1003 letter, 1004 subtitle. Each success selects
     * the new or edited item and shows its menu, or the main menu when the session holds none. A
     * 1004 result without a letter_index extra changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.debug("onActivityResult requestCode = " + requestCode);

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            int menu = 0;
            StickerItem layer = Session.getInstance().getLastSticker();
            if (layer != null) {
                menu = 4;
                mGlSlideView.setSelectData(layer);
            }
            switchMenu(menu);
        }
        else if (requestCode == 1002 && resultCode == RESULT_OK) {
            switchFullMenu(0);
        }
        else if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("letter_index")) {
                    int menu = 0;
                    int index = bundle.getInt("letter_index");
                    // Index sent back by the subtitle screen; a null layer drops back to menu 0.
                    Layer layer = Session.getInstance().getLayerAt(index);
                    if (layer != null) {
                        mGlSlideView.setSelectData(layer);
                        setPlaybackPosition(layer.getTrimStart());
                        photoStreamView.setSelectedCaption(layer);
                        menu = 3;
                    }

                    switchMenu(menu);
                }
            }
        }
        else if (requestCode == 1003 && resultCode == RESULT_OK) {
            int menu = 0;
            Layer layer = Session.getInstance().getLayer();
            if (layer != null) {
                menu = 5;
                mGlSlideView.setSelectData(layer);
                photoStreamView.setSelectedLetter(layer);
            }

            switchMenu(menu);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The host must implement the listener; otherwise attaching throws here, before any menu
     * change is reported.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    /**
     * -1 resumes from the current position unless the preview sits at the end.
     */
    @OnClick
    void onPlay() {
        startPlayback(-1);
    }

    /**
     * Rewinds the preview, timeline and labels to 0 without starting playback.
     */
    @OnClick
    void onSlidePre() {
        setPlaybackPosition(0);
    }

    /**
     * ButterKnife binding must come before switchMenu(0), which uses the bound frames and the
     * preview; the main-menu path does not touch photoStreamView, which is built after it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        switchMenu(0);

        messageHandler = new EditHandler(this);

        photoStreamView = new PhotoStreamView(requireContext());
        photoStreamView.setVisiblePlayLine(true);
        photoStreamView.setListener(new PhotoStreamView.PhotoStreamListener() {

            @Override
            public void onProgressChanged(float progress) {
                // Fraction times duration: 0.5 of a 12000 ms session sends 6000, as what 0 with a
                // Long that EditHandler casts back.
                Message message = messageHandler.obtainMessage(0, (long) (progress * Session.getInstance().getDuration()));
                message.sendToTarget();
            }

            @Override
            public void onTimeChanged(long time) {
                Message message = messageHandler.obtainMessage(0, time);
                message.sendToTarget();
            }

            @Override
            public void onPhotoClicked(int index) {
                // Jumps to the middle of the photo's slot: with 3000 ms per photo, photo 2 lands
                // at 7500.
                int photoDuration = Session.getInstance().getFrameDuration();
                setPlaybackPosition(index * photoDuration + (photoDuration / 2));
            }

            @Override
            public void onSelectionCleared() {
                // what 1 makes EditHandler stop playback.
                Message message = messageHandler.obtainMessage(1);
                message.sendToTarget();
            }
        });
        mMenuTimeLineFrame.addView(photoStreamView);

        slideCallback = new SlideCallback();
        mGlSlideView.setCallback(slideCallback);

        // Static field, so each onCreateView replaces the handler that every playback task posts
        // to.
        playHandler = new Handler();
        return rootView;
    }


    /**
     * True while an overlay panel is shown; onSlideSelected ignores taps then.
     */
    public boolean hasFullMenu() {
        return  mMenuFullFrame.getChildCount() > 0;
    }

    /**
     * Back handling: stops playback, then closes the overlay panel if one is open and returns
     * false. Otherwise it clears every selection and goes to the main menu, returning true only
     * when the main menu was already showing.
     */
    public boolean closeMenu() {
        stopPlayback();

        // Repeats the current strip index to the host, replacing the -1 a panel reported.
        listener.onMenuChanged(currentMenuIndex);

        if (clearFullMenu()) {
            return false;
        }

        mGlSlideView.setSelectData(null);
        if (photoStreamView.getSelectedCaption() != null) {
            photoStreamView.setSelectedCaption(null);
        }
        if (photoStreamView.getSelectedLetter() != null) {
            photoStreamView.setSelectedLetter(null);
        }

        return !switchMenu(0);
    }

    /**
     * Unbinds the ButterKnife views; the playback task and EditHandler hold the fragment only
     * weakly.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * index is a menu strip index from 0 to 5, or -1 while an overlay panel is shown.
     */
    public interface OnFragmentInteractionListener {
        void onMenuChanged(int index);
    }


    // Starts the music on the first run, then advances the preview every millisecond until the end or a cancel
    public class PlaybackTask implements Runnable {
        /**
         * cancelled starts false, so a new task reports running until cancel; offset is where the
         * run began and duration the session length, both in ms.
         */
        private boolean cancelled= false;
        private long offset = 0;
        private long duration;

        /**
         * -1 until the first run, which stamps the wall clock and starts the music.
         */
        private long startTime = -1;

        final WeakReference<EditFragment> fragmentRef;

        public void cancel() {
            cancelled = true;
        }

        public boolean isRunning() {
            return (cancelled == false);
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setOffset(long offset) {
            this.offset = offset;
        }

        @Override
        public void run() {

            // First run only: the music seeks to the selection start plus the offset, so resuming
            // at 4000 ms with a track starting at 10000 seeks to 14000. Without a selection, when
            // muted, or with a missing file, the preview runs without sound.
            if (startTime < 0) {
                startTime = System.currentTimeMillis();

                Selection selection = Session.getInstance().getSelection();
                if (selection != null && !Session.getInstance().isMuted()) {
                    String audio = selection.getSourceName();
                    if (audio != null && new File(audio).exists()) {
                        mediaPlayer.setSource(audio);
                        try {
                            long from = selection.getStartTime();
                            mediaPlayer.seekTo((int) (from + offset));
                            mediaPlayer.start();
                        }
                        catch (Exception e) {
                            // Player errors are logged and the preview continues without music.
                            Logger.error(e);
                        }
                    }
                }
            }

            EditFragment editFragment = fragmentRef.get();
            if (editFragment != null) {
                // Elapsed wall time plus the offset: started at 4000, 2500 ms later gives 6500.
                // Past the duration the preview returns to where the run began and playback stops.
                long time = (System.currentTimeMillis() - startTime) + offset;
                if (time > duration) {
                    editFragment.setPlaybackPosition(offset);
                    editFragment.stopPlayback();

                } else {
                    editFragment.setPlaybackPosition(time);
                    if (cancelled) {
                        Logger.debug("call interrupted + " + time);
                    } else {
                        // Asks for the next run after 1 ms; the real rate depends on how busy the
                        // handler's thread is.
                        playHandler.postDelayed(this, 1);
                    }
                }
            }
        }

        public PlaybackTask(EditFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Routes timeline messages to the fragment on the handler's thread: what 0 carries a Long time
     * in ms, what 1 stops playback. The weak reference keeps queued messages from holding the
     * fragment alive.
     */
    public static class EditHandler extends Handler {

        private final WeakReference<EditFragment> fragmentRef;

        @Override
        public void handleMessage(Message message) {

            EditFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (message.what) {
                    case 0:
                        fragment.setProgressFromMessage((Long)message.obj);
                        break;
                    case 1:
                        fragment.stopPlayback();
                        break;
                }
            }

            super.handleMessage(message);
        }

        public EditHandler(EditFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    }

    /**
     * Halts the preview renderer; release pairs it with stopPlayback.
     */
    public void refreshSlide() {
        mGlSlideView.haltRenderer();
    }

    /**
     * Stops the preview and its render thread, before the screen goes or the export starts.
     */
    public void release() {
        stopPlayback();
        refreshSlide();
    }

    /**
     * Ends the edit under way before the session is saved: playback stops and an open panel
     * closes, which stores its values as the new defaults.
     */
    public void commitChanges() {
        stopPlayback();
        // Removes the overlay panel without telling the host or changing the menu strip.
        clearFullMenu();
    }

    /**
     * Like setPlaybackPosition but leaves the timeline alone, since the time came from the
     * timeline itself.
     */
    public void setProgressFromMessage(long time) {
        if (mGlSlideView != null) {
            mGlSlideView.setProgress(time);
        }
        updateTimeDisplay(time);
    }
}
