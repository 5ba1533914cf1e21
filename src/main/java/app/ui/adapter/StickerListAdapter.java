/*
 * Shows one tab per repository category in a RecyclerView and keeps the selected tab position in
 * current. A tap stores its position, rebinds every row so that only that tab is marked selected,
 * and then passes the position to the listener.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fenratix.videoslideshowmaker.moviemaker.R;
import sticker.StickerRepository;

/**
 * The category tabs above the sticker grid. A tap marks the tab and reports its position.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.CategoryViewHolder> {
    private final StickerSelectListener listener;
    private final StickerRepository repository;
    /**
     * Starts at 0, so the first tab is marked before any tap.
     */
    private int current = 0;

    public interface StickerSelectListener {
        void onSelected(int position);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameView;

        public CategoryViewHolder(View view) {
            super(view);
            // The inflated row itself is the TextView, so the layout's root must be one.
            this.nameView = (TextView) view;
            view.setOnClickListener(this);
        }

        public void onClick(View v) {
            // Read at tap time rather than stored at bind, since the holder is rebound to other
            // positions as it is recycled.
            int position = getAdapterPosition();
            current = position;
            // A full rebind clears the mark on the previously selected tab.
            notifyDataSetChanged();
            // With a null listener the tap still moves the mark.
            if (listener != null) {
                listener.onSelected(position);
            }
        }
    }

    public StickerListAdapter(StickerSelectListener listener, StickerRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_category, parent, false));
    }

    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.nameView.setText(this.repository.getCategoryName(position));
        // Selected state drives the tab's look. It is set on every bind because holders are
        // recycled.
        holder.nameView.setSelected(position == this.current);
    }

    public int getItemCount() {
        return this.repository.getCategoryCount();
    }
}
