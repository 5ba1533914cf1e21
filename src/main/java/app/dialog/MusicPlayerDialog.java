/*
 * Shows a preview player for one song inside the base dialog: the constructor fills the body from
 * the SongInfo, wires the listeners and starts playback. Player callbacks send message 0 or 1 to
 * PlaybackHandler, which swaps the play/pause icon, hides the loading spinner and, on start,
 * enables the positive button. On start, ProgressUpdater is also posted and reposts itself every
 * second while the player is Playing. Both helpers reach views through weak references, and
 * dismissing the dialog pauses playback.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.slideshow.DurationFormatter;
import app.slideshow.Logger;

import music.MusicPlayer;

import com.bumptech.glide.Glide;

import media.SongInfo;

import fenratix.videoslideshowmaker.moviemaker.R;

public class MusicPlayerDialog extends BaseDialog {

    private ImageView thumbnail;
    private TextView titleView;
    private TextView subtitleView;
    private TextView subtitle2View;
    private LinearLayout descriptionFrame;
    private ImageButton controlButton;
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private TextView timeText;
    private TextView trackUrlText;
    private TextView licensesText;
    private TextView artistText;
    private MusicPlayer player;
    private Handler handler;
    private ProgressUpdater progressUpdater;
    private View view;
    private SongInfo music;
    private int thumbnailSize;
    /**
     * Player callbacks arrive here as messages, so view changes run on this handler's looper, that
     * of the thread that built the dialog.
     */
    private Handler playbackHandler;

    public MusicPlayerDialog(Context context, SongInfo music) {
        super(context);
        player = new MusicPlayer();
        player.setListener(listener);
        handler = new Handler();

        view = LayoutInflater.from(context).inflate(R.layout.view_music_play, null);
        thumbnail = (ImageView) view.findViewById(R.id.thumnail);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_sub);
        subtitle2View = (TextView) view.findViewById(R.id.tv_sub2);
        descriptionFrame = (LinearLayout) view.findViewById(R.id.description_frame);
        controlButton = (ImageButton) view.findViewById(R.id.btn_control);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressbar_loading);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        trackUrlText = (TextView) view.findViewById(R.id.tv_trackurl);
        licensesText = (TextView) view.findViewById(R.id.tv_licensesurl);
        artistText = (TextView) view.findViewById(R.id.tv_artisturl);
        // Only Playing pauses, and only Stopped or Pause starts playback; taps in any other state
        // do nothing.
        controlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (player.getState()) {
                    case Playing:
                        pause();
                        break;
                    case Stopped:
                    case Pause:
                        play();
                        break;
                }
            }
        });
        // The first progress tick resets this max to the player's duration, so 1000 applies only
        // until playback reports.
        progressBar.setMax(1000);
        progressUpdater = new ProgressUpdater(progressBar, timeText);
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.photo_thumnail_size);
        // Created before play() at the end of the constructor, because the player callbacks send
        // their messages here.
        playbackHandler = new PlaybackHandler(controlButton, loadingBar, positiveButton);
        bindMusic(music);
        // The no-op listener still matters: BaseDialog only shows the negative button when a
        // listener is set.
        setDefaultNegativeButton(new ButtonListener() {
            @Override
            public void onClick() {
                // do nothing
            }
        });
        // Likewise a cancel listener, even an empty one, is what makes the base dialog cancelable.
        setCancelListener(new CancelListener() {
            @Override
            public void onCancel() {
                // do nothing
            }
        });
        // Pausing on dismiss stops the song whenever the dialog closes, including after button
        // taps and cancels.
        setDismissListener(new DismissListener() {
            @Override
            public void onDismiss() {
                pause();
            }
        });
        play();
    }

    private void bindMusic(SongInfo music) {
        this.music = music;
        String sourcePath;
        // A local file is preferred when it exists; otherwise the song's URL is handed to the
        // player.
        if (new File(music.getPath()).exists()) {
            sourcePath = music.getPath();
        } else {
            sourcePath = music.getUrl();
        }
        Logger.log("Music Item path = " + sourcePath);
        player.setSource(sourcePath);
        // Glide loads the album art scaled and center-cropped to the square thumbnail size,
        // without a fade; thumbnailSize must already be read when bindMusic() runs.
        Glide.with(context)
                .load(music.getAlbumArt()).override(thumbnailSize, thumbnailSize).centerCrop()
                .dontAnimate()
                .into(thumbnail);
        titleView.setText(music.getTitle());
        subtitleView.setText(music.getTag());
        // The three-line description appears only when base dir, file name and artist are all
        // non-null; otherwise the path is shown in the single second subtitle line.
        if (this.music.getBaseDir() != null
                && this.music.getFileName() != null
                && this.music.getArtist() != null) {
            descriptionFrame.setVisibility(View.VISIBLE);
            subtitle2View.setVisibility(View.GONE);
            trackUrlText.setText(this.music.getBaseDir());
            licensesText.setText(this.music.getFileName());
            artistText.setText(this.music.getArtist());
        } else {
            descriptionFrame.setVisibility(View.GONE);
            subtitle2View.setVisibility(View.VISIBLE);
            subtitle2View.setText(this.music.getPath());
        }
        setContentView(view);
    }

    private void play() {
        // If player.start() throws, the UI changes below are skipped, so the dialog keeps its
        // current buttons and only a toast reports the error.
        try {
            player.start();
            positiveButton.setTextColor(ContextCompat.getColor(context,
                    R.color.disabled_dark_text));
            // The positive button stays disabled and the control button stays hidden behind the
            // loading spinner until PlaybackHandler gets message 1 from onStart.
            positiveButton.setEnabled(false);
            controlButton.setImageResource(R.drawable.ic_pause_black_36px);
            controlButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        } catch (IOException e1) {
            Toast.makeText(context, R.string.error_music_start, Toast.LENGTH_SHORT).show();
        }
    }

    public SongInfo getMusic() {
        return music;
    }

    public void pause() {
        player.pause();
    }

    private MusicPlayer.PlayerListener listener = new MusicPlayer.PlayerListener() {
        @Override
        public void onReady(MusicPlayer player) {
        }

        @Override
        public void onStart(MusicPlayer player) {
            // Message 1 restores the control button and enables the positive button; the updater
            // then starts its one-second ticks.
            playbackHandler.sendEmptyMessage(1);
            handler.post(progressUpdater);
        }

        @Override
        public void onPause(MusicPlayer player) {
            // Pause, stop and completion all send message 0, which only restores the play icon and
            // leaves the positive button as it is.
            playbackHandler.sendEmptyMessage(0);
        }

        @Override
        public void onStop(MusicPlayer player) {
            playbackHandler.sendEmptyMessage(0);
        }

        @Override
        public void onSeek(int position) {

        }

        @Override
        public void onBuffer(int percent) {
        }

        @Override
        public void onComplete(final MusicPlayer player) {
            playbackHandler.sendEmptyMessage(0);
        }
    };

    // Message 0: playback paused or ended, message 1: playback started
    class PlaybackHandler extends Handler {

        private WeakReference<ProgressBar> barRef;
        private WeakReference<ImageButton> buttonRef;
        private WeakReference<Button> actionRef;

        public PlaybackHandler(ImageButton button, ProgressBar bar, Button action) {
            this.barRef = new WeakReference<>(bar);
            this.buttonRef = new WeakReference<>(button);
            this.actionRef = new WeakReference<>(action);
        }

        @Override
        public void handleMessage(Message msg) {
            ProgressBar bar = barRef.get();
            ImageButton button = buttonRef.get();
            Button action = actionRef.get();
            // If any of the three views has been collected, the message is dropped without
            // touching the rest.
            if (bar == null || button == null || action == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    button.setImageResource(R.drawable.ic_play_arrow_black_36px);
                    break;
                case 1:
                    button.setImageResource(R.drawable.ic_pause_black_36px);
                    // Reads the outer dialog's context, which this inner, non-static class can
                    // reach.
                    action.setTextColor(ContextCompat.getColor(context, R.color.accent));
                    action.setEnabled(true);
                    break;
            }
            // Both messages end loading: the control button reappears and the spinner hides.
            button.setVisibility(View.VISIBLE);
            bar.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    }

    class ProgressUpdater implements Runnable {
        private WeakReference<ProgressBar> barRef;
        private WeakReference<TextView> timeRef;

        public ProgressUpdater(ProgressBar bar, TextView view) {
            this.barRef = new WeakReference<>(bar);
            this.timeRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            ProgressBar bar = barRef.get();
            TextView view = timeRef.get();
            // Once the player is no longer Playing, the run ends without reposting, which stops
            // the ticks until the next onStart.
            if (player.getState() == MusicPlayer.PlayerState.Playing) {
                int duration = player.getDuration();
                int position = player.getPosition();
                music.setPosition(player.getDurationMs());
                // The formatted duration is computed once and cached on the SongInfo for the label
                // below.
                if (music.getDuration() == null) {
                    music.setDuration(DurationFormatter.formatDuration(player.getDurationMs()));
                }
                if (bar != null) {
                    if (bar.getMax() != duration) {
                        bar.setMax(duration);
                    }
                    bar.setProgress(position);
                }
                if (view != null) {
                    // Taking position as seconds, 125 splits into m 2 and s 5 and prints "02:05/"
                    // followed by the cached duration.
                    int m = position / 60;
                    int s = position % 60;
                    view.setText(String.format(Locale.US, "%02d:%02d/%s", m, s, music.getDuration()));
                }
                handler.postDelayed(this, 1000);
            }
        }
    }

}
