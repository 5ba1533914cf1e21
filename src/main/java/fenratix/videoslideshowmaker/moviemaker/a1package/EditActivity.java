/*
 * Runs the slideshow editing screen and exports the edited project to an MP4 behind a progress
 * dialog. The toolbar confirm action commits the EditFragment's edits, saves the shared Session
 * under the default project name, shows the dialog and starts ExportTask. ExportTask encodes in
 * the background, reports percentages through updateProgress, and finishes in onExportSucceeded or
 * onExportFailed. The dialog's views are looked up once in setupProgressDialog, which setupToolbar
 * runs, so they exist before any export can begin. Back and the home arrow both go through
 * confirmExit, and onStart reloads the session when the in-memory one holds no items.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import az.plainpie.PieView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.project.Selection;
import app.project.Session;
import app.resources2.AdManager;
import app.slideshow.Logger;

import storage.StoragePaths;
import encoder.EncodeProgressListener;
import encoder.VideoEncoder;
import fenratix.videoslideshowmaker.moviemaker.nativetemplates.NativeTemplateStyle;
import data.ColorPalette;
import thumbnail.ThumbnailTask;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.fragment.EditFragment;
import fenratix.videoslideshowmaker.moviemaker.nativetemplates.TemplateView;

public class EditActivity extends BaseActivity implements EditFragment.OnFragmentInteractionListener {

    /**
     * Kept so onMenuChanged can toggle the confirm action later; it stays null until
     * onCreateOptionsMenu runs, which is why onMenuChanged returns early on null.
     */
    private MenuItem confirmItem; // 确认按钮 点击事件

    /**
     * Holds the running export; both completion callbacks set it back to null.
     */
    private ExportTask exportTask;

    /**
     * Full-screen dialog built in setupProgressDialog; the view fields below live inside it, and a
     * successful export swaps its progress card for the result card.
     */
    Dialog progressDialog;
    PieView progressView;
    CardView progressCard, resultCard, adCard;
    TextView sizeText, nameText;
    TemplateView templateView;
    LinearLayout nextButton;
    ImageView thumbImage;

    /**
     * Static so other screens can read the path of the last successful export; it is set in
     * onExportSucceeded.
     */
    public static String videoPath;
    //admob
    private AdView bannerAd;
    /**
     * The native ad shown in the progress dialog; a replaced ad is destroyed before the new one is
     * stored, and the last one is destroyed in onDestroy.
     */
    private NativeAd nativeAd;
    LinearLayout adContainer;

    /**
     * 显示编辑失败的对话框
     */
    private void showErrorDialog() {
        // Not cancelable, so OK is the only way out, and it returns to FirstPage. CLEAR_TOP with
        // SINGLE_TOP reuses an existing FirstPage in the task and drops the activities above it
        // rather than stacking a new copy.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setTitle(R.string.edit_dialog_error);
        builder.setMessage(R.string.edit_dialog_error_msg2);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent navigateIntent = new Intent(EditActivity.this, FirstPage.class);
                navigateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                navigateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                EditActivity.this.startActivity(navigateIntent);
            }
        });
        builder.create().show();
    }

    private AdSize createAdSize() {

        // Converts the screen width from pixels to dp, because the adaptive banner size is
        // requested in dp; for example, 1080 px at density 3.0 gives a 360 dp wide banner.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onMenuChanged(int mode) {

        // Toolbar 右边的确认key
        if (confirmItem == null) return;
        // Mode 0 is the only mode that shows and enables the confirm action; every other mode
        // hides and disables it.
        confirmItem.setVisible(mode == 0)
                .setEnabled(mode == 0);
    }

    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        bannerAd.setAdSize(adSize);
        bannerAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void confirmExit() {
        // The fragment is first asked to close any open menu. The leave-editing dialog appears
        // only when closeMenu returns true, so a back press may just close a menu.
        EditFragment editFragment = (EditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (editFragment.closeMenu()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
            builder.setTitle(R.string.edit_dialog_back);
            builder.setMessage(R.string.edit_dialog_back_msg);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent navigateIntent = new Intent(EditActivity.this, FirstPage.class);
                    navigateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    navigateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    EditActivity.this.startActivity(navigateIntent);
                }
            });
            // Cancel only dismisses the dialog, which leaves the user in the editor.
            builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.create().show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        actionBar.setTitle(R.string.title_edit);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);


        // The palette is loaded only when it was not loaded yet; the ad banner is set up on every
        // visit.
        setupProgressDialog();
        if (ColorPalette.isLoaded()) {
            Logger.log("Static ColorProvider Res Loaded");
        } else {
            Logger.log("Static ColorProvider Res Error");
            ColorPalette.load(this);
        }
        setupAdBanner();
    }

    public void setupAdBanner() {
        adContainer = findViewById(R.id.native_ad_container);
        // A new AdView is created on each call, and the container is emptied before it is added,
        // so the container ends up holding just this banner.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getResources().getString(R.string.admob_banner));

        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        loadBannerAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the native and banner ads, then the editing fragment, before super.onDestroy.
        // The fragment is looked up at R.id.fragment in the layout.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        EditFragment fragment = (EditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.release();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu item is added in code and kept in confirmItem so onMenuChanged can show or hide
        // it later.
        confirmItem = menu.add(Menu.NONE, R.id.action_confirm, 1, R.string.action_confirm)
                .setIcon(R.drawable.ic_if_check_1540179);
        confirmItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        confirmItem.setVisible(true)
                .setEnabled(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar home arrow goes through the same exit confirmation as back.
        if (itemId == android.R.id.home) {
            confirmExit();
            return true;
        } else if (itemId == R.id.action_confirm) {
            // The fragment's edits are committed into the Session before it is saved. The save
            // comes before startExport, and ExportTask gets its session through Session.load
            // rather than Session.getInstance. Any exception in these steps shows the error dialog
            // instead.
            try {
                EditFragment fragment = (EditFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
                fragment.commitChanges();
                fragment.release();

                Session.getInstance().save(EditActivity.this, StoragePaths.DEFAULT_PROJECT_NAME);
                progressDialog.show();
                startExport();
                // The native ad is requested while the export runs and appears in the dialog's ad
                // card once it loads.
                loadNativeAd();

            } catch (Exception ex) {
                showErrorDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {

        // An empty in-memory session is replaced by the one from Session.load before
        // super.onStart. A null result or an exception shows the error dialog, which leads back to
        // FirstPage.
        if (Session.getInstance().getItemCount() == 0) {
            try {
                Session session = Session.load(this);
                if (session == null) {
                    showErrorDialog();
                } else {
                    Session.setInstance(session);
                }
            } catch (Exception ex) {
                showErrorDialog();
            }
        }
        super.onStart();
    }

    @Override
    protected void onPause() {
        // The session is saved on every pause so edits persist when leaving the screen; a failed
        // save is only logged and does not block the pause.
        try {
            Session.getInstance().save(this, StoragePaths.DEFAULT_PROJECT_NAME);
        } catch (Exception e) {
            Logger.logException(e);
        }
        super.onPause();
    }

    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.ad_native_id));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                // Only one native ad is held at a time, so the previous one is destroyed before
                // the new one replaces it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }

                nativeAd = unifiedNativeAd;

                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                // The ad card is made visible only here, after an ad has loaded.
                adCard.setVisibility(View.VISIBLE);

                templateView.setStyles(styles);
                templateView.setNativeAd(unifiedNativeAd);
            }
        }).build().loadAd(new AdRequest.Builder().build());

    }

    private void setupProgressDialog() {

        // The dialog is translucent, has no title and is not cancelable, so back cannot close it
        // during an export. Only the Next button or a failed export dismisses it.
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.ad_dialog);


        progressView = progressDialog.findViewById(R.id.pieView);
        adCard = progressDialog.findViewById(R.id.cardAd);
        progressCard = progressDialog.findViewById(R.id.card1);
        resultCard = progressDialog.findViewById(R.id.card2);

        nameText = progressDialog.findViewById(R.id.txtName);
        templateView = progressDialog.findViewById(R.id.template_view);

        sizeText = progressDialog.findViewById(R.id.txtSize);
        nextButton = progressDialog.findViewById(R.id.btnNext);
        thumbImage = progressDialog.findViewById(R.id.imgThumb);

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Next dismisses the dialog, shows an ad through AdManager, and opens SaveActivity
                // only after that ad reports it was closed.
                progressDialog.dismiss();

                AdManager.getInstance().showAd(EditActivity.this, new AdManager.OnAdClosedListener() {

                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(EditActivity.this, SaveActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void startExport() {

        // Resets the pie to zero so a repeated export does not start at the previous percentage.
        progressView.setPercentage(0f);
        exportTask = new ExportTask(this);
        exportTask.execute();
    }

    private void updateProgress(int progress) {

        if (progressView != null) {

            // Values over 100 are clamped; for example, a reported fraction of 1.02 becomes 102 in
            // ExportTask and is shown as 100.
            if (progress > 100) {

                progress = 100;
            }

            progressView.setPercentage(progress);
        }
    }

    private void onExportSucceeded(String outputPath) {

        // Clearing the reference marks that no export is running.
        this.exportTask = null;
        videoPath = outputPath;

        if (getApplicationContext() != null) {

            // The dialog switches from the progress card to the result card, which then gets the
            // file name and a thumbnail.
            progressCard.setVisibility(View.GONE);
            resultCard.setVisibility(View.VISIBLE);
            new ThumbnailTask(sizeText, thumbImage, null).execute(outputPath); // Show thumbnail and video duration.
            nameText.setText(new File(outputPath).getName());
        }
    }

    private void onExportFailed(String message) {

        this.exportTask = null;

        if (getApplicationContext() != null) {

            // On failure the dialog closes and the leave-editing confirmation is offered.
            Toast.makeText(this, "Failed to Save Video", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            confirmExit();
        }
    }


    /**
     * Encodes the session to a timestamped MP4 off the main thread. It keeps the application
     * context for work that can outlive the activity and only a weak reference to the activity, so
     * UI callbacks are skipped once the activity is gone.
     */
    private static class ExportTask extends AsyncTask<String, Integer,
            String> {

        private String errorMessage;
        private VideoEncoder exporter;
        private Context context;
        private WeakReference<EditActivity> activityRef;
        /**
         * Returned from the progress callback to the encoder and checked after encode; when it is
         * true, the partial file is deleted and no result is delivered.
         */
        private boolean interrupted = false;

        public ExportTask(EditActivity activity) {

            this.context = activity.getApplicationContext();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {

            String outputPath = null;
            errorMessage = null;

            try {

                Session session = Session.load(context);

                // Names the file after the current time to the second, in yyyyMMdd_HHmmss form; on
                // success the same stamp is reused as the name the session is saved under.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
                File outputFile = new File(StoragePaths.getOutputDir(context), (timeStamp + ".mp4"));

                System.out.println("PATH==" + outputFile.getAbsolutePath());


                Selection selection = null;

                // A muted session passes null instead of its selection to the encoder.
                if (!session.isMuted()) {

                    selection = session.getSelection();
                }
                // The encoder reports a fraction, which is truncated to a whole percent (0.457
                // becomes 45); the callback returns interrupted to the encoder.
                exporter = new VideoEncoder(context, new EncodeProgressListener() {
                    @Override
                    public boolean onProgress(float progress) {
                        publishProgress((int) (progress * 100));
                        return interrupted;
                    }
                });

                exporter.configure(session, outputFile.getPath(), selection);
                exporter.encode();


                if (interrupted) {

                    if (outputFile.exists()) {
                        outputFile.delete();
                    }

                    Logger.log("Video Task mInterrupted");

                } else {

                    // Only after the session is saved under the timestamp is outputPath set, so a
                    // null result means either an interruption or an exception.
                    session.save(context, timeStamp);
                    outputPath = outputFile.getPath();

                }

            } catch (Exception ex) {

                // Exceptions are caught so the task still returns. The stack trace becomes
                // errorMessage, and the null path signals failure to onPostExecute.
                errorMessage = Logger.getStackTrace(ex);
                Logger.logError(errorMessage);
            }


            Logger.log("Video Task End");
            return outputPath;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            // Runs on the main thread; the update is dropped if the activity has been collected.
            EditActivity activity = activityRef.get();

            if (activity != null) {

                activity.updateProgress(values[0]);
            }

            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String outputPath) {

            Logger.log("Video Task onPostExecute");

            EditActivity activity = activityRef.get();

            // An interrupted run delivers nothing. Otherwise a null path means failure, and a real
            // path is passed to the media scanner as video/mp4 before the activity shows the
            // result.
            if (activity != null && !interrupted) {

                if (outputPath == null) {

                    activity.onExportFailed(errorMessage);
                } else {

                    MediaScannerConnection.scanFile(context, new String[]{outputPath}, new String[]{"video/mp4"}, null);
                    activity.onExportSucceeded(outputPath);
                }
            }
            super.onPostExecute(outputPath);
        }
    }
}
