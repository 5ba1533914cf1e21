/*
 * Binds TextInputFragment's EditText by ID, failing if the view is missing or has another type,
 * and clears it on unbind, which may run only once. getText depends on this field being set.
 */
package fenratix.videoslideshowmaker.moviemaker.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fenratix.videoslideshowmaker.moviemaker.R;

public class TextInputFragment_ViewBinding implements Unbinder
{
    private TextInputFragment target;

    public TextInputFragment_ViewBinding(TextInputFragment target, View source) {
        this.target = target;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_letter, "field 'mEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        TextInputFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first to mark the binding as spent.
            this.target = null;
            target.mEditText = null;
        }
    }

}
