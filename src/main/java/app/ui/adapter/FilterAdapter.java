/*
 * Shows a fixed set of filter preview images and marks the one whose value matches the selection
 * given at construction. Each entry pairs a drawable with a filter value, and a tap reports that
 * value to the listener. The adapter never changes its own selection, so the marker only moves if
 * the caller builds a new adapter or otherwise changes what is bound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import fenratix.videoslideshowmaker.moviemaker.R;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private final OnFilterSelectedListener listener;
    /**
     * Filled once in the constructor, and its order decides the order shown on screen.
     */
    private List<FilterItem> filters = new ArrayList();
    /**
     * Fixed at construction. Taps do not update it.
     */
    private int selectedValue;

    /**
     * The preview drawable, and the value reported when this entry is tapped.
     */
    public class FilterItem {
        public int drawableRes;
        public int value;

        public FilterItem(int drawableRes, int value) {
            this.drawableRes = drawableRes;
            this.value = value;
        }
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int value);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public FilterItem filter;
        public final ImageView imageView;
        public final View selectedView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageview);
            this.selectedView = itemView.findViewById(R.id.color_view_selected);
        }

        public void bind(FilterItem filter) {
            this.filter = filter;
            this.imageView.setImageResource(filter.drawableRes);
            // Marks the entry whose value equals the selection. With selectedValue 3 the third
            // entry, filter_2, is marked.
            this.selectedView.setVisibility(filter.value == selectedValue ? View.VISIBLE :View.GONE);
            this.imageView.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (listener != null) {
                // Reports the filter value, not the position. Tapping the ninth entry, position 8,
                // reports 1.
                listener.onFilterSelected(this.filter.value);
            }
        }
    }

    /**
     * The values are not in position order and skip numbers. Position 0 holds 0 and position 8
     * holds 1, while 6, 8, 12, 16 and 18 appear nowhere, so a selectedValue of one of those marks
     * no entry.
     */
    public FilterAdapter(OnFilterSelectedListener listener, int selectedValue) {
        this.listener = listener;
        filters.add(new FilterItem(R.drawable.ic_not_interested_black_36dp, 0));
        filters.add(new FilterItem(R.drawable.filter_1, 2));
        filters.add(new FilterItem(R.drawable.filter_2, 3));
        filters.add(new FilterItem(R.drawable.filter_3, 4));
        filters.add(new FilterItem(R.drawable.filter_4, 5));
        filters.add(new FilterItem(R.drawable.filter_5, 7));
        filters.add(new FilterItem(R.drawable.filter_6, 9));
        filters.add(new FilterItem(R.drawable.filter_7, 10));
        filters.add(new FilterItem(R.drawable.filter_8, 1));
        filters.add(new FilterItem(R.drawable.filter_9, 13));
        filters.add(new FilterItem(R.drawable.filter_10, 11));
        filters.add(new FilterItem(R.drawable.filter_11, 14));
        filters.add(new FilterItem(R.drawable.filter_12, 15));
        filters.add(new FilterItem(R.drawable.filter_13, 17));
        filters.add(new FilterItem(R.drawable.filter_14, 19));
        this.selectedValue = selectedValue;
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filtergrid, parent, false));
    }

    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(this.filters.get(position));
    }

    public int getItemCount() {
        return this.filters.size();
    }
}
