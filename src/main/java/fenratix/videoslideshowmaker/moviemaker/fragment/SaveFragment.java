/*
 * Renders the current Session to an MP4 file as soon as the view is created, and shows progress in
 * a DonutProgress. SaveTask encodes on a background thread with VideoEncoder and publishes whole
 * percentages. It then saves the session under the same timestamp name and returns the file path.
 * Back on the main thread, the hosting activity, which must implement SaveCallback, gets either
 * the path or the error text. The task holds the fragment weakly and reports nothing once
 * cancelled.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.lzyzsd.circleprogress.DonutProgress;

import encoder.EncodeProgressListener;
import encoder.VideoEncoder;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.project.Selection;
import app.project.Session;

import app.slideshow.Logger;

import storage.StoragePaths;

import fenratix.videoslideshowmaker.moviemaker.R;

public class SaveFragment extends Fragment
{
    /**
     * Non-null while an encode runs. notifyError and notifySuccess clear it, and onDestroyView
     * uses it to stop the task.
     */
    private SaveTask saveTask;
    private Unbinder unbinder;
    @BindView(R.id.progressbar)
    DonutProgress mProgressbar;

    /**
     * Called on the main thread from onPostExecute. The activity check covers a fragment that was
     * detached before encoding ended.
     */
    private void notifyError(String message) {
        this.saveTask = null;
        if(this.getActivity() != null) {
            ((SaveFragment.SaveCallback)this.getActivity()).onError(message);
        }

    }

    private void notifySuccess(String path) {
        this.saveTask = null;
        if(this.getActivity() != null) {
            ((SaveFragment.SaveCallback)this.getActivity()).onSuccess(path);
        }

    }

    /**
     * Skipped once unbinding has nulled mProgressbar. Values above 100 are clamped, so a fraction
     * of 1.02 arrives as 102 and is shown as 100.
     */
    private void updateProgress(int progress) {
        if(this.mProgressbar != null) {
            if(progress > 100) {
                progress = 100;
            }

            this.mProgressbar.setProgress(progress);
        }

    }

    /**
     * Needs the bound progress bar, so it is called only from onCreateView after binding. Each
     * call starts a new task.
     */
    private void startSaving() {
        this.mProgressbar.setProgress(0);
        this.saveTask = new SaveFragment.SaveTask(this);
        this.saveTask.execute(new String[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_save, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        this.startSaving();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops a running encode; the encoder reads the flag on its next progress call.
        if (this.saveTask != null) {
            this.saveTask.cancelled = true;
        }
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * Takes no real input, publishes Integer percentages, and returns the output path, or null on
     * failure or cancellation.
     */
    private class SaveTask extends AsyncTask<String, Integer, String> {
        /**
         * Set on the main thread by onDestroyView and read on the worker thread through the
         * progress listener and after encode returns.
         */
        private boolean cancelled = false;
        private Context context;
        /**
         * Stack trace text of a failure, or null. onPostExecute passes it on when the path is
         * null.
         */
        private String errorMessage;
        private VideoEncoder encoder;
        private WeakReference<SaveFragment> fragmentRef;

        public SaveTask(SaveFragment fragment) {
            this.context = fragment.getContext();
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            this.errorMessage = null;

            try {
                Session session = Session.getInstance();
                // A timestamp to the second in yyyyMMdd_HHmmss form, used both for the .mp4 name
                // and for the saved session.
                String name = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date(System.currentTimeMillis()));
                File file = new File(StoragePaths.getVideoDir(this.context), name + ".mp4");
                System.out.println("PATH==" + file.getAbsolutePath());
                Selection selection = null;
                if(!session.isMuted()) {
                    selection = session.getSelection();
                }

                this.encoder = new VideoEncoder(this.context, new EncodeProgressListener() {
                    @Override
                    public boolean onProgress(float progress) {
                        // Turns the fraction into whole percent by truncation: 0.457 becomes 45.
                        SaveTask.this.publishProgress(new Integer[]{Integer.valueOf((int)(progress * 100.0F))});
                        // This return value is how the flag reaches the encoder.
                        return SaveTask.this.cancelled;
                    }
                });
                this.encoder.configure(session, file.getPath(), selection);
                this.encoder.encode();
                // Checked after encode returns: a cancelled run deletes whatever file was written,
                // saves no session, and leaves result null.
                if(this.cancelled) {
                    if(file.exists()) {
                        file.delete();
                    }

                    Logger.debug("Video Task mInterrupted");
                } else {
                    session.save(this.context, name);
                    result = file.getPath();
                }
            } catch (Exception e) {
                // Any exception leaves result null and keeps the trace for notifyError.
                this.errorMessage = Logger.getStackTraceString(e);
                Logger.error(this.errorMessage);
            }
            Logger.debug("Video Task End");
            return result;
        }

        @Override
        protected void onPostExecute(String path) {
            Logger.debug("Video Task onPostExecute");
            SaveFragment fragment = this.fragmentRef.get();
            // A cancelled task reports nothing even if encoding finished, because its view has
            // already been destroyed.
            if(fragment != null && !this.cancelled) {
                if(path == null) {
                    fragment.notifyError(this.errorMessage);
                } else {

                    // Registers the new file with the media scanner so other apps can find it; no
                    // completion callback is used.
                    MediaScannerConnection.scanFile(this.context, new String[]{path}, new String[]{"video/mp4"}, null);
                    fragment.notifySuccess(path);
                }
            }

            super.onPostExecute(path);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Drops the update if the fragment is gone; updateProgress separately ignores it after
            // unbinding.
            SaveFragment fragment = this.fragmentRef.get();
            if(fragment != null) {
                fragment.updateProgress(values[0].intValue());
            }

            super.onProgressUpdate(values);
        }
    }

    /**
     * The hosting activity must implement this, because notifySuccess and notifyError cast the
     * activity to it.
     */
    public interface SaveCallback {

        void onSuccess(String path);
        void onError(String message);
    }
}
