/*
 * Small panel, inflated from view_music_smallbox, that shows a list of songs, a loading spinner or
 * an empty message with a refresh button. showLoading, showEmpty and showContents each leave
 * exactly one of the three areas visible. setItem chooses between the empty state and the list,
 * and each song becomes a SongItemView followed by a divider. Clicks on a row, the more button or
 * the refresh button go to the MusicBoxListener if one is set.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.slideshow.DisplayUtils;
import media.SongInfo;

import java.util.ArrayList;
import java.util.Iterator;

import fenratix.videoslideshowmaker.moviemaker.R;

public class MusicBoxView
        extends FrameLayout {

    private LinearLayout emptyLayout;
    private LinearLayout contentsLayout;
    private ProgressBar progressBar;
    private TextView titleView, subtitleView;
    private Button moreButton, refreshButton;
    /**
     * May be null; every click handler reads it at click time, so it can be set after the rows are
     * added.
     */
    private MusicBoxListener listener;

    public MusicBoxView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * Each row gets its own listener that forwards the clicked song; the divider added after it
     * separates it from the next row.
     */
    private void addItemView(SongInfo songInfo) {
        SongItemView songItemView = new SongItemView(getContext());
        songItemView.setClickable(true);
        songItemView.setItem(songInfo);
        songItemView.setListener(new SongItemView.ItemListener() {
            @Override
            public void onItemClick(SongInfo song) {
                if (listener != null) {
                    listener.onItemClick(song);
                }
            }
        });
        contentsLayout.addView(songItemView);
        View divider = new View(getContext());
        DisplayUtils.dpToPx(getContext(), 1);
        divider.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.list_dividers));
        // The width wraps its content; the height is one pixel.
        divider.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 1, 0));
        contentsLayout.addView(divider);
    }

    private void initViews() {
        // Inflates into this FrameLayout itself, so the lookups below search the inflated
        // children.
        inflate(getContext(), R.layout.view_music_smallbox, this);
        titleView = ((TextView) findViewById(R.id.tv_title));
        subtitleView = ((TextView) findViewById(R.id.empty_subtitle));
        moreButton = ((Button) findViewById(R.id.btn_more));
        refreshButton = ((Button) findViewById(R.id.empty_btn_refresh));
        progressBar = ((ProgressBar) findViewById(R.id.pb_loading));
        emptyLayout = ((LinearLayout) findViewById(R.id.empty));
        contentsLayout = ((LinearLayout) findViewById(R.id.contents));
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefreshClick();
                }
            }
        });
        // Nothing shows until showLoading, setItem or a state method runs.
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        contentsLayout.setVisibility(View.GONE);
    }

    private void showContents() {
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        contentsLayout.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        contentsLayout.setVisibility(View.GONE);
    }

    /**
     * Both arguments are string resource IDs, and the subtitle view is the one found by the
     * empty_subtitle ID.
     */
    public void setTitleAndSubtitle(int title, int subTitle) {
        titleView.setText(title);
        subtitleView.setText(subTitle);
    }

    /**
     * Call before songs are fetched; setItem later replaces the spinner with the list or the empty
     * state.
     */
    public void showLoading() {
        emptyLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        contentsLayout.setVisibility(View.GONE);
    }


    public void setItem(ArrayList<SongInfo> songs) {
        // A null or empty list shows the empty state; rows added by an earlier call stay in
        // contentsLayout but are hidden.
        if ((songs == null) || (songs.size() == 0)) {
            showEmpty();
            return;
        }
        // Rows are appended in list order after any rows already in contentsLayout.
        Iterator<SongInfo> iterator = songs.iterator();
        while (iterator.hasNext()) {
            addItemView(iterator.next());
        }
        showContents();
    }

    public void setListener(MusicBoxListener musicBoxListener) {
        listener = musicBoxListener;
    }

    /**
     * Implemented by the host to react to a song row, the more button or the refresh button.
     */
    public interface MusicBoxListener {
        void onItemClick(SongInfo song);

        void onMoreClick();

        void onRefreshClick();
    }
}
