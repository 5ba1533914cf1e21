/*
 * Shows a list of PhotoItem entries in a RecyclerView, one row per entry with its name and an icon
 * loaded by Glide. A tap on a row is passed to the listener given at construction. The adapter
 * keeps the caller's list itself, so the row count follows whatever that list holds when
 * RecyclerView next asks.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.PhotoItem;
import com.bumptech.glide.Glide;
import fenratix.videoslideshowmaker.moviemaker.R;

public class AdsAdapter extends RecyclerView.Adapter<AdsAdapter.AdsViewHolder> {
    Context context;
    private ArrayList<PhotoItem> items;
    /**
     * Receives the row position on each tap. It is called without a null check, so a listener must
     * be supplied.
     */
    OnAdsItemClickListener listener;
    public interface OnAdsItemClickListener {
        public void onItemClick(int position);
    }

    public AdsAdapter(Context context, ArrayList<PhotoItem> items, OnAdsItemClickListener onAdsItemClickListener) {
        this.items = items;
        this.context = context;
        listener = onAdsItemClickListener;
    }

    @Override
    public void onBindViewHolder(AdsViewHolder holder, final int position) {
        holder.txtName.setText(items.get(position).getName());
        // Glide loads the icon into the row's ImageView on its own schedule, so a recycled row may
        // briefly show the previous icon.
        Glide.with(context).load(items.get(position).getIcon()).into(holder.imgIcon);
        // A new click handler is set on every bind, which replaces the one left by any earlier row
        // this holder showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row had when it was bound.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public AdsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ads_adapter, parent, false);

        return new AdsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Read straight from the shared list, so adding or removing entries must be followed by a
        // notify call.
        return items.size();
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtName;
        public AdsViewHolder(View itemView) {
            super(itemView);

            imgIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            txtName = (TextView) itemView.findViewById(R.id.txtName);
        }
    }
}
