package app.editmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import fenratix.videoslideshowmaker.moviemaker.R;
import fenratix.videoslideshowmaker.moviemaker.view.BorderlessDrawableButton;

/**
 * Edit menu view implementation
 */
public class EditMenuView extends LinearLayout {
	private HorizontalScrollView scrollView;
	private LinearLayout rootLayout;
	private LinearLayout contentLayout;
	private ImageButton backButton;
	private View frameView;
	/**
	 * May be null. Back and button clicks are then ignored.
	 */
	private EditMenuView.MenuListener listener;
	private int menuMode;

	public EditMenuView(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Initialize underlying views
	 */
	private void initViews() {
		inflate(getContext(), R.layout.view_edit_menu, this);
		// The background is set on both this view and the root layout. setVisibility later changes
		// only this view's background.
		setBackgroundResource(R.color.back_menu);
		
		rootLayout = (LinearLayout) findViewById(R.id.root_back);
		rootLayout.setBackgroundResource(R.color.back_menu);
		
		scrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
		contentLayout = (LinearLayout) findViewById(R.id.scroll_content);
		backButton = (ImageButton) findViewById(R.id.menu_back);
		frameView = findViewById(R.id.menu_back_frame);
		backButton.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onBack(EditMenuView.this);
				}		
			}
		});
	}
	
	/**
	 * Adds a menu button
	 * 
	 * @param resImage image resource ID
	 * @param textColor text color
	 * @param resLabel label text ID
	 * @param actionId action identifier
	 */
	public void addButton(final int resImage, final int textColor, int resLabel, final int actionId) {		
		final BorderlessDrawableButton btn = new BorderlessDrawableButton(getContext());	
		btn.setLabelSize(TypedValue.COMPLEX_UNIT_SP, 12f);
		btn.setTextColor(textColor);
		// Reads menuMode when the button is added, so set the mode first for MODE_DETAIL styling.
		btn.setBackgroundResource(menuMode == MODE_DETAIL ? R.drawable.selector_edit_menu_btn_detail : R.drawable.selector_edit_menu_btn);
		// Converts 8 dp to pixels, e.g. 16 px at density 2. The result is used as the
		// icon-to-label padding.
		float iconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
		btn.setImageResource(resImage);
		// Mode 0 puts the icon above the label.
		btn.applyLayoutMode(0, (int) iconPadding);
		btn.setText(resLabel);	
		// The tag carries actionId. The click handler unboxes it back to an int.
		btn.setTag(actionId);		
		btn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onButtonClicked(EditMenuView.this, btn, (Integer) view.getTag());
				}
			}
		});
	
		// Buttons appear in the order they are added.
		contentLayout.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Get current menu mode (constant) 
	 */
	public int getMode() {
		return menuMode;
	}

	/**
	 * Change menu listener reference
	 */
	public void setListener(EditMenuView.MenuListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Root menu mode (contains mode switch buttons)
	 */
	public static final int MODE_ROOT = 0;
	
	/**
	 * Related group menu mode 
	 * (borderless buttons with label text and icon)
	 */
	public static final int MODE_GROUP = 1;
	
	/**
	 * Dynamic values menu mode (for example, font colors)
	 */
	public static final int MODE_DETAIL = 2;


	/**
	 * MODE_DETAIL hides the frame but leaves the back button's visibility as it was. Unknown modes
	 * are only stored.
	 */
	public void setMenuMode(int mode) {
		this.menuMode = mode;
		switch (mode) {
			case MODE_ROOT:
				this.frameView.setVisibility(VISIBLE);
				this.backButton.setVisibility(GONE);
				break;

			case MODE_GROUP:
				this.frameView.setVisibility(VISIBLE);
				this.backButton.setVisibility(VISIBLE);
				break;

			case MODE_DETAIL:
				this.frameView.setVisibility(GONE);
				break;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// The slide distance in pixels for the entry animations below.
		int offset = getResources().getDimensionPixelSize(R.dimen.edit_menu_back_movig_dist);
		// Animates only when becoming VISIBLE. Each moved view starts offset and slides back to 0
		// over 500 ms.
		switch (menuMode) {
			case MODE_ROOT:
				if (visibility == VISIBLE) {
					setBackgroundResource(R.color.back_teal);
					rootLayout.setTranslationX(offset);
					rootLayout.animate().translationXBy(-offset).setDuration(500);
				}
				break;

			case MODE_GROUP:
				if (visibility == VISIBLE) {
					setBackgroundResource(R.color.back_menu);
					// The frame enters from the left, while the content enters from the right and
					// fades from 0.3 to 1.
					frameView.setTranslationX(-offset);
					frameView.animate().translationXBy(offset).setDuration(500);

					contentLayout.setTranslationX(offset);
					contentLayout.setAlpha(0.3f);
					contentLayout.animate().alpha(1.0f).translationXBy(-offset).setDuration(500);
				}
				break;

			case MODE_DETAIL:
				if (visibility == VISIBLE) {
					setBackgroundResource(R.color.back_menu_press);

					contentLayout.setTranslationX(offset);
					contentLayout.setAlpha(0.3f);
					contentLayout.animate().alpha(1.0f).translationXBy(-offset).setDuration(500);
				}
				break;
		}		
		// Called for every visibility value, after any animation has been started.
		super.setVisibility(visibility);
	}

	/**
	 * Used to work with menu clicks and events
	 */
	public interface MenuListener {
		
		/**
		 * Back arrow button clicked
		 * @param menuView menu view
		 */
		void onBack(EditMenuView menuView);
		
		/**
		 * Menu button clicked
		 * @param menuView menu view
		 * @param btn button
		 * @param id button identifier (constant)
		 */
		void onButtonClicked(EditMenuView menuView, BorderlessDrawableButton btn, int id);
	}

}
