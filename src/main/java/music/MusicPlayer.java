/*
 * Runs one MediaPlayer at a time as a small state machine. setSource throws away any previous
 * player and moves from Idle to Preparing. Preparation ends in onPrepared, which moves to Ready.
 * start and pause then switch between Ready, Playing and Pause, and completion ends in Stopped. A
 * start or seekTo that arrives while preparing is stored in startWhenReady and seekWhenReady and
 * applied in onPrepared. Errors and release both return to Idle with no player. Every transition
 * is reported through the single listener.
 */
package music;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one song through android.media.MediaPlayer. setSource prepares at once (a URL in the
 * background) and never throws: a source that cannot be opened makes start() throw instead.
 * getPosition() and getDuration() are in seconds, getDurationMs() is the song's length in ms.
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Idle means there is no player, including after a failed source or an error; Stopped is
     * reached only through onCompletion, and start() from Stopped takes the default branch.
     */
    public enum PlayerState { Idle, Preparing, Ready, Playing, Pause, Stopped }

    private MediaPlayer mediaPlayer;
    private PlayerState state = PlayerState.Idle;
    /**
     * A no-op default, so every callback site can call the listener without a null check until
     * setListener replaces it.
     */
    private PlayerListener listener = new PlayerListener() { };
    /**
     * Set by a start() that arrives during Preparing; onPrepared, pause and release clear it.
     */
    private boolean startWhenReady;
    /**
     * A pending seek in ms, or -1 when none is pending.
     */
    private int seekWhenReady = -1;

    public MusicPlayer() {
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public PlayerState getState() {
        return state;
    }

    /** A local path is prepared here; a URL is prepared in the background and starts when ready. */
    public void setSource(String source) {
        // Frees any previous player first, so that listener gets onStop if the old song was
        // playing or paused.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        try {
            mediaPlayer.setDataSource(source);
            state = PlayerState.Preparing;
            if (source.contains("://")) {
                mediaPlayer.prepareAsync();
            } else {
                mediaPlayer.prepare();
                // Called by hand because the state is still Preparing, so a pending seek or start
                // is applied straight away.
                onPrepared(mediaPlayer);
            }
        } catch (Exception e) {
            // Leaves the state Idle, so a later start() throws IOException rather than touching a
            // null player.
            release();
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    public void start() throws IOException {
        switch (state) {
            case Idle:
                throw new IOException("no playable source");
            case Preparing:
                // Nothing is started yet; onPrepared starts playback once the player is ready.
                startWhenReady = true;
                break;
            case Playing:
                break;
            // Ready, Pause and Stopped all start the player and report onStart.
            default:
                mediaPlayer.start();
                state = PlayerState.Playing;
                listener.onStart(this);
        }
    }

    public void pause() {
        // Clearing this cancels a deferred start, so pausing while the source prepares keeps it
        // from playing once ready.
        startWhenReady = false;
        if (state == PlayerState.Playing) {
            mediaPlayer.pause();
            state = PlayerState.Pause;
            listener.onPause(this);
        }
    }

    /** Position in ms; while the source prepares, it is kept and applied once prepared. */
    public void seekTo(int ms) {
        if (isPrepared()) {
            mediaPlayer.seekTo(ms);
        } else if (state == PlayerState.Preparing) {
            seekWhenReady = ms;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            // Taken before the state is reset, so onStop fires only if playback had actually
            // begun.
            boolean active = state == PlayerState.Playing || state == PlayerState.Pause;
            mediaPlayer.release();
            mediaPlayer = null;
            state = PlayerState.Idle;
            startWhenReady = false;
            seekWhenReady = -1;
            if (active) {
                listener.onStop(this);
            }
        }
    }

    /** Playback position in seconds. */
    public int getPosition() {
        // Integer division truncates, so 61500 ms reports 61 seconds; the value is 0 while idle or
        // preparing.
        return isPrepared() ? mediaPlayer.getCurrentPosition() / 1000 : 0;
    }

    /** Song length in seconds. */
    public int getDuration() {
        return getDurationMs() / 1000;
    }

    /** Song length in ms. */
    public int getDurationMs() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    private boolean isPrepared() {
        return state != PlayerState.Idle && state != PlayerState.Preparing;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A local source is ready when prepare() returns; the player's later report is not news.
        if (state != PlayerState.Preparing) {
            return;
        }
        // onReady and onPrepared always fire together, as do onComplete with onCompletion and
        // onBuffer with onProgress, so a listener may override either name of each pair.
        state = PlayerState.Ready;
        listener.onReady(this);
        listener.onPrepared(this);
        // The seek is applied before the start, so playback begins at the requested position
        // rather than at 0.
        if (seekWhenReady >= 0) {
            mediaPlayer.seekTo(seekWhenReady);
            seekWhenReady = -1;
        }
        if (startWhenReady) {
            startWhenReady = false;
            mediaPlayer.start();
            state = PlayerState.Playing;
            listener.onStart(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = PlayerState.Stopped;
        listener.onComplete(this);
        listener.onCompletion(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Releases before reporting, so the listener sees an Idle player; returning true marks the
        // error handled, so MediaPlayer does not follow it with onCompletion.
        release();
        listener.onError(what);
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Reported in ms, unlike getPosition, which gives seconds.
        listener.onSeek(mp.getCurrentPosition());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        listener.onBuffer(percent);
        listener.onProgress(percent);
    }

    /** Every callback has an empty default, so each user overrides only the ones it needs. */
    public interface PlayerListener {
        /**
         * Each callback runs on the thread that triggered it: the caller's for setSource, start
         * and pause, and the player's callback thread for the others.
         */
        default void onReady(MusicPlayer player) { }

        default void onPrepared(MusicPlayer player) { }

        default void onStart(MusicPlayer player) { }

        default void onPause(MusicPlayer player) { }

        default void onStop(MusicPlayer player) { }

        default void onSeek(int position) { }

        default void onBuffer(int percent) { }

        default void onProgress(int percent) { }

        default void onComplete(MusicPlayer player) { }

        default void onCompletion(MusicPlayer player) { }

        default void onError(int what) { }
    }
}
