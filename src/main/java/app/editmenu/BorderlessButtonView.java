/*
 * Composite borderless button that inflates a label and an icon into a RelativeLayout. It reads
 * optional XML attributes for text size, colour and text, icon source and tint, and layout mode
 * and icon padding. applyLayoutMode places the icon above, below, left of or right of the label
 * with RelativeLayout rules, and it can be called again at run time. The remaining setters forward
 * to the inner label or icon.
 */
package app.editmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fenratix.videoslideshowmaker.moviemaker.R;

/**
 * Borderless button implementation
 */
public class BorderlessButtonView extends RelativeLayout {
	private TextView labelView;
	private ImageView iconView;

	public BorderlessButtonView(Context context) {
		this(context, null);
	}

	public BorderlessButtonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BorderlessButtonView(Context context, AttributeSet attrs, int defStyle) {
		// The platform borderless button style attribute is passed as the default style.
		super(context, attrs, android.R.attr.borderlessButtonStyle);
		// The container starts non-clickable. Setting a click listener on it makes it clickable
		// again.
		setClickable(false);
		inflate(getContext(), R.layout.view_borderless_button, this);
		labelView = (TextView) findViewById(R.id.textview);
		iconView = (ImageView) findViewById(R.id.imageview);

		if (attrs != null) {
			TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.BorderlessButtonLabel);
			// Falls back to 12 and to opaque white, the menus' label colour, when an attribute is
			// absent. The size is applied in pixels below.
			float fontSize = tArray.getDimension(R.styleable.BorderlessButtonLabel_android_textSize, 12.0f);
			int color = tArray.getColor(R.styleable.BorderlessButtonLabel_android_textColor, Color.WHITE);

			// Null when the attribute is absent, in which case the layout's own label text stays.
			CharSequence text = tArray.getText(R.styleable.BorderlessButtonLabel_android_text);
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
			labelView.setTextColor(color);
			labelView.setPadding(0, 0, 0, 0);

			if (text != null) {
				labelView.setText(text);
			}
			tArray.recycle();


			tArray = context.obtainStyledAttributes(attrs, R.styleable.BorderlessButtonIcon);
			// -1 marks a missing source. Only a positive id replaces the layout's icon.
			int resid = tArray.getResourceId(R.styleable.BorderlessButtonIcon_android_src, -1);
			// 0x0F0F serves as the "no tint given" marker. A tint equal to that exact value is
			// also treated as absent.
			int tint = tArray.getColor(R.styleable.BorderlessButtonIcon_android_tint, 0x0F0F);
			if (resid > 0) {
				iconView.setImageResource(resid);
			}
			if (tint != 0x0F0F) {
				iconView.setColorFilter(tint);
			}
			tArray.recycle();


			tArray = context.obtainStyledAttributes(attrs, R.styleable.BorderlessButtonLayout);
			// Mode 0, icon above label, is used when the attribute is missing.
			int mode = tArray.getInt(R.styleable.BorderlessButtonLayout_buttonLayoutMode, 0);
			int padding = tArray.getDimensionPixelSize(R.styleable.BorderlessButtonLayout_buttonIconPadding, 0);
			applyLayoutMode(mode, padding);
			tArray.recycle();			
		}
		// The minimum width is applied whether or not attributes were given.
		setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.boderless_button_min_width));
	}
	
	/**
	 * Dynamically change layout mode
	 * 
	 * @param mode mode to apply
	 * @param padding icon padding
	 */	
	public void applyLayoutMode(int mode, int padding) {
		// The params are changed in place. The BELOW and RIGHT_OF rules rely on both children
		// having ids from the inflated layout.
		RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
		// Rules from an earlier mode are dropped before the new ones are added.
		for (int verb : new int[] { RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.BELOW, RelativeLayout.RIGHT_OF }) {
			labelParams.removeRule(verb);
			iconParams.removeRule(verb);
		}
		
		// Padding is in pixels and goes on the icon's side that faces the label. For example, mode
		// 2 with padding 16 puts 16 px right of the icon. Modes outside 0 to 3 only clear the old
		// rules and leave gravity unchanged.
		switch (mode) {
		// Icon on top, label below it, both centred horizontally.
		case 0:
			setGravity(Gravity.CENTER_VERTICAL);
			labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			labelParams.addRule(RelativeLayout.BELOW, iconView.getId());
			iconView.setPadding(0, 0, 0, padding);
			break;
			
		// Label on top, icon below it.
		case 1:
			setGravity(Gravity.CENTER_VERTICAL);
			labelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iconParams.addRule(RelativeLayout.BELOW, labelView.getId());
			iconView.setPadding(0, padding, 0, 0);
			break;
			
		// Icon on the left, label to its right, both centred vertically.
		case 2:
			setGravity(Gravity.CENTER_HORIZONTAL);
			labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			labelParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
			iconView.setPadding(0, 0, padding, 0);
			break;
			
		// Label on the left, icon to its right.
		case 3:
			setGravity(Gravity.CENTER_HORIZONTAL);
			labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
			iconParams.addRule(RelativeLayout.RIGHT_OF, labelView.getId());
			iconView.setPadding(padding, 0, 0, 0);
			break;
		}
	}

	/**
	 * Change label font size
	 */
	public void setLabelSize(int unit, float size)
	{
		// unit is a TypedValue unit such as COMPLEX_UNIT_SP or COMPLEX_UNIT_PX.
		labelView.setTextSize( unit, size );
	}
	
	/**
	 * Change icon image
	 */
	public void setImageResource(int resId) {
		iconView.setImageResource(resId);
	}

	/**
	 * Change label text by passing text resource id
	 */
	public void setText(int resId) {
		// resId must be a string resource.
		labelView.setText(resId);
	}

	/**
	 * Change label text by passing String
	 */
	public void setText(String text) {
		labelView.setText(text);
	}

	/**
	 * Change label text color
	 */
	public void setTextColor(int color) {
		labelView.setTextColor(color);
	}

}
