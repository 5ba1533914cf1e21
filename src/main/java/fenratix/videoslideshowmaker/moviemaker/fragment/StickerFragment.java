/*
 * Shows stickers in a GridView and categories in a horizontal RecyclerView, both fed by one
 * StickerRepository. Tapping a grid cell passes its position to the grid adapter's selectItem.
 * Tapping a category makes the grid adapter show that category. getStickers returns what the grid
 * adapter reports as selected.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.StickerGridAdapter;
import app.ui.adapter.StickerListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import app.project.StickerItem;

import sticker.StickerRepository;

import fenratix.videoslideshowmaker.moviemaker.R;

public class StickerFragment extends Fragment
{
    /**
     * Holds the selection state that getStickers reads.
     */
    private StickerGridAdapter gridAdapter;
    private StickerListAdapter listAdapter;
    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.listview)
    RecyclerView mListView;
    /**
     * Created anew with each view and shared by both adapters.
     */
    private StickerRepository stickerRepository;
    private Unbinder unbinder;

    /**
     * Needs the bound views, so it runs after ButterKnife.bind. It replaces the repository and
     * both adapters each time the view is created.
     */
    private void setupAdapters() {
        this.stickerRepository = new StickerRepository(this.getContext());
        this.gridAdapter = new StickerGridAdapter(this.getContext(), this.stickerRepository, 0);
        this.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerFragment.this.gridAdapter.selectItem(position);
            }
        });
        this.mGridView.setAdapter(this.gridAdapter);
        // Horizontal, and the order is not reversed.
        this.mListView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.listAdapter = new StickerListAdapter(new StickerListAdapter.StickerSelectListener() {
            @Override
            public void onSelected(int position) {
                // The list position is passed unchanged as the category index.
                StickerFragment.this.gridAdapter.showCategory(position);
            }
        }, this.stickerRepository);
        this.mListView.setAdapter(this.listAdapter);
    }

    /**
     * Valid only after onCreateView has run, since gridAdapter is created there.
     */
    public ArrayList<StickerItem> getStickers() {
        return this.gridAdapter.getSelectedItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        this.setupAdapters();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }
}
