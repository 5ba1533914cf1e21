/*
 * Shows a grid of photo thumbnails from a PhotoOrderStore that the user can reorder by dragging
 * and shrink with a remove button. The drag library calls onMoveItem as an item passes over
 * others, and the adapter changes the store first and then notifies RecyclerView, so both always
 * agree on the order. Each row's remove button shares one click handler, which finds the row's
 * current adapter position at tap time. Item ids come from the store, which lets RecyclerView
 * track photos across moves.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import common.DrawableUtils;
import data.PhotoOrderStore;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.bumptech.glide.Glide;
import data.DataProvider;
import fenratix.videoslideshowmaker.moviemaker.R;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

public class DraggableAdapter extends RecyclerView.Adapter<DraggableAdapter.DraggableViewHolder> implements DraggableItemAdapter<DraggableAdapter.DraggableViewHolder> {
    private Context context;
    private DataProvider model;
    /**
     * Picks how onMoveItem reorders: 0 calls the store's moveItem and reports one moved item, any
     * other value calls swapItem and redraws everything.
     */
    private int mode = 0;
    private int viewType;
    /**
     * One handler shared by every holder. It works out which row was tapped from the clicked view,
     * not from a stored position.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            DraggableAdapter.this.onRemoveClick(view);
        }
    };
    /**
     * Read once from a dimension resource. Each thumbnail is requested at this many pixels in both
     * width and height.
     */
    private int thumbnailSize;

    public class DraggableViewHolder extends AbstractDraggableItemViewHolder {
        private String imagePath;
        private FrameLayout container;
        private ImageView imageView;
        private ImageButton removeButton;

        public DraggableViewHolder(View view, View.OnClickListener clickListener) {
            super(view);
            this.container = (FrameLayout) view.findViewById(R.id.container);
            this.imageView = (ImageView) view.findViewById(R.id.cacheable_imagview);
            this.removeButton = (ImageButton) view.findViewById(R.id.remove_btn);
            this.removeButton.setOnClickListener(clickListener);
        }

        /**
         * Keeps the path so the holder knows which file it shows.
         */
        public void bindImage(String path) {
            this.imagePath = path;
            // view type 1 crops the thumbnail, any other fits it inside
            (DraggableAdapter.this.viewType == 1
                    ? Glide.with(context).load(new File(path)).override(thumbnailSize, thumbnailSize).centerCrop()
                    : Glide.with(context).load(new File(path)).override(thumbnailSize, thumbnailSize).fitCenter())
                    .crossFade().into(this.imageView);
        }
    }

    /**
     * setHasStableIds must be set before the adapter is attached, and it makes getItemId, the
     * store item's id, the key RecyclerView uses to follow items.
     */
    public DraggableAdapter(Context context, PhotoOrderStore model, int viewType) {
        this.context = context;
        this.model = model;
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.photo_thumnail_size);
        this.viewType = viewType;
        setHasStableIds(true);
    }

    /**
     * Only changes how thumbnails are scaled on later binds. Rows already on screen keep their
     * scaling until they are rebound.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public long getItemId(int position) {
        return this.model.getItem(position).getId();
    }

    @Override
    public int getItemCount() {
        return this.model.getCount();
    }

    @Override
    public DraggableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DraggableViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photoordergrid, parent, false), this.clickListener);
    }

    /**
     * The thumbnail is rebound every time, but the background is changed only when the drag flags
     * say it was updated. Among those, an active drag wins over a plain dragging state, and any
     * other state uses the normal background.
     */
    @Override
    public void onBindViewHolder(DraggableViewHolder holder, int position) {
        int backgroundResId;
        holder.bindImage(this.model.getItem(position).getImagePath());
        int dragState = holder.getDragStateFlags();
        // only restyle the container when the drag state has changed
        if ((DraggableItemConstants.STATE_FLAG_IS_UPDATED & dragState) != 0) {
            if ((dragState & DraggableItemConstants.STATE_FLAG_IS_ACTIVE) != 0) {
                backgroundResId = R.color.bg_item_dragging_active_state;
                DrawableUtils.clearState(holder.container.getForeground());
            } else if ((dragState & DraggableItemConstants.STATE_FLAG_DRAGGING) != 0) {
                backgroundResId = R.color.bg_item_dragging_state;
            } else {
                backgroundResId = R.color.bg_item_normal_state;
            }
            holder.container.setBackgroundResource(backgroundResId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Taken from each store item. onCreateViewHolder ignores it, so every type inflates the
        // same layout.
        return this.model.getItem(position).getViewType();
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d("MyDraggableItemAdapter", "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");
        // A drop on the same position changes nothing and sends no notification.
        if (fromPosition != toPosition) {
            if (this.mode == 0) {
                this.model.moveItem(fromPosition, toPosition);
                // Only the one moved item is reported here, so RecyclerView can animate it in
                // place.
                notifyItemMoved(fromPosition, toPosition);
                return;
            }
            this.model.swapItem(fromPosition, toPosition);
            // A swap changes two positions at once, so the whole grid is redrawn.
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Every drop position is accepted.
        return true;
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DraggableViewHolder holder, int position) {
        // Returning null gives the drag no restricted range.
        return null;
    }

    @Override
    public boolean onCheckCanStartDrag(DraggableViewHolder draggableViewHolder, int position, int x, int y) {
        // A drag may begin from anywhere on the item.
        return true;
    }

    void onRemoveClick(View view) {
        RecyclerView.ViewHolder holder = RecyclerViewAdapterUtils.getViewHolder(view);
        if (holder != null) {
            // The position is read at tap time, so it is correct even after earlier moves or
            // removals. It is NO_POSITION while the row is being removed or laid out, and then the
            // tap is ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && view.getId() == R.id.remove_btn) {
                removeItem(position);
            }
        }
    }

    private void removeItem(int position) {
        // The store drops the item before RecyclerView is told, so getItemCount already returns
        // the smaller count when the removal animates.
        this.model.removeItem(position);
        notifyItemRemoved(position);
    }
}
