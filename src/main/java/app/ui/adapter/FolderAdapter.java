/*
 * Lists photo albums for a ListView, each row showing the album's cover image, its name and how
 * many images it holds. The count is not stored in BucketItem. countPhotos asks the MediaStore
 * images table for the album's bucket id each time a row is built.
 */
package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;
import java.util.Locale;

import app.resources2.BucketItem;
import com.bumptech.glide.Glide;
import fenratix.videoslideshowmaker.moviemaker.R;

public class FolderAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list of albums, used as-is for count, item lookup and row building.
     */
    private List<BucketItem> folders;
    private LayoutInflater inflater;

    public FolderAdapter(Context context, List<BucketItem> albums) {
        this.context = context;
        folders = albums;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Selects only the "_id" column of images whose bucket_id equals the given id, then returns
     * the number of rows. The resolver returns null when the query cannot run, and that counts as
     * 0.
     */
    private int countPhotos(String imageBucketId) {
        String[] projection = new String[]{"_id"};
        String whereClause = "bucket_id=?";
        String[] whereArgs = new String[]{imageBucketId};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, whereClause, whereArgs, null);
        if (cursor == null) {
            return 0;
        }
        int count = cursor.getCount();
        // The cursor is closed once its count is read, as it is not needed beyond that.
        cursor.close();
        return count;
    }

    public int getCount() {
        return folders.size();
    }

    public Object getItem(int position) {
        return folders.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so they are not stable if the album list changes.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View picture = inflater.inflate(R.layout.item_photolist, null);
        ImageView imageView = (ImageView) picture.findViewById(R.id.listview_item_iv_async);
        TextView textView = (TextView) picture.findViewById(R.id.listview_item_tv_title);
        TextView countView = (TextView) picture.findViewById(R.id.listview_item_tv_subtitle);
        Glide.with(context).load(new File(folders.get(position).getCoverPath())).centerCrop().crossFade().into(imageView);
        textView.setText(folders.get(position).getName());
        // Runs a MediaStore query for each row built. Locale.US keeps the digits as ASCII, so 12
        // matching images give "12 Photos".
        countView.setText(String.format(Locale.US, "%d Photos", new Object[]{Integer.valueOf(countPhotos(folders.get(position).getBucketId()))}));
        return picture;
    }
}
