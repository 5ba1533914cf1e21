package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import data.DataProvider;
import app.photo.PhotoEditFragment;
import app.slideshow.SlideshowPrefs;
import app.project.ImageItem;
import app.project.Session;

import java.util.ArrayList;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Screen for reordering the selected photos.
 */
public class PhotoOrderActivity extends BaseActivity {
	/** Selected photos */
	private ArrayList<ImageItem> selectedPhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setupToolbar(Bundle savedInstanceState) {
		super.setupToolbar(savedInstanceState);

		actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);

		// Backup photos in case it is cancelled
		selectedPhotos = new ArrayList<>();
		selectedPhotos.addAll(Session.getInstance().getItems());

		// Added only on first creation. The "data provider" tag is how getSelectionModel and
		// getSortOrder find it.
		if (savedInstanceState == null) {
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			trans.add(R.id.container, new PhotoEditFragment(), "data provider");
			trans.commit();
		}

		// Shown every time until the user picks "no retry".
		if (!SlideshowPrefs.getInstance(this).isPhotoOrderAlert()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
			builder.setTitle(R.string.common_confirm);
			builder.setMessage(R.string.photoorder_alert);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton(R.string.common_noretry, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					SlideshowPrefs.getInstance(PhotoOrderActivity.this).setPhotoOrderAlertShown();
				}
			});
			Dialog dlg = builder.create();
			dlg.show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The toolbar home arrow acts like Back, which restores the backup.
			onBackPressed();
			return true;
		}
		if (item.getItemId() == R.id.menu_done) {
			ArrayList<ImageItem> items = new ArrayList<>();
			DataProvider model = getSelectionModel();

			// The fragment's edit mode is what gets stored as the session scale type.
			int order = getSortOrder();

			int count = model.getCount();
			// At least one photo is required. With none, a notice is shown and the session is left
			// unchanged.
			if (count == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
				builder.setMessage(R.string.photo_one_exist);
				builder.setCancelable(true);
				builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				Dialog dlg = builder.create();
				dlg.show();

				return false;
			}

			for (int i = 0; i < count; i++) {
				// The model's order becomes the new photo order.
				ImageItem photo = (ImageItem) model.getItem(i).getData();
				items.add(photo);
			}

			// Set scale type
			if (Session.getInstance().getScaleType() != order) {
				Session.getInstance().setScaleType(order);
			}

			// The session items are replaced only after the scale type is set. Done does not go through
			// onBackPressed, so the backup is not restored.
			Session.getInstance().setItems(items);

			finish();
		}
		// Returns false for every other item, including Done.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Revert selected photos
		Session session = Session.getInstance();
		// The backup is restored before leaving, so leaving with Back discards any reordering.
		session.setItems(selectedPhotos);
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_selection, menu);
		return true;
	}

	/**
	 * Returns selection model with order
	 * 
	 * @return selection model with current order
	 */
	public DataProvider getSelectionModel() {
		DataProvider model;
		model = ((PhotoEditFragment) getSupportFragmentManager().findFragmentByTag("data provider")).getOrderList();

		return model;
	}

	/**
	 * Returns selected sort order from sort-menu
	 * 
	 * @return selected sort order
	 */
	public int getSortOrder() {
		return ((PhotoEditFragment) getSupportFragmentManager().findFragmentByTag("data provider")).getEditMode();
	}

}
