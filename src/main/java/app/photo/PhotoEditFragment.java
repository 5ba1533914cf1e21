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

import app.data.DataProvider;

import app.project.ImageItem;
import app.project.Session;
import app.slideshow.Logger;
import app.ui.adapter.DraggableAdapter;

import app.order.PhotoOrderStore;

import v6.l_2;

public class PhotoEditFragment extends Fragment {

  private PhotoOrderStore orderStore;
  private DraggableAdapter adapter;
  private RecyclerView.LayoutManager layoutManager;
  private RecyclerView.Adapter wrappedAdapter;
  private l_2 dragHelper;
  private RecyclerView recyclerView;
  private Unbinder unbinder;

  private int editMode;

  /**
   * LOLLIPOP is API level 21.
   */
  private boolean isAtLeastLollipop()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  @Override public boolean E0(MenuItem item)
  {

    int id = item.getItemId();
    // 编辑照片界面
    if (id == R.id.menu_crop) {

      // 点击以后切换视图

      if (editMode == 1) {
        // The mode toggles between 1 and 2; any other starting value becomes 1 on the first tap.
        editMode = 2;
      }
      else {
        editMode = 1;
      }

      adapter.setViewType(editMode);
      adapter.y();
      return true;
    }
    else if (id == R.id.menu_add) {
      // 添加更多照片
      DataProvider dataProvider = getOrderList();

      // Each entry's data is cast to ImageItem, so the store must only hold ImageItem data.
      int n = dataProvider.getCount();

      ArrayList<ImageItem> items = new ArrayList<>();

      for (int i = 0; i < n; i++) {
        items.add((ImageItem) dataProvider.getItem(i).getData()); // 当前选择的照片列表
      }

      // The current order is stored in Session before PhotoActivity opens in add mode, so the
      // picker starts from these items.
      Session.getInstance().setItems(items);

      Intent intent = new Intent(n(), PhotoActivity.class);

      Bundle bundle = new Bundle();
      bundle.putBoolean("add", true); // 添加照片Act

      intent.putExtras(bundle);
      I1(intent);

      return true;
    }
    return super.E0(item);
  }

  @Override public void G0()
  {

    dragHelper.c();
    super.G0();
  }

  @Override public void L0()
  {

    for (ImageItem item : Session.getInstance().getItems()) {
      Logger.log("onResume Photoorder data x  = " + item.getX());
    }

    // The order is reloaded from Session on every resume, which picks up items changed by the add
    // flow.
    orderStore.setItems(Session.getInstance().getItems());

    adapter.y();

    super.L0();
  }

  public PhotoEditFragment()
  {

  }

  public DataProvider getOrderList()
  {

    // This is null until the view setup has run.
    return orderStore;
  }

  public int getEditMode()
  {
    return editMode;
  }

  @Override public void P0(View view, Bundle savedInstanceState)
  {
    super.P0(view, savedInstanceState);

    // The starting edit mode comes from Session.getSpeed.
    editMode = Session.getInstance().getSpeed();

    recyclerView = (RecyclerView) V().findViewById(R.id.recycler_view);

    layoutManager = new GridLayoutManager(u(), 3, RecyclerView.VERTICAL, false);

    // drag & drop manager
    dragHelper = new l_2();
    dragHelper.a0((NinePatchDrawable) ContextCompat.getDrawable(u(), R.drawable.material_shadow_z3));

    dragHelper.b0(true);
    dragHelper.c0(false);
    // The value 750 is passed to dragHelper.e0 as given.
    dragHelper.e0(750);
    dragHelper.f0(new l_2.f_2() {
      @Override public void c(int state)
      {
      }

      @Override public void d(int fromPosition, int toPosition)
      {
      }

      @Override public void a(int fromPosition, int toPosition) {
      }

      @Override public void b(int fromPosition, int toPosition, boolean result) {
      }
    });

    // initialize order data & adapter

    orderStore = new PhotoOrderStore();

    adapter = new DraggableAdapter(u(), orderStore, editMode);

    wrappedAdapter = dragHelper.i(adapter); // wrap for dragging
    s6.c_2 animator = new s6.c_2();

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(wrappedAdapter); // requires *wrapped* adapter
    recyclerView.setItemAnimator(animator);

    // The z1 shadow decoration is added only below API 21.
    if (!isAtLeastLollipop()) {
      recyclerView.h(
          new u6.a_2((NinePatchDrawable) ContextCompat.getDrawable(u(), R.drawable.material_shadow_z1)));
    }

    dragHelper.a(recyclerView);
  }

  @Override public void q0(Bundle savedInstanceState)
  {
    super.q0(savedInstanceState);

    // 创建菜单和按钮
    A1(true);
  }

  @Override public View u0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    View v = inflater.inflate(R.layout.fragment_photoedit, container, false);

    unbinder = ButterKnife.b(this, v);

    return v;
  }

  @Override public void x0()
  {

    // Each field is nulled after release, so these guards skip it if this runs again or if the
    // setup never ran.
    if (dragHelper != null) {

      dragHelper.T();
      dragHelper = null;
    }

    if (recyclerView != null) {
      // The view's animator and adapter are cleared before the wrapped adapter is passed to
      // w6.e_2.b.
      recyclerView.setItemAnimator(null);
      recyclerView.setAdapter(null);
      recyclerView = null;
    }

    if (wrappedAdapter != null) {
      w6.e_2.b(wrappedAdapter);
      wrappedAdapter = null;
    }

    adapter = null;
    layoutManager = null;

    unbinder.a();
    super.x0();
  }
}
