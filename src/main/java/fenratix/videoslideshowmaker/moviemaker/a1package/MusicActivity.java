/*
 * Lets the user preview songs from a music list and pick one as background music. Tapping a song
 * opens a MusicPlayerDialog; its use button posts a DownloadTask whose callback stores the song in
 * selectedMusic and hands it to returnSelectedMusic, which writes a Selection into the Session
 * singleton, sets RESULT_OK and finishes. That hand-back only runs while the activity is resumed;
 * a download that ends in the background stays in selectedMusic and is delivered from onResume. On
 * first creation a warning dialog appears when the active network is mobile data.
 */
package fenratix.videoslideshowmaker.moviemaker.a1package;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.BaseDialog;
import app.dialog.MusicPlayerDialog;
import app.photo.MusicListFragment;
import media.DownloadTask;
import media.SongInfo;
import app.project.Selection;
import app.project.Session;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.fragment.AbsListFragment;

/** Activity for choosing a background music */
public class MusicActivity extends BaseActivity {
	/** Music player */
	private MusicPlayerDialog playerDialog;
	/** Selected music */
	private SongInfo selectedMusic;
	/** TRUE if Activity is on the foreground */
	private boolean resumed;

	/**
	 * Clears any earlier choice; on first creation adds the list for album 9999 and checks the
	 * network type.
	 */
	@Override
	protected void setupToolbar(Bundle savedInstanceState) {
		super.setupToolbar(savedInstanceState);

		actionBar.setTitle(R.string.title_music);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_left_arrow);

		selectedMusic = null;

		if (savedInstanceState == null) {
			// Show the default album
			addListFragment(9999);
			warnMobileDataDownload();
		} else {
			// The restored list has lost its click listener.
			((MusicListFragment) getSupportFragmentManager().findFragmentById(R.id.container))
					.setItemClickListener(songClickListener);
		}
	}

	/**
	 * Shared by addListFragment and the restore path, so fresh and restored lists both route taps
	 * to onMusicChosen.
	 */
	private final AbsListFragment.ItemClickListener songClickListener = new AbsListFragment.ItemClickListener() {
		@Override
		public void onItemClicked(AdapterView<?> grid, View view, int position, long itemId) {
			// The adapter must hold SongInfo items; the tapped position's item is cast directly.
			SongInfo sound = (SongInfo) grid.getAdapter().getItem(position);
			onMusicChosen(sound);
		}
	};

	/**
	 * Add list fragment
	 *
	 * @param albumId album's ID
	 */
	public MusicListFragment addListFragment(int albumId) {
		MusicListFragment fragment = MusicListFragment.newInstance(albumId);
		fragment.setItemClickListener(songClickListener);
		// The fragment is added, not replaced, and not put on the back stack.
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.container, fragment);
		trans.commit();
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow acts like Back; the call still falls through to the superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		// Set before delivering, because returnSelectedMusic does nothing while resumed is false.
		resumed = true;
		if (selectedMusic != null) {
			returnSelectedMusic(selectedMusic);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses preview playback whenever the activity leaves the foreground.
		resumed = false;
		if (playerDialog != null) {
			playerDialog.pause();
		}
	}

	private void returnSelectedMusic(SongInfo song) {
		// While paused nothing happens; the song stays in selectedMusic and onResume calls this
		// again.
		if (resumed) {
			Session session = Session.getInstance();

			// Set selected song
			Selection sel = new Selection(song);
			session.setSelection(sel);

			// Back to home screen
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * Music is chosen
	 *
	 * @param sound
	 *            music information
	 */
	private void onMusicChosen(SongInfo sound) {
		useMusic(sound);
	}

	private void warnMobileDataDownload() {
		// Only TYPE_MOBILE shows the warning; no network, Wi-Fi and every other type show nothing.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo == null) {
			// No Network connection
		} else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			// WiFi connection
		} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			// Mobile Connection, warn user
			AlertDialog.Builder builder = new AlertDialog.Builder(MusicActivity.this, R.style.MyDialog);
			builder.setTitle(R.string.common_confirm);
			builder.setMessage(R.string.music_download_alert);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			Dialog dlg = builder.create();
			dlg.show();
		} else {
			// Other kind of connection
		}
	}

	/**
	 * Dismiss the current player dialog
	 */
	synchronized private void dismissPlayerDialog() {
		// Clearing the field lets the next useMusic build a fresh dialog.
		if (playerDialog != null) {
			playerDialog.dismiss();
			playerDialog = null;
		}
	}

	/**
	 * Show a new player dialog
	 *
	 * @param sound
	 *            sound to be played on this
	 */
	synchronized private void useMusic(SongInfo sound) {
		// At most one player dialog is held: the previous one is dismissed before the new one is
		// built.
		dismissPlayerDialog();

		playerDialog = new MusicPlayerDialog(this, sound);
		playerDialog.setPositiveButtonRes(R.string.music_use, new BaseDialog.ButtonListener() {
			@Override
			public void onClick() {
				// Read at click time from whatever dialog the field holds then.
				SongInfo info = playerDialog.getMusic();	// Music to be downloaded
				// The download starts from a runnable posted on the inherited handler, not inside
				// the click itself.
				handler.post(new Runnable() {
					@Override
					public void run() {
						DownloadTask task = new DownloadTask(MusicActivity.this);
						task.setListener(new DownloadTask.DownloadCallback() {
							@Override
							public void onDownloaded(final SongInfo info) {
								// Stored first so a download finishing while paused is still
								// delivered later by onResume.
								selectedMusic = info;
								returnSelectedMusic(selectedMusic);
							}
						});
						task.execute(info);
					}
				});
			}
		});
		playerDialog.show2();
	}

}
