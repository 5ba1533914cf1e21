/*
 * Shows the hosting activity's photo order store in a 3-column vertical grid whose items can be
 * reordered by dragging. The drag manager wraps the adapter, and the RecyclerView gets the wrapped
 * one before the manager is attached to it. onDestroyView releases both the manager and the
 * wrapped adapter chain. The casts require the host to be DraggableGridExampleActivity and its
 * data provider to be a PhotoOrderStore.
 */
package list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import app.ui.adapter.DraggableAdapter;
import data.PhotoOrderStore;
import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.advrecyclerview.DraggableGridExampleActivity;

/**
 * Lists the example activity's data provider in a 3-column grid whose items are dragged after a
 * long press.
 */
public class ListViewFragment extends Fragment {
    private RecyclerViewDragDropManager dragDropManager;
    private RecyclerView.Adapter wrappedAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photoedit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        dragDropManager = new RecyclerViewDragDropManager();
        // A drag starts only after a long press and never on a plain move, so scrolling the grid
        // is not taken for a drag.
        dragDropManager.setInitiateOnLongPress(true);
        dragDropManager.setInitiateOnMove(false);

        PhotoOrderStore provider = (PhotoOrderStore) ((DraggableGridExampleActivity) getActivity()).getDataProvider();
        // The RecyclerView gets the wrapped adapter, not DraggableAdapter itself, so drag events
        // pass through the manager.
        wrappedAdapter = dragDropManager.createWrappedAdapter(new DraggableAdapter(getContext(), provider, 1));

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(new DraggableItemAnimator());
        dragDropManager.attachRecyclerView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        // Both are released along with the view because they hold the RecyclerView and its
        // adapters, which a new view would replace.
        dragDropManager.release();
        WrapperAdapterUtils.releaseAll(wrappedAdapter);
        super.onDestroyView();
    }
}
