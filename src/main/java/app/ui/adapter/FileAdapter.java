/*
 * Lists saved video files by path, with each row showing the full path, the file name, the
 * formatted size and a thumbnail with a time label. Each row has six action buttons: play, share,
 * delete, and three for sending the file to a particular service. Each button reports the row
 * position to one OnFileActionListener, which must act on the same path list and then notify the
 * adapter. Thumbnails and the time label are filled by a ThumbnailTask started for each bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import fenratix.videoslideshowmaker.moviemaker.R;
import thumbnail.ThumbnailTask;
import app.slideshow.FileSizeFormatter;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
    Context context;
    OnFileActionListener listener;
    /**
     * The caller's own list of file paths. Position n here is the position passed to every
     * listener callback.
     */
    private ArrayList<String> paths;
    /**
     * Each method gets the row position only, so the receiver looks up the path in its own list.
     */
    public interface OnFileActionListener {
        public void onShare(int position);
        public void onDelete(int position);
        public void onPlay(int position);
        public void onInstagram(int position);
        public void onFacebook(int position);
        public void onWhatsApp(int position);
    }

    public FileAdapter(Context context, ArrayList<String> paths, OnFileActionListener onFileActionListener) {
        this.paths = paths;
        this.context = context;
        listener = onFileActionListener;
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        holder.pathView.setText(paths.get(position));
        // Builds a File from the path to show only the last name segment. For example,
        // "/x/y/clip.mp4" shows "clip.mp4".
        holder.nameView.setText(new File(paths.get(position)).getName());
        // File.length gives 0 when the file no longer exists, so a deleted file shows a zero size
        // rather than failing.
        holder.sizeView.setText(FileSizeFormatter.formatFileSize(new File(paths.get(position)).length(), false));
        // All six handlers are set again on every bind, each capturing this bind's position. After
        // a delete, the caller must notify the adapter so that later rows are rebound with their
        // new positions.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made before any of the six callbacks, so a listener is
                // required.
                listener.onPlay(position);
            }
        });
        holder.whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWhatsApp(position);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
        holder.facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFacebook(position);
            }
        });
        holder.instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInstagram(position);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(position);
            }
        });
        // A new task is started for each bind and is given the time and thumbnail views of this
        // holder, which fill in after the task runs.
        new ThumbnailTask(holder.timeView, holder.thumbnail, null).execute(new String[]{paths.get(position)});
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_adapter, parent, false);

        return new FileViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared path list directly.
        return paths.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteButton;
        TextView nameView;
        ImageButton playButton;
        TextView pathView;
        TextView sizeView;
        ImageView shareButton;
        ImageView facebookButton;
        ImageView instagramButton;
        ImageView whatsAppButton;
        ImageView thumbnail;
        TextView timeView;
        /**
         * All eleven views are looked up once per holder and then reused across binds.
         */
        public FileViewHolder(View view) {
            super(view);

            this.thumbnail = (ImageView) view.findViewById(R.id.thumnail_image);
            this.playButton = (ImageButton) view.findViewById(R.id.btn_play);
            this.pathView = (TextView) view.findViewById(R.id.file_path);
            this.nameView = (TextView) view.findViewById(R.id.file_name);
            this.timeView = (TextView) view.findViewById(R.id.file_time);
            this.sizeView = (TextView) view.findViewById(R.id.file_size);
            this.shareButton = (ImageView) view.findViewById(R.id.btn_share);
            this.whatsAppButton = (ImageView) view.findViewById(R.id.btn_whats);
            this.instagramButton = (ImageView) view.findViewById(R.id.btn_insta);
            this.facebookButton = (ImageView) view.findViewById(R.id.btn_face);
            this.deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
        }
    }
}
