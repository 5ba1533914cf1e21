/*
 * Base for fragments that show an AbsListView from one shared layout, together with an empty-state
 * frame, a refresh button and a swipe-refresh container. onCreateView inflates and binds these
 * views, turns swipe refresh off, hides the refresh button and then hands over to the subclass's
 * initViews. setupListView, which subclasses can call, takes its adapter from createAdapter and
 * sends item clicks to an optional ItemClickListener. An optional "list_kind" argument is read in
 * onCreate.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fenratix.videoslideshowmaker.moviemaker.R;

public abstract class AbsListFragment extends Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.empty_frame)
    protected RelativeLayout mEmpty;

    @BindView(R.id.empty_subtitle)
    protected TextView mEmptySubTitle;

    @BindView(R.id.empty_title)
    protected TextView mEmptyTitle;

    @BindView(android.R.id.list)
    protected AbsListView mListView;

    @BindView(R.id.empty_btn_refresh)
    protected Button mRefreshBtn;

    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set by setupListView from createAdapter and null until then.
     */
    protected BaseAdapter adapter;

    /**
     * Stays null when the fragment was created without arguments.
     */
    private String listKind;

    /**
     * Optional: while it is null, onItemClick does nothing.
     */
    protected ItemClickListener itemClickListener;

    private Unbinder unbinder;

    public AbsListFragment() {
    }

    public abstract void initViews(View view);

    /**
     * Uses mListView and mEmpty, so it must run after binding in onCreateView. The list shows
     * mEmpty whenever the adapter has no items.
     */
    protected void setupListView() {
        this.adapter = this.createAdapter();

        this.mListView.setEmptyView(this.mEmpty);
        this.mListView.setAdapter(this.adapter);
        this.mListView.setOnItemClickListener(this);
    }

    public abstract BaseAdapter createAdapter();

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClicked(parent, view, position, id);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.listKind = this.getArguments().getString("list_kind");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the list kind does not change the inflated layout
        if (this.listKind != null) {
            this.listKind.equals("grid");
        }

        View view = inflater.inflate(R.layout.fragment_item_grid, container, false);
        // Binding must come before the lines below, which read the bound fields. The Unbinder is
        // kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, view);
        // Pull-to-refresh stays off unless a subclass turns it back on.
        this.mSwipeRefreshLayout.setEnabled(false);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefresh();
            }
        });

        this.mRefreshBtn.setVisibility(View.GONE);
        // Runs last, so subclasses get bound views with the defaults above already applied.
        this.initViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null so the fragment keeps no references to the
        // destroyed views. Calling unbind a second time throws.
        this.unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Receives the AdapterView click arguments unchanged from onItemClick.
     */
    public interface ItemClickListener {
        void onItemClicked(AdapterView<?> parent, View view, int position, long id);
    }
}
