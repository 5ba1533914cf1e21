/*
 * Shows a list of text options and checks the one equal to a selection given at construction. Each
 * row reports its text and position to the listener when tapped. The adapter never updates its own
 * selection after a tap, so the check mark moves only if the caller rebuilds the adapter or
 * changes what is bound.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fenratix.videoslideshowmaker.moviemaker.R;

public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.SelectorViewHolder> {
    private final OnSelectorItemListener listener;
    private String[] options;
    /**
     * Set only by the constructor. It may be null, and then no row is checked.
     */
    private String selectedOption;

    public interface OnSelectorItemListener {
        void onSelect(String option, int position);
    }

    public class SelectorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView nameView;
        final ImageView checkView;
        /**
         * Updated by bind, so the click handler, which is attached once per holder, always reports
         * the row currently shown.
         */
        int position;
        String text;

        public SelectorViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.checkView = (ImageView) itemView.findViewById(R.id.iv_check);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            this.position = position;
            this.text = options[position];
            this.nameView.setText(this.text);
            // Matching is by text, so equal options would all be checked. With options {"Low",
            // "High"} and selection "High", only the second row shows the check.
            this.checkView.setVisibility((selectedOption != null && text.equals(selectedOption)) ? View.VISIBLE : View.GONE);
        }

        public void onClick(View v) {
            if (listener != null) {
                listener.onSelect(this.text, this.position);
            }
        }
    }

    public int getItemCount() {
        // A null options array gives an empty list instead of failing.
        return this.options != null ? options.length : 0;
    }

    public SelectorAdapter(String[] options, String initialSelection, OnSelectorItemListener onItemListener) {
        this.listener = onItemListener;
        this.options = options;
        this.selectedOption = initialSelection;
    }

    public SelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_selector, parent, false));
    }

    public void onBindViewHolder(SelectorViewHolder holder, int position) {
        holder.bind(position);
    }
}
