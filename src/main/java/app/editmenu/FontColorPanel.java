/*
 * Builds the panel for picking a text layer's font colour and outline colour from two horizontal
 * colour lists. Each list is backed by a ColorFontAdapter preselected with the Layer's current
 * colour and scrolled to it. A pick writes the colour straight into the Layer, then posts what 1,
 * so FontColorHandler's onColorChanged only signals that the shared model changed. The back button
 * posts what 0. When the panel's view leaves the window, the current colours are stored in
 * SlideshowPrefs under subtitle keys for a ScalableLayer or under letter keys for any other Layer.
 */
package app.editmenu;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.project.Layer;
import app.project.ScalableLayer;
import app.slideshow.Logger;
import app.slideshow.SlideshowPrefs;
import app.ui.adapter.ColorFontAdapter;
import data.ColorPalette;
import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Font and stroke color setup panel implementation
 */
public class FontColorPanel
{
	private View panelView;
	private ImageButton backButton;
	private RecyclerView colorList;
	private RecyclerView outlineList;
	
	
	private Context context;
	private FontColorHandler fontColorHandler;
	/**
	 * Shared layer edited in place by both colour lists and read again on detach.
	 */
	private Layer model;

	public FontColorPanel(Context context, Layer model, FontColorHandler handler) {
		super();
		this.context = context;
		this.fontColorHandler = handler;
		this.model = model;
		initViews();
	}

	/**
	 * Initialize underlying views
	 */
	private void initViews() {

		// Inflated without a parent, so the caller attaches the view from getView.
		panelView = LayoutInflater.from(this.context).inflate(R.layout.view_edit_font_color, null);
		
		backButton = (ImageButton) panelView.findViewById(R.id.menu_back);

		colorList = (RecyclerView) panelView.findViewById(R.id.recycler_view_font_color);
		outlineList = (RecyclerView) panelView.findViewById(R.id.recycler_view_font_outline);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (fontColorHandler != null) {
					fontColorHandler.sendEmptyMessage(0x0);
				}
			}
		});

		colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// Item changes do not change the list's size, so the RecyclerView may skip re-measuring
		// itself.
		colorList.setHasFixedSize(true);
		
		colorList.setAdapter(new ColorFontAdapter(new ColorFontAdapter.OnFontColorSelectedListener() {

			@Override
			public void onFontColorSelected(int color) {
				// The font color is written with setTextColor and read with getTextColor
				// everywhere in this panel.
				model.setTextColor(color);
				if (fontColorHandler != null) {
					fontColorHandler.sendEmptyMessage(0x1);
				}
			}
		}, model.getTextColor()));
		// Scrolls so the layer's current colour starts in view.
		colorList.scrollToPosition(ColorPalette.indexOf(model.getTextColor()));
		
		
		outlineList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		outlineList.setHasFixedSize(true);
		// Same setup as the font colour list, but bound to the outline colour.
		outlineList.setAdapter(new ColorFontAdapter(new ColorFontAdapter.OnFontColorSelectedListener() {

			@Override
			public void onFontColorSelected(int color) {
				model.setOutlineColor(color);
				if (fontColorHandler != null) {
					fontColorHandler.sendEmptyMessage(0x1);
				}
			}
		}, model.getOutlineColor()));
		outlineList.scrollToPosition(ColorPalette.indexOf(model.getOutlineColor()));
		
		// Detaching, for example when the panel is replaced or closed, is when the last chosen
		// colours are saved as preferences.
		panelView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			
			@Override
			public void onViewDetachedFromWindow(View v) {
				// A ScalableLayer saves to the subtitle colour keys. Every other layer saves to
				// the letter colour keys.
				if (model instanceof ScalableLayer) {
					SlideshowPrefs.getInstance(context).setTextInColor(model.getTextColor());
					SlideshowPrefs.getInstance(context).setTextOutColor(model.getOutlineColor());
					Logger.log("Subtitle Data");
				} else {
					SlideshowPrefs.getInstance(context).setLetterInColor(model.getTextColor());
					SlideshowPrefs.getInstance(context).setLetterOutColor(model.getOutlineColor());
					Logger.log("LetterData Data");
				}
			}
			
			@Override
			public void onViewAttachedToWindow(View v) {
			}
		});
	}

	/**
	 * Font color handler panel implementation
	 */
	public static abstract class FontColorHandler extends Handler {

		/**
		 * Called of main view back button clicked
		 */
		public abstract void onBack();

		/**
		 * Called when font or outline color changed
		 */
		public abstract void onColorChanged();

		@Override
		public void handleMessage(Message msg) {
			// Codes other than 0 and 1 only reach the superclass.
			switch (msg.what) {
			case 0: {
				onBack();
				break;
			}
			case 1: {				
				onColorChanged();
				break;
			}
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * @return main view
	 */
	public View getView() {
		return panelView;
	}

}
