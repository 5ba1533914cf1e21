/*
 * Result screen for a finished video: shows the path and a thumbnail of the file named by
 * EditActivity.videoPath, with play and share buttons that pass that file to other apps as a
 * FileProvider content URI with read permission. A banner ad is loaded into the page. Back and the
 * toolbar home arrow both start FirstPage with CLEAR_TOP instead of returning to the previous
 * screen.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;

import thumbnail.ThumbnailTask;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * 
 * Save activity, shows the saved video with play and share actions
 */
public class SaveActivity extends BaseActivity {
	/**
	 * Copied in setupToolbar and read by both buttons.
	 */
	private String filePath;

	TextView filePathView;
	
	ImageView thumbnailView;
	
	ImageButton playButton;
	
	ImageView shareButton;
	/** Ad banner */
	LinearLayout adContainer;

	private AdView adView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_save;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setupToolbar(Bundle savedInstanceState) {
		super.setupToolbar(savedInstanceState);

		actionBar.setTitle(R.string.title_save);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);
		// Taken from a static field rather than the intent, so it is whatever EditActivity last
		// stored there.
		filePath = EditActivity.videoPath;
		filePathView = (TextView)findViewById(R.id.file_path);
		playButton = (ImageButton)findViewById(R.id.btn_play);
		thumbnailView = (ImageView)findViewById(R.id.thumnail_image);
		filePathView.setText(filePath);
		// The thumbnail comes from a ThumbnailTask given only the image view; its other two
		// arguments are null.
		new ThumbnailTask(null, thumbnailView, null).execute(filePath);
		shareButton = (ImageView)findViewById(R.id.btn_share);
		
		setupAdBanner();
		
		playButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    // The authority is the package name plus .provider; getUriForFile throws if no
			    // provider with that authority covers the file.
			    intent.setDataAndType(FileProvider.getUriForFile(SaveActivity.this, getApplicationContext().getPackageName()+".provider", new File(filePath)), "video/*");
			    // Lets the receiving player read the content URI.
			    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				File file = new File(filePath);
				// Share checks that the file exists first; a missing file only shows a toast.
				if (file.exists()) {
					Intent shareIntent = new Intent(Intent.ACTION_SEND);			
					shareIntent.setType("video/*");
					shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(SaveActivity.this, getPackageName()+".provider",file));
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The chooser is titled with the app name.
					startActivity(Intent.createChooser(shareIntent, getString(R.string.app_name)));
				} else {
					Toast.makeText(SaveActivity.this, "File Not Available", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Computes the adaptive banner size for the screen width
	 * 
	 * @return banner ad size
	 */
	private AdSize createAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;
		// Width in dp: 1080 px at density 3.0 gives 360.
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Loads banner ad
	 */
	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();

		AdSize adSize = createAdSize();
		adView.setAdSize(adSize);
		adView.loadAd(adRequest);
	}

	/**
	 * Creates and initializes banner ads
	 */
	public void setupAdBanner() {
		adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.admob_banner));

		// Clears the container before adding this banner, so only one AdView is shown.
		adContainer.removeAllViews();
		adContainer.addView(adView);

		loadAd();

	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Back to first page
	 */
	private void returnToFirstPage() {
		Intent firstPage = new Intent(this, FirstPage.class);
		// With CLEAR_TOP, an existing FirstPage in the task is brought forward and the screens
		// above it, this one included, are closed.
		firstPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(firstPage);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back leaves this screen only through the FirstPage start.
		returnToFirstPage();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow takes the same path as Back.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
