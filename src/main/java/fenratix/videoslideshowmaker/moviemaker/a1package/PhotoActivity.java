/*
 * Photo picker that seeds its selection from the Session's current items, shows a
 * PhotoGridFragment with those paths preselected, and lets the user switch albums through a
 * BucketListFragment laid over the grid. On the next button the grid's selected paths become
 * ImageItems, reusing the session's existing item for a known path, and replace the Session's
 * items. In add mode the activity then finishes; otherwise it sets the session duration from the
 * photo count and opens EditActivity once AdManager's ad completes. Fragments are found by the
 * tags grid_fragment and list_fragment, and their listeners are reattached after recreation.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.resources2.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.photo.BucketListFragment;
import app.photo.PhotoGridFragment;
import app.slideshow.SlideshowPrefs;
import app.project.ImageItem;
import app.project.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Photo picker. Shows photos in a grid, lets the user switch albums and
 * select the photos for the slideshow.
 */
public class PhotoActivity extends AppCompatActivity {
	/** Current album's name */
	private TextView albumName;

	/**
	 * Session items keyed by path, so photos already in the project keep their existing ImageItem
	 * when selected again.
	 */
	private HashMap<String, ImageItem> itemsByPath;

	/**
	 * Paths of the session items in session order, passed to the grid as its initial selection.
	 */
	private ArrayList<String> selectedPaths;

	/** Ad banner */
	LinearLayout adContainer;
	/** AdView object */
	private AdView adView;

	/**
	 * TRUE if photos are added to an existing selection. In that case, the
	 * activity just finishes after selecting photos
	 */
	private boolean addMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		// Built from the session before the grid is shown; a duplicate path keeps the last item in
		// itemsByPath but appears twice in selectedPaths.
		ArrayList<ImageItem> sessionItems = Session.getInstance().getItems();
		itemsByPath = new HashMap<>();
		selectedPaths = new ArrayList<>();
		for (ImageItem item : sessionItems) {
			itemsByPath.put(item.getPath(), item);
			selectedPaths.add(item.getPath());
		}

		Bundle data = getIntent().getExtras();
		if (data != null) {
			if (data.containsKey("add")) {
				// No extras or no add key leaves addMode false.
				addMode = data.getBoolean("add");
			}
		}

