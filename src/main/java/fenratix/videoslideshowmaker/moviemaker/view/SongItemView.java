/*
 * A row view that inflates its layout into itself and shows a SongInfo's title, tag and duration
 * in three TextViews. It can also report clicks with the song it last showed.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import media.SongInfo;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * One song row: title, artist and duration. Without a listener the row leaves clicks to the list
 * that holds it.
 */
public class SongItemView extends LinearLayout {

    private TextView titleView;
    private TextView artistView;
    private TextView durationView;
    /**
     * Read when clicked, so a reused row reports the song set most recently, not the one present
     * when the listener was added.
     */
    private SongInfo item;

    public SongItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_song_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        artistView = (TextView) findViewById(R.id.tv_sub);
        durationView = (TextView) findViewById(R.id.tv_time);
    }

    public void setItem(SongInfo item) {
        this.item = item;
        titleView.setText(item.getTitle());
        artistView.setText(item.getTag());
        durationView.setText(item.getDuration());
    }

    /**
     * Replaces any earlier click listener on the row. The listener must not be null, since onClick
     * calls it without a check.
     */
    public void setListener(final ItemListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });
    }

    public interface ItemListener {
        void onItemClick(SongInfo item);
    }
}
