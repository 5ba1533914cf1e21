/*
 * Button view that adds nothing to BorderlessButtonView; both constructors hand the context, and
 * the layout attributes when given, to the superclass.
 */
package fenratix.videoslideshowmaker.moviemaker.view;

import android.content.Context;
import android.util.AttributeSet;

import app.editmenu.BorderlessButtonView;

public class BorderlessDrawableButton
        extends BorderlessButtonView {

    public BorderlessDrawableButton(Context context) {
        super(context);
    }

    public BorderlessDrawableButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
