/*
 * Builds the panel that edits a text layer's font size and outline width with two seek bars. The
 * font bar's progress 0 to 75 is offset by 25 to give sizes 25 to 100, and the outline bar gives
 * widths 0 to 25. The outline bar is disabled and hidden, with a notice shown instead, when
 * FontSupport reports that the layer's typeface has no outline support. Only user-driven changes
 * are written into the Layer, after which what 1 is posted, and FontSizeHandler turns it into
 * onSizeChanged. The back button posts what 0. On detach the sizes are stored in SlideshowPrefs
 * under subtitle keys for a ScalableLayer or under letter keys for any other layer.
 */
package app.editmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.project.Layer;
import app.project.ScalableLayer;
import app.slideshow.Logger;
import app.slideshow.SlideshowPrefs;
import app.util.FontSupport;
import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Font size and stroke thickness setup panel implementation
 */
public class FontSizePanel implements SeekBar.OnSeekBarChangeListener {

	private View panelView;
	private SeekBar fontSizeSeekBar;
	private SeekBar outlineSeekBar;
	private ImageButton backButton;
	private TextView notSupportedText;

	private Context context;
	private FontSizeHandler handler;
	/**
	 * Shared layer edited in place by the seek bars and read again on detach.
	 */
	private Layer model;

	public FontSizePanel(Context context, Layer model, FontSizeHandler handler) {
		this.context = context;
		this.handler = handler;
		this.model = model;
		initViews();
	}

	/**
	 * Initialize underlying views
	 */
	private void initViews() {
		panelView = LayoutInflater.from(this.context).inflate(R.layout.view_edit_font_size, null);
		backButton = (ImageButton) panelView.findViewById(R.id.menu_back);
		fontSizeSeekBar = (SeekBar) panelView.findViewById(R.id.seekbar_fontsize);
		outlineSeekBar = (SeekBar) panelView.findViewById(R.id.seekbar_outlinesize);
		notSupportedText = (TextView) panelView.findViewById(R.id.tv_not_support_edit);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		});

		// progress 0..75 maps to font size 25..100
		fontSizeSeekBar.setMax(75);
		// For example, a text size of 40 gives progress 15. A size below 25 gives a negative
		// progress, which the SeekBar clamps to 0.
		fontSizeSeekBar.setProgress(model.getTextSize() - 25);
		if (FontSupport.isOutlineSupported(context, model.getTypefaceName())) {
			// outline editing is offered only when supported
			outlineSeekBar.setEnabled(true);
			notSupportedText.setVisibility(View.GONE);
			outlineSeekBar.setVisibility(View.VISIBLE);
		} else {
			outlineSeekBar.setEnabled(false);
			outlineSeekBar.setVisibility(View.GONE);
			notSupportedText.setVisibility(View.VISIBLE);
		}
		// The max is set before the progress so widths up to 25 are kept. Larger widths are
		// clamped to 25.
		outlineSeekBar.setMax(25);
		outlineSeekBar.setProgress(model.getOutlineWidth());

		// The listeners are attached after the initial progress is set. Together with the fromUser
		// check, this keeps setup from writing back to the model.
		fontSizeSeekBar.setOnSeekBarChangeListener(this);
		outlineSeekBar.setOnSeekBarChangeListener(this);

		panelView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewDetachedFromWindow(View v) {
				// A ScalableLayer saves to the subtitle size keys. Every other layer saves to the
				// letter size keys.
				if (model instanceof ScalableLayer) {
					SlideshowPrefs.getInstance(context).setTextSize(model.getTextSize());
					SlideshowPrefs.getInstance(context).setTextOutlineSize(model.getOutlineWidth());
					Logger.log("Subtitle Data");
				} else {
					SlideshowPrefs.getInstance(context).setLetterTextSize(model.getTextSize());
					SlideshowPrefs.getInstance(context).setLetterTextOutlineSize(model.getOutlineWidth());
					Logger.log("LetterData Data");
				}
			}

			@Override
			public void onViewAttachedToWindow(View v) {

			}
		});
	}

	/**
	 * Font and stroke thickness handler panel implementation
	 */
	public static abstract class FontSizeHandler extends Handler {

		/**
		 * Called of main view back button clicked
		 */
		public abstract void onBack();

		/**
		 * Called when stroke or font size changed
		 */
		public abstract void onSizeChanged();

		@Override
		public void handleMessage(Message msg) {
			// Codes other than 0 and 1 only reach the superclass.
			switch (msg.what) {
			case 0: {
				onBack();
				break;
			}
			case 1: {
				onSizeChanged();
				break;
			}
			}
			super.handleMessage(msg);
		}
	}

	private void applyFontSize(int fontSize) {
		model.setTextSize(fontSize);
		if (handler != null) {
			// Font and outline changes share code 1. The handler ignores obj and only calls
			// onSizeChanged.
			handler.obtainMessage(1, fontSize).sendToTarget();
		}
	}

	private void applyOutlineSize(int outlineSize) {
		model.setOutlineWidth(outlineSize);
		if (handler != null) {
			handler.obtainMessage(1, outlineSize).sendToTarget();
		}
	}

	/**
	 * @return main view
	 */
	public View getView() {
		return panelView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic progress changes are ignored, so only user drags alter the model.
		if (!fromUser) {
			return;
		}
		if (seekBar.getId() == R.id.seekbar_fontsize) {
			// Progress 0 gives size 25 and progress 75 gives size 100.
			applyFontSize(progress + 25);
		} else {
			applyOutlineSize(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}




}
