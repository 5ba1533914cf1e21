/*
 * Shows device photos from a cursor as a grid and tracks which ones the user has picked, in the
 * order they were picked. Each cell shows a Glide thumbnail, and a picked cell also shows a border
 * with its 1-based place in the pick order. toggleSelection changes the picks and redraws the
 * grid. addSelectedPaths seeds the picks, and getSelectedPaths gives the caller the live list.
 */
package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

import com.bumptech.glide.Glide;
import fenratix.videoslideshowmaker.moviemaker.R;

public class PhotoGridAdapter extends CursorAdapter {
    private Context context;
    /**
     * Paths in pick order. A path's index plus one is the number shown on its cell.
     */
    private LinkedList<String> selectedPaths;
    private int thumbnailSize;

    public PhotoGridAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        initialize(context);
    }

    private void initialize(Context context) {
        this.context = context;
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.photo_thumnail_size);
        this.selectedPaths = new LinkedList();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up on the next redraw.
     */
    public LinkedList<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        ImageView imageView = (ImageView) view.findViewById(R.id.item_photogrid_iv);
        // Reads the file path from the cursor's "_data" column, which the caller's query must
        // include.
        String path = cursor.getString(cursor.getColumnIndex("_data"));

        Glide.with(this.context).load(new File(path)).centerCrop().crossFade().into(imageView);
        ViewGroup borderView = (ViewGroup) view.findViewById(R.id.item_checked);
        TextView countView = (TextView) view.findViewById(R.id.item_checked_count);
        if (this.selectedPaths.contains(path)) {
            // The number shown is the pick order. A photo picked third has index 2 and shows "3".
            int realPosition = this.selectedPaths.indexOf(path);
            borderView.setVisibility(View.VISIBLE);
            countView.setText(String.format(Locale.US, "%d", new Object[]{Integer.valueOf(realPosition + 1)}));
            return;
        }
        // Recycled cells must hide the border, or a cell for an unpicked photo would keep an
        // earlier photo's mark.
        borderView.setVisibility(View.GONE);
    }

    public void addSelectedPaths(ArrayList<String> paths) {
        if (paths != null) {
            // Appends without checking for duplicates or the maximum, and does not redraw.
            this.selectedPaths.addAll(paths);
        }
    }

    /**
     * Deselecting always succeeds. Selecting fails and returns false, with no refresh, once
     * maxCount paths are held. With 5 allowed and 5 held, a sixth is refused.
     */
    public boolean toggleSelection(int maxCount, String path) {
        if (this.selectedPaths.contains(path)) {
            this.selectedPaths.remove(path);
        } else if (this.selectedPaths.size() >= maxCount) {
            return false;
        } else {
            this.selectedPaths.add(path);
        }
        // The whole grid is redrawn because removing one pick changes the numbers of every later
        // pick. With A, B and C picked, removing A makes B show "1" and C show "2".
        notifyDataSetChanged();
        return true;
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_photogrid, parent, false);
    }

    /**
     * CursorAdapter's swapCursor returns the previous cursor without closing it, so closing it is
     * left to the caller.
     */
    public Cursor swapCursor(Cursor newCursor) {
        return super.swapCursor(newCursor);
    }
}
