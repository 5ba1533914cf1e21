/*
 * Lets the user reorder the chosen photos by long-press drag in a three-column grid, switch the
 * grid between two display modes, and go off to add more photos. The photo list lives in Session:
 * onResume copies it into a PhotoOrderStore that backs the DraggableAdapter, and "add" copies the
 * store's current order back into Session before opening PhotoActivity. The view setup in
 * onViewCreated must run before onResume and onPause, since those use the store, adapter and drag
 * manager it creates. onDestroyView releases the drag manager and the wrapped adapter and clears
 * the view's references.
 */
package app.photo;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.a1package.PhotoActivity;

import data.DataProvider;

import app.project.ImageItem;
import app.project.Session;
import app.slideshow.Logger;
import app.ui.adapter.DraggableAdapter;

import data.PhotoOrderStore;

import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

public class PhotoEditFragment extends Fragment {

  /**
   * Backs the adapter and holds the current order, including drag moves; getOrderList exposes it.
   */
  private PhotoOrderStore orderStore;
  private DraggableAdapter adapter;
  private RecyclerView.LayoutManager layoutManager;
  /**
   * Wrapper made by the drag manager around the adapter; it is what the RecyclerView shows.
   */
  private RecyclerView.Adapter wrappedAdapter;
  private RecyclerViewDragDropManager dragHelper;
  private RecyclerView recyclerView;
  private Unbinder unbinder;

  /**
   * Starts from Session's scale type and is flipped by the crop menu item.
   */
  private int editMode;

  private boolean isAtLeastLollipop()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {

    int id = item.getItemId();
    // 编辑照片界面
    if (id == R.id.menu_crop) {

      // 点击以后切换视图

      if (editMode == 1) {
        editMode = 2;
      }
      else {
        editMode = 1;
      }

      adapter.setViewType(editMode);
      adapter.notifyDataSetChanged();
      return true;
    }
    else if (id == R.id.menu_add) {
      // 添加更多照片
      DataProvider dataProvider = getOrderList();

      int n = dataProvider.getCount();

      ArrayList<ImageItem> items = new ArrayList<>();

      for (int i = 0; i < n; i++) {
        items.add((ImageItem) dataProvider.getItem(i).getData()); // 当前选择的照片列表
      }

      Session.getInstance().setItems(items);

      Intent intent = new Intent(getActivity(), PhotoActivity.class);

      Bundle bundle = new Bundle();
      // The "add" flag is read by the opened activity; the results come back through Session in
      // onResume.
      bundle.putBoolean("add", true); // 添加照片Act

      intent.putExtras(bundle);
      startActivity(intent);

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause()
  {

    // Ends any drag in progress so it does not stay open while the fragment is paused.
    dragHelper.cancelDrag();
    super.onPause();
  }

  @Override public void onResume()
  {

    for (ImageItem item : Session.getInstance().getItems()) {
      Logger.log("onResume Photoorder data x  = " + item.getX());
    }

    // Reloads from Session each time, so photos added in PhotoActivity show up on return.
    orderStore.setItems(Session.getInstance().getItems());

    adapter.notifyDataSetChanged();

    super.onResume();
  }

  public PhotoEditFragment()
  {

  }

  /**
   * Returns null until onViewCreated has created the store.
   */
  public DataProvider getOrderList()
  {

    return orderStore;
  }

  public int getEditMode()
  {
    return editMode;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);

    // The starting edit mode comes from Session.getScaleType.
    editMode = Session.getInstance().getScaleType();

    recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

    // Three columns in vertical scrolling.
    layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);

    // drag & drop manager
    dragHelper = new RecyclerViewDragDropManager();
    dragHelper.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

    // With start-on-move off, a drag begins only after a long press.
    dragHelper.setInitiateOnLongPress(true);
    dragHelper.setInitiateOnMove(false);
    // The value 750 is passed to dragHelper.setLongPressTimeout as given.
    dragHelper.setLongPressTimeout(750);
    dragHelper.setOnItemDragEventListener(new RecyclerViewDragDropManager.OnItemDragEventListener() {
      @Override public void onItemDragStarted(int state)
      {
      }

      @Override public void onItemDragPositionChanged(int fromPosition, int toPosition)
      {
      }

      @Override public void onItemDragMoveDistanceUpdated(int fromPosition, int toPosition) {
      }

      @Override public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
      }
    });

    // initialize order data & adapter

    orderStore = new PhotoOrderStore();

    // The adapter gets the same store, so moves made by dragging change the order that
    // getOrderList returns.
    adapter = new DraggableAdapter(getContext(), orderStore, editMode);

    wrappedAdapter = dragHelper.createWrappedAdapter(adapter); // wrap for dragging
    DraggableItemAnimator animator = new DraggableItemAnimator();

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(wrappedAdapter); // requires *wrapped* adapter
    recyclerView.setItemAnimator(animator);

    // The item shadow decoration is added only below Lollipop.
    if (!isAtLeastLollipop()) {
      recyclerView.addItemDecoration(
          new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
    }

    // Attached after the wrapped adapter and animator are set on the view.
    dragHelper.attachRecyclerView(recyclerView);
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // 创建菜单和按钮
    setHasOptionsMenu(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View v = inflater.inflate(R.layout.fragment_photoedit, container, false);

    unbinder = ButterKnife.bind(this, v);

    return v;
  }

  @Override public void onDestroyView()
  {

    // Released first and nulled, so a second pass through this method skips it.
    if (dragHelper != null) {

      dragHelper.release();
      dragHelper = null;
    }

    if (recyclerView != null) {
      // The view's animator and adapter are cleared before the wrapped adapter is passed to
      // WrapperAdapterUtils.releaseAll.
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(null);
      recyclerView = null;
    }

    if (wrappedAdapter != null) {
      WrapperAdapterUtils.releaseAll(wrappedAdapter);
      wrappedAdapter = null;
    }

    adapter = null;
    layoutManager = null;

    // Unbinds the views bound in onCreateView.
    unbinder.unbind();
    super.onDestroyView();
  }
}
