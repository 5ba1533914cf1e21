/*
 * Builds the music edit panel from a layout and ties it to the shared Session. The slider and two
 * labels show the selected track's start and end, the mute button flips the session's muted flag,
 * and the track title opens a search. User actions are not handled here; they are posted as empty
 * messages with codes 0, 1 and 2 to a MusicMenuHandler, whose subclass reacts to them. The
 * constructor does all the wiring, so getView can be used as soon as the object exists.
 */
package app.editmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import app.project.Selection;
import app.project.Session;
import app.slideshow.Logger;

import fenratix.videoslideshowmaker.moviemaker.R;

public class MusicMenu implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private MusicMenuHandler handler;

    private View root;
    private ImageButton backButton;
    private ImageButton muteButton;
    private SeekBar seekBar;
    private LinearLayout searchButton;
    private TextView searchText;
    private TextView startTimeText;
    private TextView endTimeText;

    private boolean muted;

    public MusicMenu(Context context, MusicMenuHandler handler) {
        this.context = context;
        this.handler = handler;

        setup();
    }

    //将ms转换成s
    private String formatSeconds(int millis) {

        // Divides as a float and keeps three decimals, so 1500 becomes "1.500 s" and 250 becomes
        // "0.250 s". Locale.US keeps the decimal point a dot whatever the device locale is.
        return String.format(Locale.US, "%.3f s", (float) millis / 1000);
    }


    private void setup() {
        // Inflated with no parent, so the caller decides where the view returned by getView is
        // placed.
        root = LayoutInflater.from(context).inflate(R.layout.view_edit_menu_music, null);
        backButton = root.findViewById(R.id.menu_back);
        muteButton = root.findViewById(R.id.btn_delete);
        seekBar = root.findViewById(R.id.seekbar);
        searchButton = root.findViewById(R.id.btn_search);
        searchText = root.findViewById(R.id.text_search);
        startTimeText = root.findViewById(R.id.tv_starttime);
        endTimeText = root.findViewById(R.id.tv_endtime);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.sendEmptyMessage(0);
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon follows the state: muted shows the volume-off icon, the
                // same rule used when the panel is built.
                if (Session.getInstance().isMuted()) {
                    muteButton.setImageResource(R.drawable.ic_volume_on_24dp);
                    Session.getInstance().setMuted(false);
                } else {
                    muteButton.setImageResource(R.drawable.ic_volume_off_24dp);
                    Session.getInstance().setMuted(true);
                    if (handler != null) handler.sendEmptyMessage(0);
                }
            }
        });

        // The selection is read once, here, so the title and end time shown are the ones present
        // when the panel is built.
        Selection selection = Session.getInstance().getSelection();
        searchText.setText(selection.getSource().getTitle());
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.sendEmptyMessage(2);
            }
        });

        //为什么用seekbar设置起止，结束时间
        int startTime = selection.getStartTime();
        startTimeText.setText(formatSeconds(startTime));
        int endTime = selection.getEndTime();
        endTimeText.setText(formatSeconds(endTime));
        seekBar.setOnSeekBarChangeListener(this);
        // Both times are in ms. The slider spans 0..end, so the
        // start it sets stays within that range.
        seekBar.setMax(endTime);
        // The listener is attached before this call, so setting the initial position already runs
        // onProgressChanged, which writes the same start back to the selection.
        seekBar.setProgress(startTime);

        muteButton.setImageResource(Session.getInstance().isMuted() ? R.drawable.ic_volume_off_24dp : R.drawable.ic_volume_on_24dp);
        this.muted = false;
    }

    public View getView() {
        return root;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and for setProgress calls alike. Only the start moves here; the end
        // read at construction stays as it was.
        Session.getInstance().getSelection().setStartTime(progress);
        Logger.log("progress i = " + progress);
        this.startTimeText.setText(formatSeconds(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Code 1 reaches onSeekStart when a drag begins. Nothing is posted when the drag ends,
        // because onStopTrackingTouch is empty.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Routes message codes to callbacks: 0 to onBack, 1 to onSeekStart and 2 to onSearch, while
     * other codes only reach the base Handler. The implicit no-argument Handler constructor runs
     * the callbacks on the looper of the thread that builds the subclass.
     */
    public static abstract class MusicMenuHandler extends Handler {
        public abstract void onBack();

        public abstract void onSeekStart();

        public abstract void onSearch();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onBack();
                    break;
                case 1:
                    onSeekStart();
                    break;
                case 2:
                    onSearch();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
