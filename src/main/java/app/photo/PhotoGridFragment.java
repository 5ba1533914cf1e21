/*
 * Shows device images, leaving out GIFs, in a three-column grid, either across all folders or
 * within one bucket. The user can toggle them up to a limit. reloadCursor runs a MediaStore query,
 * swaps the new cursor into PhotoGridAdapter and closes the old one. That adapter keeps the
 * selected paths, seeded from the list passed to newInstance. onItemClick reads the tapped row's
 * path from the same cursor and asks the adapter to toggle it, showing a toast when the limit
 * blocks it.
 */
package app.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedList;

import app.slideshow.Logger;
import app.slideshow.SlideshowPrefs;
import app.ui.adapter.PhotoGridAdapter;

import fenratix.videoslideshowmaker.moviemaker.R;

public class PhotoGridFragment extends Fragment implements AdapterView.OnItemClickListener {

  public interface PhotoSelectionListener {
  }

  /**
   * Current query result, shared with the adapter; the fragment closes it on reload or destroy.
   */
  Cursor cursor;
  PhotoGridAdapter adapter;
  ArrayList<String> photoPaths;
  GridView gridView;
  /**
   * A null value means all buckets.
   */
  String bucketId;

  PhotoSelectionListener listener;

  private void reloadCursor()
  {

    Cursor oldCursor = this.cursor;

    // 新的游标
    String[] mProjection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };

    String select = null;
    String[] selectArg = null;

    // For example, a bucket id "123" gives the selection "bucket_id=? and mime_type!=?" with args
    // "123" and "image/gif"; a null id keeps only the MIME filter.
    if (bucketId != null) {
      selectArg = new String[] { bucketId, "image/gif" };
      select = MediaStore.Images.Media.BUCKET_ID + "=? and " + MediaStore.Images.Media.MIME_TYPE + "!=?";
    }
    else {
      selectArg = new String[] { "image/gif" };
      select = MediaStore.Images.Media.MIME_TYPE + "!=?";
    }

    this.cursor = getContext().getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mProjection, select, selectArg, MediaStore.Images.Media.DATE_TAKEN + " DESC");

    adapter.swapCursor(this.cursor);
    adapter.notifyDataSetChanged();

    // The old cursor is closed only after the adapter has moved to the new one, so the adapter
    // never holds a closed cursor.
    if (oldCursor != null) {
      Logger.log("old cursor close");
      oldCursor.close();
    }
  }

  public static PhotoGridFragment newInstance(ArrayList<String> selectedList)
  {
    PhotoGridFragment f = new PhotoGridFragment();
    // With a null list no arguments are set, and photoPaths stays null.
    if (selectedList != null) {
      Bundle args = new Bundle();
      args.putStringArrayList("photos", selectedList);
      f.setArguments(args);
    }
    return f;
  }

  public LinkedList<String> getSelectedPaths()
  {
    return adapter.getSelectedPaths(); // 人选择的照片
  }

  /**
   * Needs the adapter from onCreateView, since reloadCursor swaps into it.
   */
  public void setBucketId(String bucketId)
  {
    this.bucketId = bucketId;
    reloadCursor();
  }

  public void setListener(PhotoSelectionListener listener)
  {
    this.listener = listener;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Selection works only once a listener is set.
    if (listener != null) {

      // The grid position is used as the cursor row, since the adapter shows this same cursor.
      cursor.moveToPosition(position);
      String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)); // 图片列

      // The limit is 50, raised to 70 when SlideshowPrefs' isPrimium returns true.
      int max_photo_num = 50;

      if (SlideshowPrefs.getInstance(getContext()).isPrimium()) {
        max_photo_num = 70;
      }

      // A false return means the photo was not toggled under the limit, so the user is warned.
      if (!adapter.toggleSelection(max_photo_num, imagePath)) {
        Toast.makeText(getContext(), R.string.photo_limit_max, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      photoPaths = getArguments().getStringArrayList("photos");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View view = inflater.inflate(R.layout.fragment_photogrid, container, false);

    gridView = (GridView) view.findViewById(android.R.id.list);

    // The cursor is usually still null here; reloadCursor below supplies the first real one.
    adapter = new PhotoGridAdapter(getContext(), cursor, 0);
    adapter.addSelectedPaths(photoPaths); // 添加已经选择好的图片

    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(this);

    gridView.setNumColumns(3);
    gridView.setHorizontalSpacing(2);
    gridView.setVerticalSpacing(2);
    reloadCursor();

    return view;
  }

  @Override public void onDestroy()
  {
    super.onDestroy();

    if (cursor != null && !cursor.isClosed()) {
      Logger.log("cursor close in destroy");
      cursor.close();
    }
  }
}
