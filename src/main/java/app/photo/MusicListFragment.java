/*
 * Lists audio found on the device in a grid whose items come from an AudioQueryTask. initViews
 * starts a scan right away, and the refresh button starts another. Each scan's result reaches
 * onMusicLoaded through the shared callback, which sets up the list view and hands the songs to
 * the ItemListAdapter made by createAdapter. Only the latest task is kept, so it can be cancelled
 * on a new load or when the view goes away.
 */
package app.photo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import app.ui.adapter.ItemListAdapter;

import media.AudioQueryTask;
import media.SongInfo;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.fragment.AbsListFragment;

public class MusicListFragment extends AbsListFragment {

  private int fragmentId;
  private AsyncTask loadTask;

  /**
   * The arguments carry a "grid" list kind and the caller's id, which initViews reads back with
   * 9999 as the default.
   */
  public static MusicListFragment newInstance(int fragmentid)
  {
    MusicListFragment instance = new MusicListFragment();
    Bundle args = new Bundle();
    args.putString("list_kind", "grid");
    args.putInt("fragmentid", fragmentid);
    instance.setArguments(args);
    return instance;
  }

  public MusicListFragment() { }

  private AudioQueryTask.QueryCallback listener = new AudioQueryTask.QueryCallback() {
    @Override
    public void onStart()
    {
    }

    @Override
    public void onResult(ArrayList<SongInfo> list)
    {
      onMusicLoaded(list);
    }
  };

  /**
   * The cast holds because createAdapter always returns an ItemListAdapter.
   */
  private void onMusicLoaded(ArrayList<SongInfo> items)
  {
    setupListView();
    ((ItemListAdapter) adapter).setItems(items);
  }

  @Override public BaseAdapter createAdapter()
  {
    return new ItemListAdapter(getActivity());
  }

  @Override public void initViews(View root)
  {
    fragmentId = getArguments().getInt("fragmentid", 9999);

    loadMusic(0);

    mRefreshBtn.setVisibility(View.VISIBLE);
    mRefreshBtn.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View v)
      {
        // The refresh button starts a new scan; an earlier one still running is cancelled.
        loadMusic(1);
      }
    });
  }

  protected void loadMusic(int n)
  {
    // 异步扫描音频文件

    if (loadTask != null) {
      // cancel(false) does not interrupt a background pass that is already running.
      loadTask.cancel(false);
    }
    // The task's handle is stored so onDestroyView can cancel it. The empty-state texts below are
    // set at once, while the scan is still running.
    loadTask = new AudioQueryTask(getContext(), listener).execute(new Integer[] { -1 });

    // 失败提示

    mEmptyTitle.setText(R.string.music_empty_title);
    mEmptySubTitle.setText(R.string.music_empty_sub);
  }

  @Override public void onDestroyView()
  {

    if (loadTask != null) {
      loadTask.cancel(false); // 取消任务
    }
    super.onDestroyView();
  }
}
