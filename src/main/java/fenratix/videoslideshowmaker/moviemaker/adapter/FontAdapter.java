/*
 * Shows a list of font names, each drawn in its own typeface, and marks the selected one with a
 * check icon. Each ViewHolder saves its name and position on bind. A tap reports them to
 * FontSelectListener, makes that name the selectedFont and redraws every row so the check moves.
 * Without a listener, taps change nothing.
 */
package fenratix.videoslideshowmaker.moviemaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import text.FontLoader;

import fenratix.videoslideshowmaker.moviemaker.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private final FontSelectListener listener;
    private String[] fontNames;
    /**
     * Compared with equals to decide which row shows the check; null means no row is checked.
     */
    private String selectedFont;

    public interface FontSelectListener {
        void onFontSelected(String font, int position);
    }

    public FontAdapter(String[] fontNames, String selectedFont, FontSelectListener listener) {
        this.listener = listener;
        this.fontNames = fontNames;
        this.selectedFont = selectedFont;
    }

    @Override
    public void onBindViewHolder(FontAdapter.ViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public FontAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(viewGroup.getContext(), LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_font_selector, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        if (this.fontNames == null) {
            return 0;
        }
        return this.fontNames.length;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        String fontName;
        int position;
        Context context;

        @BindView(R.id.imageview)
        TextView mFontView;
        @BindView(R.id.iv_check)
        ImageView mImageView;
        public ViewHolder(Context context, View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.context = context;
        }

        public void bind(int position) {
            this.position = position;
            // The name and position are kept so that the click handler reports this row's current
            // values.
            this.fontName = fontNames[position];
            // FontLoader.load resolves the typeface from the font name using the holder's context.
            this.mFontView.setTypeface(FontLoader.load(this.context, this.fontName));
            if (selectedFont == null || !this.fontName.equals(selectedFont)) {
                this.mImageView.setVisibility(View.GONE);
            } else {
                this.mImageView.setVisibility(View.VISIBLE);
            }
        }

        @OnClick
        void onItemSelected() {
            // The listener is called before selectedFont changes, so during the callback the old
            // font still counts as selected.
            if (listener != null) {
                listener.onFontSelected(this.fontName, this.position);
                selectedFont = this.fontName;
                // A full refresh is needed so that the previously checked row also loses its icon.
                notifyDataSetChanged();
            }
        }
    }


}
