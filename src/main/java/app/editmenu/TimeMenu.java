/*
 * Lets the user set the total slideshow duration in whole seconds with a slider, step buttons or a
 * preset spinner, and stores it in the Session in milliseconds. After each change, scaleSubtitles
 * stretches the start and end of every scalable layer, and of the current layer, in proportion, so
 * each keeps its place within the new total. Between calls, totalDuration holds the total those
 * times were last fitted to, so every path that changes the duration ends in scaleSubtitles. Back
 * posts code 0 to a TimeMenuHandler, and the start of a drag or a preset choice posts code 1.
 */
package app.editmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.Collection;
import java.util.Locale;

import app.project.Layer;
import app.project.ScalableLayer;
import app.project.Selection;
import app.project.Session;
import app.slideshow.DurationFormatter;
import app.slideshow.Logger;

import fenratix.videoslideshowmaker.moviemaker.R;

public class TimeMenu implements SeekBar.OnSeekBarChangeListener {
    private Context context;
    private TimeMenuHandler handler;

    private View root;
    private ImageButton backButton;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private Spinner presetSpinner;
    private TextView maxTimeText;

    /**
     * The shortest duration allowed, in seconds; the slider stores the duration minus this value.
     */
    private int offset;
    private int totalDuration;

    public TimeMenu(Context context, TimeMenuHandler handler) {
        this.context = context;
        this.handler = handler;

        setup();
    }