		ImageButton btn = findViewById(R.id.close_btn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		setupAdBanner();

		View album = findViewById(R.id.album_btn);
		album.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showAlbumPicker();
			}
		});

		ImageButton nextImage = findViewById(R.id.next_btn);
		nextImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The grid must exist under its tag; initPhotoPicker adds it, or the fragment
				// manager restores it.
				PhotoGridFragment grid = (PhotoGridFragment) getSupportFragmentManager().findFragmentByTag("grid_fragment");
				LinkedList<String> selection = grid.getSelectedPaths();
				// An empty or null selection shows a message and leaves the session unchanged.
				if (selection == null || selection.isEmpty()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(PhotoActivity.this, R.style.MyDialog);
					builder.setTitle(R.string.common_confirm);
					builder.setMessage(R.string.photo_is_empty);
					builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					Dialog dlg = builder.create();
					dlg.show();
					return;
				}

				ArrayList<ImageItem> photos = new ArrayList<>();
				for (String path : selection) {
					ImageItem item = null;
					// A known path reuses the session's ImageItem; an unknown one gets a new
					// ImageItem.
					if (itemsByPath.containsKey(path)) {
						item = itemsByPath.get(path);
					}

					if (item == null) {
						item = new ImageItem(path);
					}
					photos.add(item);
				}

				Session session = Session.getInstance();
				// Replaces the whole session list, so photos deselected in the grid are dropped.
				session.setItems(photos);

				if (addMode) {
					PhotoActivity.this.finish();
					return;
				}

				// Duration is 1000 per photo: five photos give 5000.
				Session.getInstance().setDuration(photos.size() * 1000);
				// EditActivity opens only from the ad callback, and this activity stays on the
				// stack, unlike add mode.
				AdManager.getInstance().showAd(PhotoActivity.this, new AdManager.AdCompleteListener() {
					@Override
					public void onComplete() {
						startActivity(new Intent(PhotoActivity.this, EditActivity.class));
					}
				});
			}
		});

		albumName = findViewById(R.id.album_name);

		if (savedInstanceState == null) {
			initPhotoPicker();
		} else {
			// The restored grid and album list have lost their listeners.
			PhotoGridFragment grid = (PhotoGridFragment) getSupportFragmentManager().findFragmentByTag("grid_fragment");
			grid.setListener(photoListener);
			// The album list exists only if it was open when the activity was recreated.
			BucketListFragment list = (BucketListFragment) getSupportFragmentManager().findFragmentByTag("list_fragment");
			if (list != null) {
				list.setListener(bucketListener);
			}
		}
	}

	/**
	 * Implements no methods; it only gives the grid a listener object.
	 */
	private final PhotoGridFragment.PhotoSelectionListener photoListener = new PhotoGridFragment.PhotoSelectionListener() {

	};

	private final BucketListFragment.BucketSelectionListener bucketListener = new BucketListFragment.BucketSelectionListener() {
		@Override
		public void onBucketSelected(final String bucketId, final String bucketName) {
			// Delay calling PhotoGridFragment functions
			android.os.Handler handle = new Handler(Looper.getMainLooper());
			// The posted runnable runs after this callback returns, which is after the
			// onBackPressed call below has closed the album list.
			handle.postDelayed(new Runnable() {
				@Override
				public void run() {
					PhotoGridFragment grid = (PhotoGridFragment) getSupportFragmentManager().findFragmentByTag("grid_fragment");
					grid.setBucketId(bucketId);
					// A null bucket name stands for all photos and shows the photo_all string.
					if (bucketName == null) {
						albumName.setText(R.string.photo_all);
					} else {
						albumName.setText(bucketName);
					}
				}
			}, 0);
			// Closes the album list, which showAlbumPicker put on the back stack.
			onBackPressed();
		}
	};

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
		// Width in dp: 1080 px at density 2.625 gives 411.
		int adWidth = (int) (widthPixels / density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}

	/**
	 * Loads banner ad
	 */
	private void loadAd() {
		AdRequest request = new AdRequest.Builder().build();

		AdSize adSize = createAdSize();

		adView.setAdSize(adSize);
		adView.loadAd(request);
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Creates and initializes banner ad
	 */
	public void setupAdBanner() {
		adContainer = findViewById(R.id.native_ad_container);
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.admob_banner));

		// Clears the container before adding this banner, so only one AdView is shown.
		adContainer.removeAllViews();
		adContainer.addView(adView);

		loadAd();
	}

	/**
	 * Show grid fragment with the given items selected
	 * 
	 * @param items
	 *            Selected items
	 */
	public void showGridFragment(ArrayList<String> items) {
		PhotoGridFragment photoGrid = PhotoGridFragment.newInstance(items);
		photoGrid.setListener(photoListener);
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		// The grid is not on the back stack, so Back from the grid leaves the activity instead of
		// removing it.
		trans.setCustomAnimations(R.anim.photogallery_grid_appear, R.anim.photogallery_list_disappear);
		trans.add(R.id.container, photoGrid, "grid_fragment");
		trans.commit();
	}

	/**
	 * Show the album list, or close it if it is already shown
	 */
	public void showAlbumPicker() {
		// Acts as a toggle: if the list is already shown, Back pops it instead of adding a second
		// one.
		if (getSupportFragmentManager().findFragmentByTag("list_fragment") != null) {
			onBackPressed();
			return;
		}
		BucketListFragment fragment = BucketListFragment.newInstance();
		fragment.setListener(bucketListener);
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.setCustomAnimations(R.anim.photogallery_list_appear, R.anim.photogallery_grid_disappear);
		trans.add(R.id.container, fragment, "list_fragment");
		// On the back stack so that Back, and a second tap on the album button, remove the list.
		trans.addToBackStack(null);
		trans.commit();
	}

	/**
	 * Initializes photo picker
	 */
	public void initPhotoPicker() {
		showGridFragment(selectedPaths);
		// The guide keeps appearing until the negative button records it as shown; OK only closes
		// the dialog.
		if (!SlideshowPrefs.getInstance(this).isPhotoGuide()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
			builder.setTitle(R.string.common_confirm);
			builder.setMessage(R.string.photo_guide);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton(R.string.common_noretry, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SlideshowPrefs.getInstance(PhotoActivity.this).setPhotoGuideShown();
				}
			});
			Dialog dlg = builder.create();
			dlg.show();
		}
	}

}
