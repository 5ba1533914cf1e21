/*
 * Shows one preview per sticker effect, with each preview drawing the same sticker with a
 * different effect. The preview that matches the sticker's current effect is marked. A tap reports
 * the effect index to the listener, and the adapter changes neither the sticker nor its marker
 * itself. The position in the list is used as the effect number throughout.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.project.StickerItem;
import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.view.StickerEffectView;

public class StickerEffectAdapter extends RecyclerView.Adapter<StickerEffectAdapter.StickerEffectViewHolder> {
    private final OnEffectSelectedListener listener;
    /**
     * Only its length is used. It sets how many effect previews appear, numbered 0 up to length
     * minus 1.
     */
    private String[] effects;
    private StickerItem sticker;

    public interface OnEffectSelectedListener {
        void onEffectSelected(int effect);
    }

    public class StickerEffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private int effectIndex = 0;
        final StickerEffectView effectView;
        final View selectedView;

        public StickerEffectViewHolder(View view) {
            super(view);
            this.effectView = (StickerEffectView) view.findViewById(R.id.effect_view);
            this.selectedView = view.findViewById(R.id.color_view_selected);
            view.setOnClickListener(this);
        }

        /**
         * Position and effect number are the same. Position 2 shows effect 2.
         */
        public void bind(int effect) {
            this.effectIndex = effect;
            this.effectView.setEffect(effect);
            this.effectView.setSticker(sticker);
            // Reads the sticker's current effect on each bind, so the marker moves once the caller
            // changes the sticker's effect and refreshes the list.
            this.selectedView.setVisibility(effect == sticker.getEffect() ? View.VISIBLE : View.GONE);
        }

        public void onClick(View v) {
            if (listener != null) {
                // Reports the index kept from the last bind, which is the effect this row is
                // showing.
                listener.onEffectSelected(this.effectIndex);
            }
        }
    }

    public StickerEffectAdapter(String[] effects, StickerItem sticker, OnEffectSelectedListener listener) {
        this.listener = listener;
        this.effects = effects;
        this.sticker = sticker;
    }

    public StickerEffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerEffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_sticker_effect, parent, false));
    }

    public void onBindViewHolder(StickerEffectViewHolder holder, int position) {
        holder.bind(position);
    }

    public int getItemCount() {
        // A null effects array gives no previews.
        return this.effects == null ? 0 : this.effects.length;
    }
}
