/*
 * Lists songs from an AudioQueryTask in a MusicBoxView and passes the user's picks to an optional
 * MusicSelectionListener. onCreateView binds the view, wires item, more and refresh clicks, sets
 * the title and empty subtitle, and starts a query. The query's callback shows a loading state and
 * then the result. A refresh cancels the running query and starts a new one, and onDestroyView
 * cancels the current one before unbinding.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import media.AudioQueryTask;
import media.SongInfo;

import java.util.ArrayList;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.view.MusicBoxView;

public class MusicFragment extends Fragment {
    /**
     * Optional: while it is null, item and more clicks report nothing.
     */
    private MusicFragment.MusicSelectionListener selectionListener;
    @BindView(R.id.musicbox_mymusic)
    MusicBoxView mMusicBoxMy;
    private Unbinder unbinder;
    /**
     * The most recently started query, kept only so it can be cancelled.
     */
    AsyncTask loadTask;

    /**
     * This callback writes into mMusicBoxMy, so onDestroyView cancels loadTask before unbinding.
     */
    private AudioQueryTask.QueryCallback loadCallback = new AudioQueryTask.QueryCallback() {
        @Override
        public void onResult(ArrayList<SongInfo> songs) {
            MusicFragment.this.mMusicBoxMy.setItem(songs);
        }

        @Override
        public void onStart() {
            MusicFragment.this.mMusicBoxMy.showLoading();
        }
    };
    public MusicFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        // Must come before the setup below, which uses mMusicBoxMy.
        this.unbinder = ButterKnife.bind(this, view);
        this.mMusicBoxMy.setListener(new MusicBoxView.MusicBoxListener() {
            @Override
            public void onItemClick(SongInfo item) {
                if(MusicFragment.this.selectionListener != null) {
                    MusicFragment.this.selectionListener.onMusicSelected(item);
                }
            }

            @Override
            public void onMoreClick() {
                if(MusicFragment.this.selectionListener != null) {
                    MusicFragment.this.selectionListener.onSelectionRequested(9999);
                }
            }

            @Override
            public void onRefreshClick() {
                // The earlier query is cancelled before loadTask is replaced, so onDestroyView
                // cancels the only one still running.
                if (loadTask != null) {
                    loadTask.cancel(false);
                }
                loadTask = new AudioQueryTask(getContext(), loadCallback)
                        .execute(new Integer[]{Integer.valueOf(2)});
            }
        });

        this.mMusicBoxMy.setTitleAndSubtitle(R.string.musicbox_mymusic, R.string.music_empty_sub);
        // Every query shares loadCallback, so results from any query go to the same MusicBoxView.
        this.loadTask = new AudioQueryTask(getContext(), loadCallback)
                .execute(new Integer[]{Integer.valueOf(2)});

        return view;
    }

    @Override
    public void onDestroyView() {
        if(this.loadTask != null) {
            // cancel(false) does not interrupt the worker thread, but AsyncTask then skips
            // onPostExecute for this task.
            this.loadTask.cancel(false);
        }

        this.unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * onSelectionRequested is called with 9999 from the more button; onMusicSelected is called
     * with the tapped song.
     */
    public interface MusicSelectionListener {
        void onMusicSelected(SongInfo song);

        void onSelectionRequested(int requestCode);
    }
}