    private String formatTime(int time) {
        // Takes seconds: 125 gives "02:05". Minutes are not capped at 59, so 420 gives "07:00".
        int minute = time / 60;
        int second = time % 60;
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private void setup() {
        root = LayoutInflater.from(context).inflate(R.layout.view_edit_menu_time, null);
        backButton = root.findViewById(R.id.menu_back);
        maxTimeText = root.findViewById(R.id.max_time_tv);
        // 420000 ms is 420 s, the same cap that the slider and the presets use.
        maxTimeText.setText(DurationFormatter.formatDuration(420000L));
        seekBar = root.findViewById(R.id.seekbar);
        totalTimeText = root.findViewById(R.id.tv_totaltime);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.sendEmptyMessage(0);
            }
        });

        ImageButton preButton = root.findViewById(R.id.time_pre);
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slider clamps at its ends, so a press at position 0 changes nothing.
                // Otherwise setProgress calls onProgressChanged with fromUser false, which updates
                // the session duration before the layers are rescaled.
                seekBar.setProgress(seekBar.getProgress() - 1);
                // Entry 0 means no preset, and onItemSelected does nothing for it, so the stepped
                // value is not overwritten.
                presetSpinner.setSelection(0);
                scaleSubtitles();
            }
        });

        ImageButton nextButton = root.findViewById(R.id.time_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(seekBar.getProgress() + 1);
                presetSpinner.setSelection(0);
                scaleSubtitles();
            }
        });

        // Kept in ms, the total the layer times currently fit; scaleSubtitles measures each ratio
        // against it and then moves it on.
        totalDuration = (int) Session.getInstance().getDuration();
        // The session duration is in ms and this division truncates it, so 61500 ms shows and
        // places the slider as 61 s.
        int currentDuration = (int) (Session.getInstance().getDuration() / 1000);
        totalTimeText.setText(formatTime(currentDuration));
        // One second per ten items, rounded up, with a floor of 1. For example, 25 items gives
        // ceil(2.5) = 3, so the slider covers 3..420 s with a maximum of 417.
        offset = (int) Math.ceil(100 * Session.getInstance().getItemCount() / (float) 1000);
        if (offset < 1) offset = 1;
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(420 - offset);
        // The listener is already attached, so this call runs onProgressChanged and writes the
        // whole-second value back as the session duration as soon as the panel opens.
        seekBar.setProgress(currentDuration - offset);

        presetSpinner = root.findViewById(R.id.spinner);
        presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                boolean handled = true;
                // Starts from the current duration, so entries that set nothing keep it.
                int value = seekBar.getProgress() + offset;

                // Entries 2..7 are 6, 15, 30, 60, 180 and 420 s. A preset below offset is clamped
                // by the slider: with offset 10, choosing 6 s calls setProgress(-4), which stays
                // at 0, meaning 10 s.
                switch (position) {
                    case 0:
                        handled = false;
                        break;
                    // Music length is the selection's end minus its start, in seconds rounded up,
                    // clamped to offset..420. Without a selected source, a dialog is shown and the
                    // spinner returns to entry 0 with nothing changed.
                    case 1:
                        value = 420;
                        Selection selection = Session.getInstance().getSelection();
                        if (selection == null || selection.getSource() == null) {
                            handled = false;
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
                            builder.setTitle(R.string.common_confirm);
                            builder.setMessage(R.string.music_alert);
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                            builder.create().show();
                            presetSpinner.setSelection(0);
                        } else {
                            // For example, a selection of 12000..95500 ms gives ceil(83.5) = 84 s.
                            value = (int) Math.ceil((selection.getEndTime() - selection.getStartTime()) / 1000.0);
                            if (value > 420) value = 420;
                            if (value < offset) value = offset;
                        }
                        break;
                    case 7:
                        value = 420;
                        break;
                    case 6:
                        value = 180;
                        break;
                    case 5:
                        value = 60;
                        break;
                    case 4:
                        value = 30;
                        break;
                    case 3:
                        value = 15;
                        break;
                    case 2:
                        value = 6;
                        break;
                }

                if (handled) {
                    // Code 1 reaches onChanged before the slider moves. setProgress then calls
                    // onProgressChanged with fromUser false, so the spinner keeps the chosen
                    // preset.
                    if (handler != null) handler.sendEmptyMessage(1);
                    seekBar.setProgress(value - offset);
                    scaleSubtitles();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Layers keep their start in trimStart and their end in endTime. Both are multiplied by new
     * total over the previous total, then truncated. For example, 30000 → 60000 ms gives 2.0, so
     * 5000..10000 becomes 10000..20000.
     */
    private void scaleSubtitles() {
        long newDuration = Session.getInstance().getDuration();
        // Both values are in ms and are divided as floats, so 45000 over 60000 gives 0.75.
        float ratio = (float) newDuration / (float) totalDuration;
        Logger.log("Subtutle change ratio = " + ratio);

        Collection<ScalableLayer> layers = Session.getInstance().getLayers();
        for (ScalableLayer layer : layers) {
            long oldStart = layer.getTrimStart();
            long oldEnd = layer.getEndTime();
            long newStart = (long) (oldStart * ratio);
            long newEnd = (long) (oldEnd * ratio);
            Logger.log("newStart = " + newStart);
            Logger.log("newEnd = " + newEnd);
            // An end at the previous total moves to exactly the new total instead of the float
            // product.
            if (oldEnd == totalDuration) {
                newEnd = newDuration;
            }
            layer.setTrimStart(newStart);
            layer.setEndTime(newEnd);
        }

        // The current layer from getLayer is scaled by the same rule, apart from the collection
        // above.
        Layer layer = Session.getInstance().getLayer();
        if (layer != null) {
            long oldStart = layer.getTrimStart();
            long oldEnd = layer.getEndTime();
            long newStart = (long) (oldStart * ratio);
            long newEnd = (long) (oldEnd * ratio);
            Logger.log("newStart = " + newStart);
            Logger.log("newEnd = " + newEnd);
            if (oldEnd == totalDuration) {
                newEnd = newDuration;
            }
            layer.setTrimStart(newStart);
            layer.setEndTime(newEnd);
        }
        // Moving the baseline makes the next call scale only by the next change. After 30000 →
        // 60000, a later change to 45000 gives 0.75 and not 1.5.
        totalDuration = (int) newDuration;
    }

    public View getView() {
        return root;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int duration = progress + offset;
        // Converts seconds to ms, so 61 becomes 61000.
        Session.getInstance().setDuration(duration * 1000);
        totalTimeText.setText(formatTime(duration));
        // A drag makes the chosen preset no longer match, so the spinner returns to entry 0.
        // Programmatic calls pass false and leave it as it is.
        if (fromUser) {
            presetSpinner.setSelection(0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Logger.log("onStartTrackingTouch");
        // Code 1 reaches onChanged when a drag begins.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Logger.log("onStopTrackingTouch ");
        // Rescaling waits for the drag to end. totalDuration still holds the total from before the
        // drag, so the whole drag is applied as one ratio.
        scaleSubtitles();
    }

    /**
     * Dispatches 0 to onBack and 1 to onChanged, while other codes only reach the base Handler.
     * Callbacks run on the looper of the thread that creates the subclass.
     */
    public static abstract class TimeMenuHandler extends Handler {
        public abstract void onBack();

        public abstract void onChanged();

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onBack();
                    break;
                case 1:
                    onChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
