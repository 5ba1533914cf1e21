/*
 * Shows every ColorPalette color as a swatch and marks the one currently chosen as the font color.
 * Tapping a swatch first stores it as the selection, then redraws the whole grid so only that
 * swatch shows its marker, and finally tells the listener. The selection lives in the adapter and
 * is read by each holder's bind.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import data.ColorPalette;
import fenratix.videoslideshowmaker.moviemaker.R;

public class ColorFontAdapter extends RecyclerView.Adapter<ColorFontAdapter.ColorFontViewHolder> {
    private final OnFontColorSelectedListener listener;
    /**
     * Compared against each swatch's color in bind. If it matches no palette entry, no swatch is
     * marked.
     */
    private int selectedColor;

    public interface OnFontColorSelectedListener {
        void onFontColorSelected(int color);
    }

    public class ColorFontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int color;
        public final View colorView;
        public final View selectedView;

        public ColorFontViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.color_view);
            this.selectedView = itemView.findViewById(R.id.color_view_selected);
        }

        public void bind(int color) {
            this.color = color;
            this.colorView.setBackgroundColor(color);
            this.colorView.setOnClickListener(this);
            // With selectedColor equal to the bound color the marker shows, otherwise it is
            // removed, so recycled views never keep a stale mark.
            this.selectedView.setVisibility(color == selectedColor ? View.VISIBLE : View.GONE);
        }

        public void onClick(View v) {
            // The selection is updated before the full redraw, so the rebind marks the new swatch
            // and clears the old one.
            selectedColor = this.color;
            notifyDataSetChanged();
            if (listener != null) {
                listener.onFontColorSelected(this.color);
            }
        }
    }

    public int getItemCount() {
        // The grid is as long as the palette, and each position maps to ColorPalette.getColor of
        // that position.
        return ColorPalette.getCount();
    }

    public ColorFontAdapter(OnFontColorSelectedListener listener, int selectedColor) {
        this.listener = listener;
        this.selectedColor = selectedColor;
    }

    public ColorFontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorFontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colorgrid_font, parent, false));
    }

    public void onBindViewHolder(ColorFontViewHolder holder, int position) {
        holder.bind(ColorPalette.getColor(position));
    }
}
