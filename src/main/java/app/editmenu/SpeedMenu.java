/*
 * Shows a slider for the current layer's fade duration and writes every slider move straight into
 * the Session's layer. The slider runs reversed: its position is 2500 minus the duration, so
 * moving it right shortens the duration. When the view leaves its window, the last duration is
 * saved to SlideshowPrefs as the letter speed. The back button posts code 0 to a SpeedMenuHandler.
 */
package app.editmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.project.Session;
import app.slideshow.SlideshowPrefs;

import fenratix.videoslideshowmaker.moviemaker.R;

public class SpeedMenu implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private SpeedMenuHandler handler;

    private View root;
    private SeekBar seekBar;
    private ImageButton backButton;
    private TextView valueText;

    public SpeedMenu(Context context, SpeedMenuHandler handler) {
        this.context = context;
        this.handler = handler;

        setup();
    }

    private void setup() {
        root = LayoutInflater.from(context).inflate(R.layout.view_edit_menu_speed, null);
        backButton = root.findViewById(R.id.menu_back);
        seekBar = root.findViewById(R.id.seekbar);
        valueText = root.findViewById(R.id.seekbar_value);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.sendEmptyMessage(0);
            }
        });

        int letterSpeed = Session.getInstance().getLayer().getFadeDuration();
        seekBar.setOnSeekBarChangeListener(this);
        // Positions 0..2000 map to durations 2500..500. For example, a duration of 1000 places the
        // slider at 1500, and dragging to 1800 gives 700.
        seekBar.setMax(2000);
        seekBar.setProgress(2500 - letterSpeed);
        valueText.setText(String.valueOf(letterSpeed));

        // Saving on detach writes the preference once per panel, with the final value, and not on
        // every slider step.
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                SlideshowPrefs.getInstance(context).setLetterSpeed(Session.getInstance().getLayer().getFadeDuration());
            }
        });
    }

    public View getView() {
        return root;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverts the mapping from setup. The setProgress call made there also arrives here and
        // writes the same duration back.
        int value = 2500 - progress;
        Session.getInstance().getLayer().setFadeDuration(value);
        this.valueText.setText(String.valueOf(value));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only code 0 is dispatched, to onBack; any other code only reaches the base Handler.
     */
    public static abstract class SpeedMenuHandler extends Handler {
        public abstract void onBack();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onBack();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
