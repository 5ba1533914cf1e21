/*
 * Shows download progress in a base dialog whose body is a bar and a percentage label. The
 * caller's cancel listener is passed through, so a non-null one makes the dialog cancelable.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Locale;

import fenratix.videoslideshowmaker.moviemaker.R;

public class DownloadDialog extends BaseDialog {

    private ProgressBar progressBar;
    private TextView percentText;
    private TextView titleText;

    private View view;

    public DownloadDialog(Context context, CancelListener cancelListener) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.view_download, null);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        percentText = (TextView) view.findViewById(R.id.tv_persent);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        setContentView(view);
        setCancelListener(cancelListener);
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The percentage uses whatever max the bar holds now and is truncated from the float
        // ratio, e.g. progress 50 of max 200 gives 25, shown as "25%"; Locale.US keeps ASCII
        // digits.
        int percent = (int) (progress / (float) progressBar.getMax() * 100);
        percentText.setText(String.format(Locale.US, "%d%%", percent));
    }
}
