/*
 * Backs a GridView of stickers for the current category, asking the repository for that category's
 * resource ids on every count, item and view call. The selection is a list of resource ids, not
 * positions, so it does not depend on the shown category, and a sticker keeps its mark whenever
 * its category is shown again. Each change to the category or the selection calls
 * notifyDataSetChanged so the grid redraws the activated marks.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import app.project.StickerItem;
import fenratix.videoslideshowmaker.moviemaker.R;
import sticker.StickerRepository;

/**
 * The stickers of one category. A tap toggles a sticker's selection; the selection is kept when
 * the category changes and comes back in the order it was made.
 */
public class StickerGridAdapter extends BaseAdapter {
    private final Context context;
    private final StickerRepository repository;
    private int category;
    /**
     * Resource ids in tap order; getSelectedItems keeps this order.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();

    public StickerGridAdapter(Context context, StickerRepository repository, int category) {
        this.context = context;
        this.repository = repository;
        this.category = category;
    }

    public void showCategory(int category) {
        this.category = category;
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        Integer resId = getItem(position);
        // resId is an Integer, so this is remove(Object) by value, not remove(int) by index. It
        // returns false when the id was not selected, and the id is then appended. Tapping a
        // selected sticker again removes it, and reselecting puts it at the end.
        if (!this.selected.remove(resId)) {
            this.selected.add(resId);
        }
        notifyDataSetChanged();
    }

    public ArrayList<StickerItem> getSelectedItems() {
        ArrayList<StickerItem> items = new ArrayList<>();
        // Each call builds new StickerItem objects, named through the repository.
        for (int resId : this.selected) {
            items.add(new StickerItem(resId, this.repository.getName(resId)));
        }
        return items;
    }

    @Override
    public int getCount() {
        return this.repository.getStickers(this.category).length;
    }

    @Override
    public Integer getItem(int position) {
        return this.repository.getStickers(this.category)[position];
    }

    @Override
    public long getItemId(int position) {
        // The resource id doubles as the row id.
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; a new one is inflated only when the grid has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sticker_grid, parent, false);
        }
        // The inflated row's root must be an ImageView for the cast below.
        int resId = getItem(position);
        ((ImageView) convertView).setImageResource(resId);
        // Activated state drives the selected look. It is set on every bind, since a recycled row
        // may carry another sticker's state.
        convertView.setActivated(this.selected.contains(resId));
        return convertView;
    }
}
