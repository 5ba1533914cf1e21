/*
 * Shows every ColorPalette color as a swatch with its value printed in hex, and reports the color
 * of a tapped swatch to the listener. Unlike the font grid it keeps no selection and draws no
 * marker, so a tap changes nothing in the grid itself.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import data.ColorPalette;
import fenratix.videoslideshowmaker.moviemaker.R;

public class ColorGridAdapter extends RecyclerView.Adapter<ColorGridAdapter.ColorViewHolder> {
    private final OnColorSelectedListener listener;
    public interface OnColorSelectedListener {
        public void onColorSelected(int color);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
        public final View colorView;
        public final TextView colorText;
        /**
         * Set in bind so the click handler reports the color now shown, even after the holder is
         * recycled.
         */
        public int color;

        public ColorViewHolder(View v) {
            super(v);
            this.colorView = v.findViewById(R.id.color_view);
            this.colorText = (TextView) v.findViewById(R.id.color_tv);
        }

        public void bind(int color) {
            this.color = color;
            this.colorView.setBackgroundColor(color);
            this.colorView.setOnClickListener(this);
            // Prints all eight hex digits, alpha first. An opaque red, 0xFFFF0000, is stored as a
            // negative int but still prints as "ffff0000", and a fully transparent black prints as
            // "00000000".
            this.colorText.setText(String.format("%08x", Integer.valueOf(color)));
        }

        public void onClick(View v) {
            // A null listener makes taps do nothing.
            if (listener != null) {
              listener.onColorSelected(this.color);
            }
        }
    }

    public int getItemCount() {
        return ColorPalette.getCount();
    }

    public ColorGridAdapter(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_colorgrid, parent, false));
    }

    public void onBindViewHolder(ColorViewHolder holder, int position) {
        holder.bind(ColorPalette.getColor(position));
    }
}
