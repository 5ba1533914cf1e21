/*
 * Downloads a song's file while a horizontal progress dialog shows the byte count. doInBackground
 * picks a target path if the song has none and skips the fetch when that file already exists.
 * Otherwise it streams the HTTP response into a cache file and copies it to the target. Progress
 * goes through publishProgress as "max" and "progress" string pairs, which onProgressUpdate
 * applies to the dialog. onPostExecute dismisses the dialog and either reports the song to the
 * listener or deletes the target file.
 */
package media;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import app.dialog.BaseDialog;
import app.slideshow.FileUtils;
import app.slideshow.HttpRequest;
import app.slideshow.Logger;
import storage.StoragePaths;

import fenratix.videoslideshowmaker.moviemaker.R;

public class DownloadTask extends AsyncTask<SongInfo, String, Boolean>
{

    private ProgressDialog progressDialog;
    private Context context;
    private DownloadCallback listener;
    /**
     * Set in doInBackground and read back in onPostExecute.
     */
    private SongInfo song;

    public  DownloadTask(Context context) {
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(SongInfo... params) {

        song = params[0];
        if (song == null) {
            return Boolean.valueOf(false);
        }
        if (song.getPath() == null) {
            String downloadDir = StoragePaths.getDownloadDir(context).getPath();
            // Without a path, the file goes to the download directory, named by the current time
            // in milliseconds with a .dat suffix.
            song.setPath(downloadDir + File.separator + System.currentTimeMillis() + ".dat");
        }
        File mp3 = new File(song.getPath());
        // An existing file counts as success without any network access.
        if (mp3.exists()) {
            return Boolean.valueOf(true);
        } else {
            try {
                File cache = context.getExternalCacheDir();
                HttpRequest.HttpResponse resp = HttpFetcher.fetchResponse(song);
                // Any response other than code 200 falls through to a false result.
                if (resp != null && resp.getResponseCode() == HttpURLConnection.HTTP_OK) {

                    int maxSize = resp.getContentLength();
                    // This first pair sets the dialog maximum from the content length; later pairs
                    // report the running byte total.
                    publishProgress(new String[]{"max", Integer.toString(resp.getContentLength())});
                    String cacheName = System.currentTimeMillis() + "";

                    InputStream in = resp.getStream();
                    // Bytes go to a timestamped file in the external cache first. They reach the
                    // song's path only if the loop ends without a cancel, and the cache file is
                    // deleted in every case.
                    String filePath = cache.getPath() + File.separator + cacheName;
                    FileOutputStream fos = new FileOutputStream(filePath);
                    try {
                        byte data[] = new byte[4096];


                        int count = 0, read;
                        // Reads in 4096-byte chunks. Cancellation is checked after each write, so
                        // at most one more chunk reaches the cache file after a cancel.
                        while ((read = in.read(data)) != -1) {
                            fos.write(data, 0, read);
                            count += read;
                            Logger.log("download" + " ( " + count + "/" + maxSize + ")");
                            if (isCancelled()) {
                                break;
                            }
                            publishProgress(new String[]{"progress", Integer.toString(count)});

                        }

                        if (isCancelled()) {
                            Logger.log(" doInBackground canceled");
                        } else {
                            // Parent directories of the target are created before the copy, so a
                            // fresh download directory works.
                            mp3.getParentFile().mkdirs();
                            FileUtils.copyFile(filePath, mp3.getPath());
                            Logger.log("doInBackground no cancel");
                            return Boolean.valueOf(true);
                        }
                    } finally {
                        fos.close();
                        in.close();
                        // The cache file is removed after a successful copy as well as after a
                        // cancel or an error.
                        new File(filePath).delete();
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and ends in false, including a null external cache
                // directory or a stream error.
                Logger.error(e);
            }
            return Boolean.valueOf(false);
        }
    }

    @Override
    protected void onProgressUpdate(String[] values) {
        if (values[0].equals("progress")) {
            progressDialog.setProgress(Integer.parseInt(values[1]));
        } else if (values[0].equals("max")) {
            progressDialog.setMax(Integer.parseInt(values[1]));
        }
    }


    @Override
    protected void onCancelled() {
        Logger.log(" download task  onCancelled ");
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        progressDialog.dismiss();
        Logger.log(" download task onPostExecute !!!!!!!!!!!!");
        // On failure, the file at the song's path is deleted if present. A file that existed
        // before the run never reaches this branch, because that case returns true.
        File mp3 = new File(song.getPath());
        if (result.booleanValue()) {
            if (listener != null) {
                listener.onDownloaded(song);
            }

        } else {
            if (mp3.exists()) {
                mp3.delete();
            }
        }
        super.onPostExecute(result);
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }


    private BaseDialog.CancelListener cancelListener = new BaseDialog.CancelListener() {
        @Override
        public void onCancel() {
            DownloadTask.this.cancel(true);
        }
    };


    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        // Back presses and outside touches do not close the dialog, so the negative button is the
        // way to cancel.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Logger.log("cancle btn click!!!!!!!!!!!");
                // cancel(true) also interrupts the worker thread, and the read loop polls
                // isCancelled as well.
                DownloadTask.this.cancel(true);
            }
        });
        progressDialog.show();
        super.onPreExecute();
    }


    public interface DownloadCallback
    {
        void onDownloaded(SongInfo song);
    }

}
