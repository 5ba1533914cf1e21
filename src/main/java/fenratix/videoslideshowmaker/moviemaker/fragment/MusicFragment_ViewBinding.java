/*
 * Assigns MusicFragment's single bound field, the MusicBoxView found by ID, and clears it in
 * unbind. A missing or mistyped view makes the lookup fail, and unbinding twice throws.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.view.MusicBoxView;

public class MusicFragment_ViewBinding implements Unbinder {
    private MusicFragment target;

    public MusicFragment_ViewBinding(MusicFragment target, View source) {
        this.target = target;
        target.mMusicBoxMy = Utils.findRequiredViewAsType(source, R.id.musicbox_mymusic, "field 'mMusicBoxMy'", MusicBoxView.class);
    }

    @Override
    public void unbind() {
        MusicFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target first marks this binding as spent.
            this.target = null;
            target.mMusicBoxMy = null;
        }
    }

}
