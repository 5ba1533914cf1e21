/*
 * Shows the device's image folders in a grid, with an extra "all photos" row above it, and reports
 * the user's choice through BucketSelectionListener. When the view is built, queryBuckets reads
 * MediaStore once per call and reduces it to one BucketItem per folder, and that list feeds both
 * FolderAdapter and the click lookup in onItemClick. bindAllPhotosItem runs its own MediaStore
 * query over every image to fill the "all photos" row. A grid tap passes that folder's id and name
 * to the listener, and a tap on the "all photos" row passes nulls.
 */
package app.photo;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources2.BucketItem;
import com.bumptech.glide.Glide;
import app.ui.adapter.FolderAdapter;

import fenratix.videoslideshowmaker.moviemaker.R;

public class BucketListFragment extends Fragment implements AdapterView.OnItemClickListener {

  /**
   * Implemented by the host to hear which folder was picked.
   */
  public interface BucketSelectionListener {
    /**
     * Callback method for bucket selection
     *
     * @param id
     *            Bucket id. May be {@code null} for all buckets
     */
    void onBucketSelected(String id, String name);
  }

  /**
   * May stay null, and then taps are ignored.
   */
  BucketSelectionListener listener;
  FolderAdapter adapter;

  GridView gridView;
  /**
   * Holds the list given to the adapter, so a grid position indexes the same BucketItem here.
   */
  List<BucketItem> buckets;

  public BucketListFragment() { }

  public static BucketListFragment newInstance()
  {
    return new BucketListFragment();
  }

  /**
   * Fills the "all photos" row. Because rows are sorted by DATE_MODIFIED descending, the first row
   * is the most recently modified image, and its file path becomes the thumbnail. For example,
   * with 12 images the subtitle reads "12 Photos"; with none, or a null cursor, it keeps "0
   * Photos" and no image is loaded.
   */
  private void bindAllPhotosItem(ViewGroup root)
  {

    ImageView thumbView = (ImageView) root.findViewById(R.id.listview_item_iv_async);
    TextView titleView = (TextView) root.findViewById(R.id.listview_item_tv_title);
    TextView subtitleView = (TextView) root.findViewById(R.id.listview_item_tv_subtitle);

    // 设置专辑名字、照片数量

    String subtitle = "0 Photos";

    // 查询照片按照时间倒序

    final String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA };

    final Cursor cursor = getContext().getContentResolver()
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

    if (cursor != null && cursor.getCount() > 0) {

      cursor.moveToFirst();

      // 设置最后一张照片为专辑照片
      int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

      // 设置缩略图
      Resources res = getContext().getResources();
      // The same pixel size is used for width and height, so the center crop is square.
      int thumnailSize = res.getDimensionPixelSize(R.dimen.photo_thumnail_size);

      Glide.with(getContext())
          .load(new File(cursor.getString(columnIndex)))
          .override(thumnailSize, thumnailSize)
          .centerCrop()
          .crossFade()
          .into(thumbView);

      // Locale.US keeps the digits in ASCII whatever the device locale is.
      subtitle = String.format(Locale.US, "%d Photos", cursor.getCount());
    }
    // Closed whether or not it had rows.
    if (cursor != null) {
      cursor.close();
    }

    titleView.setText(R.string.photo_all);
    subtitleView.setText(subtitle);
  }

  /**
   * Builds one BucketItem per run of consecutive rows with the same bucket id, in display-name
   * order, then bucket id order.
   */
  public List<BucketItem> queryBuckets()
  {
    List<BucketItem> buckets = new ArrayList<>();

    // Any failure, such as a null context or a provider error, is printed and leaves the list as
    // it stood, possibly empty.
    try {
      ContentResolver contentResolver = getContext().getContentResolver();
      String[] projection = new String[] { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,

          MediaStore.Images.Media.DATA // 获取图片的data目录，作为设置专辑封面
      };

      Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + ", " + MediaStore.Images.Media.BUCKET_ID);// 按照专辑名字升序

      if (cursor != null && cursor.getCount() > 0) {
        // -1 serves as the starting value, so the first row always starts a new bucket.
        long lastBucketId = -1;

        while (cursor.moveToNext()) {

          long bucketId = cursor.getLong(0);

          // Only the previous row is compared; the sort by name, then id, keeps each bucket's rows
          // adjacent even when two folders share a name.
          if (lastBucketId != bucketId) {
            BucketItem bucket = new BucketItem();
            bucket.setId(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
            bucket.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
            // The cover is the DATA path of the first row seen for the bucket, in the query's sort
            // order.
            bucket.setCoverPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            buckets.add(bucket);

            lastBucketId = bucketId;
          }
        }
      }
      if (cursor != null) {
        cursor.close();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return buckets;
  }

  public void setListener(BucketSelectionListener listener)
  {
    this.listener = listener;
  }

  /**
   * The position maps straight into buckets because the adapter was built from that same list.
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (listener != null) {
      listener.onBucketSelected(buckets.get(position).getId(), buckets.get(position).getName());
    }
  }

  /**
   * Builds the grid from a fresh bucket query; a tap on the space_view area acts as a back press.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View view = inflater.inflate(R.layout.fragment_photolist, container, false);

    view.findViewById(R.id.space_view).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getActivity().onBackPressed();//点击空白区，退出
      }
    });

    gridView = (GridView) view.findViewById(android.R.id.list);

    List<BucketItem> allBuckets = queryBuckets();

    System.out.println("ALBUM==  " + allBuckets.size());
    buckets = new ArrayList<BucketItem>();
    buckets = queryBuckets();
    // With no folders, the grid gets neither an adapter nor a click listener, so it stays empty.
    if (buckets.size() > 0) {
      adapter = new FolderAdapter(getContext(), buckets);
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(this);
    }

    ViewGroup allphotoRoot = (ViewGroup) view.findViewById(R.id.listview_root);
    allphotoRoot.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v)
      {
        if (listener != null) {
          // Nulls here mean all buckets, as the callback's contract describes.
          listener.onBucketSelected(null, null);
        }
      }
    });

    // The "all photos" row is filled only after its click listener is set. Its query runs on the
    // calling thread, like queryBuckets.
    bindAllPhotosItem(allphotoRoot);

    return view;
  }

  @Override public void onDestroy()
  {
    super.onDestroy();
  }
}
