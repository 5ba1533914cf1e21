/*
 * Lists the caption effect names in a RecyclerView where the row position is the effect id, so the
 * names must be given in effect-id order. Each bind compares its position with the layer's current
 * effect to show or hide the check icon. A tap only reports the id through the listener. The
 * adapter changes neither the layer nor its rows, so the mark moves only once the owner updates
 * the layer and the rows are bound again.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.project.ScalableLayer;
import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Grid of the caption effects by name. The row equal to the layer's current effect is marked; a
 * tap reports the row, which is the effect id.
 */
public class LetterEffectAdapter extends RecyclerView.Adapter<LetterEffectAdapter.EffectViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private final OnEffectSelectedListener listener;
    private final String[] effects;
    private final ScalableLayer layer;

    public interface OnEffectSelectedListener {
        void onEffectSelected(int effectId);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameView;
        final ImageView checkView;
        /**
         * Position given to the last bind; a click reports this value rather than asking the
         * adapter for a current position.
         */
        int effect;

        public EffectViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.checkView = itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        public void bind(int effect) {
            this.effect = effect;
            this.nameView.setText(effects[effect]);
            // GONE rather than INVISIBLE, so unmarked rows keep no space for the icon. Example:
            // layer effect 3 marks only the fourth row.
            this.checkView.setVisibility(effect == layer.getEffect() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onEffectSelected(this.effect);
            }
        }
    }

    public LetterEffectAdapter(String[] effects, ScalableLayer layer, OnEffectSelectedListener listener) {
        this.effects = effects;
        this.layer = layer;
        this.listener = listener;
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new EffectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_selector, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null name array gives an empty list instead of an exception.
        return effects == null ? 0 : effects.length;
    }
}
