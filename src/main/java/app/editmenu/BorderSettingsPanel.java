/*
 * Builds the border and corner-rounding menu panel from a layout and starts its two seek bars from
 * the Session singleton's border and corner sizes. Each seek bar change updates that bar's number
 * label. It then posts a message to the BorderHandler: what 1 carries the border size and what 2
 * the rounding size, each as a boxed Integer in obj. The back button posts what 0. BorderHandler
 * decodes these codes on its own looper and calls onBorderChanged, onRoundChanged or onBack. The
 * panel itself never writes sizes back to the Session.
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

import app.project.Session;
import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Border and rounding menu panel implementation
 */
public class BorderSettingsPanel implements SeekBar.OnSeekBarChangeListener {

	private View panelView;
	private SeekBar borderSeekBar;
	private SeekBar roundSeekBar;
	private TextView borderSizeText;
	private TextView roundSizeText;
	private ImageButton backButton;

	private Context context;
	private BorderSettingsPanel.BorderHandler handler;

	public BorderSettingsPanel(Context context, BorderHandler handler) {
		this.context = context;
		this.handler = handler;
		initViews();
	}

	/**
	 * Initialize underlying views
	 */
	private void initViews() {
		// Inflated without a parent, so the caller must attach the view returned by getView.
		panelView = LayoutInflater.from(context).inflate(R.layout.view_edit_menu_border, null);
		borderSeekBar = panelView.findViewById(R.id.seekbar_border);
		roundSeekBar = panelView.findViewById(R.id.seekbar_round);
		borderSizeText = panelView.findViewById(R.id.tv_bordersize);
		roundSizeText = panelView.findViewById(R.id.tv_roundsize);
		backButton = panelView.findViewById(R.id.menu_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}
		});

		borderSeekBar.setOnSeekBarChangeListener(this);
		borderSeekBar.setMax(100);

		roundSeekBar.setOnSeekBarChangeListener(this);
		roundSeekBar.setMax(100);

		// Both listeners are already registered here. Setting the stored sizes therefore calls
		// onProgressChanged and posts change messages during construction whenever a size differs
		// from the bar's current progress. Values above 100 are clamped by the SeekBar.
		Session session = Session.getInstance();
		int borderSize = session.getBorderSize();
		borderSeekBar.setProgress(borderSize);
		borderSizeText.setText(String.valueOf(borderSize));

		int roundSize = session.getCornerSize();
		roundSeekBar.setProgress(roundSize);
		roundSizeText.setText(String.valueOf(roundSize));
	}
	

	/**
	 * Border settings handler implementation
	 */
	public static abstract class BorderHandler extends Handler {

		public abstract void onBorderChanged(int size);

		public abstract void onRoundChanged(int size);

		public abstract void onBack();

		@Override
		public void handleMessage(Message msg) {
			// Codes 1 and 2 expect obj to be the Integer boxed by obtainMessage in
			// notifyBorderChanged or notifyRoundChanged. Any other code only reaches the
			// superclass.
			switch (msg.what) {
			case 0:
				onBack();
				break;
				
			case 1:
				onBorderChanged((Integer) msg.obj);
				break;
				
			case 2:
				onRoundChanged((Integer) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Apply border size changes immediately to UI
	 * @param size new border size
	 */
	private void notifyBorderChanged(int size) {
		borderSizeText.setText(String.valueOf(size));

		if (handler != null) {
			// The label changes at once, but the handler callback runs later, when the message is
			// taken from its queue.
			handler.obtainMessage(1, size).sendToTarget();
		}
	}
	
	/**
	 * Apply rounding corners size changes immediately to UI
	 * @param size new rounding corner size
	 */
	private void notifyRoundChanged(int size) {
		roundSizeText.setText(String.valueOf(size));

		if (handler != null) {
			handler.obtainMessage(2, size).sendToTarget();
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
		// Any seek bar other than the border bar is treated as the rounding bar, so only these two
		// may use this listener.
		if (seekBar.getId() == R.id.seekbar_border) {
			notifyBorderChanged(progress);
		} else {
			notifyRoundChanged(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}




}
