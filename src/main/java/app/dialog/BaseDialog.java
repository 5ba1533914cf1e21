/*
 * Builds a reusable alert dialog from one inflated layout: setter calls record a body view and
 * button listeners, then show2() applies them to the layout's views and wraps the layout in a new
 * AlertDialog. The layout's views and the open dialog are shared with subclasses, which fill the
 * body and buttons before showing. Sections only become visible in show2(), while reset() (which
 * the constructor also runs) hides them all and drops the listeners. A second show2() without
 * reset() therefore keeps whatever earlier calls turned on. Each button or cancel callback closes
 * the dialog through dismiss() before notifying its listener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.slideshow.Logger;

import fenratix.videoslideshowmaker.moviemaker.R;

public class BaseDialog {

    /**
     * The dialog currently open, or null once dismiss() has closed it; show2() replaces it with a
     * newly built one.
     */
    protected AlertDialog dialog;
    protected Context context;
    protected View rootView;
    protected ImageButton negativeButton;
    protected TextView messageView;
    protected Button positiveButton;
    protected FrameLayout bodyFrame;

    private String positiveText;
    private String negativeText;
    private View contentView;
    private String title;
    private ButtonListener positiveListener;
    private ButtonListener negativeListener;
    private CancelListener cancelListener;
    private DismissListener dismissListener;

    public BaseDialog(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent so it can later be set as the view of whichever AlertDialog
        // show2() builds.
        rootView = inflater.inflate(R.layout.dialog_base, null);
        negativeButton = (ImageButton) rootView.findViewById(R.id.dialog_negative);
        bodyFrame = (FrameLayout) rootView.findViewById(R.id.dialog_body);
        messageView = (TextView) rootView.findViewById(R.id.dialog_message);
        positiveButton = (Button) rootView.findViewById(R.id.dialog_positive);
        reset();
    }

    public void dismiss() {
        // Does nothing unless a dialog is open, so calling it twice, or before any show2(), has no
        // effect.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            Logger.log("dialog dissmiss");
        }
    }

    public void reset() {
        contentView = null;
        title = null;
        positiveListener = null;
        negativeListener = null;
        cancelListener = null;
        dismissListener = null;
        // Clears the body so a later show2() starts with no content; this method is the only place
        // the sections are set back to GONE.
        bodyFrame.removeAllViews();
        bodyFrame.setVisibility(View.GONE);
        negativeButton.setVisibility(View.GONE);
        positiveButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    public BaseDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public BaseDialog setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public BaseDialog setNegativeButton(String negativeText, ButtonListener listener) {
        this.negativeText = negativeText;
        this.negativeListener = listener;
        return this;
    }

    public BaseDialog setDefaultNegativeButton(ButtonListener listener) {
        return setNegativeButton(context.getString(R.string.dialog_no), listener);
    }

    public BaseDialog setPositiveButtonRes(int titleRes, ButtonListener listener) {
        return setPositiveButton(context.getString(titleRes), listener);
    }

    public BaseDialog setPositiveButton(String positiveText, ButtonListener listener) {
        this.positiveText = positiveText;
        this.positiveListener = listener;
        return this;
    }

    public BaseDialog setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public void show2() {
        Logger.log("dialog show");
        // Closing any dialog still open from an earlier call keeps only one AlertDialog tied to
        // rootView at a time.
        dismiss();
        AlertDialog.Builder ab = new AlertDialog.Builder(context, 0);
        if (title != null) {
            messageView.setText(title);
            messageView.setVisibility(View.VISIBLE);
        }
        if (contentView != null) {
            // A content view still held from an earlier show2() is taken out before it is added
            // again.
            bodyFrame.removeAllViews();
            bodyFrame.addView(contentView);
            bodyFrame.setVisibility(View.VISIBLE);
        }
        // A button appears only when it has a listener; a label set without a listener leaves it
        // hidden.
        if (positiveListener != null) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    positiveListener.onClick();
                }
            });
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    negativeListener.onClick();
                }
            });
            negativeButton.setVisibility(View.VISIBLE);
        }
        // The dialog can be cancelled, for example with the back key, only when a cancel listener
        // is set.
        if (cancelListener != null) {
            ab.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dismiss();
                    cancelListener.onCancel();
                }
            });
            ab.setCancelable(true);
        } else {
            ab.setCancelable(false);
        }

        // The dismiss listener runs however the dialog closes, including after button clicks and
        // cancels routed through dismiss().
        if (dismissListener != null) {
            ab.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss();
                }
            });
        }
        // rootView stays in the layout of the last dialog shown, even after that one has closed.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        ab.setView(rootView);
        dialog = ab.create();
        dialog.show();
    }

    /**
     * Callbacks take no arguments; for button and cancel listeners, dismiss() has already been
     * called when they run.
     */
    public interface CancelListener {
        void onCancel();
    }

    public interface DismissListener {
        void onDismiss();
    }

    public interface ButtonListener {
        void onClick();
    }

}
