/*
 * Relative layout used as a large button. Every constructor installs a BigButtonTouchListener on
 * it. An icon and a single-line centered label are optional and are each created the first time
 * they are set. The icon is pinned to the left; the label sits right of the icon if the icon
 * already exists, and is centered otherwise. setClickAction stores a Runnable in a package-visible
 * field.
 */
package calmevan.crimestory.huds.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public class BigButton extends RelativeLayout { 
	protected StrokeTextView label;
	private ImageView icon;
	Runnable clickAction;
	
	public BigButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(new BigButtonTouchListener(this));
	}
	
	public BigButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(new BigButtonTouchListener(this));
	}
	
	public BigButton() {
		super(Game.instance);
		this.setOnTouchListener(new BigButtonTouchListener(this));
	}
	
	public final ImageView getIcon() {
		return icon;
	}
	
	/**
	 * Layout params must already be set; the sizes are truncated to int, so 120.9 becomes 120.
	 */
	public final void setSize(float width, float height) {
		this.getLayoutParams().width = (int)width;
		this.getLayoutParams().height = (int)height;
	}
	
	public void setBackgroundRes(int resource) {
		setBackgroundResource(resource);
	}
	
	public final void setClickAction(Runnable action) {
		this.clickAction = action;
	}
	
	/**
	 * Call setIcon before the first setText if the label should sit right of the icon, because
	 * later calls only replace the text and keep the first layout rules.
	 */
	public void setText(String s) {
		if (label == null) {
			
			label = new StrokeTextView(Game.instance);
			label.setText(s);
			this.addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			label.setMaxLines(1);
			label.setGravity(Gravity.CENTER);
			
			label.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)label.getLayoutParams();
			
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			if (icon == null) {
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
				
			}
			else {
				params.addRule(RelativeLayout.RIGHT_OF, icon.getId());
				// The gap between icon and label scales with the screen's longer side, about 29 px
				// on a 1000 px side.
				params.leftMargin = (int)(HudManager.getLongerSide() * 0.029083334f);
			}
			
		}
		else {
			label.setText(s);
		}
	}

	public final StrokeTextView getLabel() {
		return label;
	}

	/**
	 * Layout params must be set first, for example with setSize, because the icon height is taken
	 * from this button's height minus its vertical padding.
	 */
	public final void setIcon(int res) {
		if (icon == null) {
			icon = new ImageView(Game.instance);
			icon.setImageResource(res);
			icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			this.addView(icon, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)icon.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			
			// Keeps the drawable's aspect ratio. A 60x30 drawable in an 80 px tall button with 10
			// px padding at top and bottom gets 60 px height, 120 px width and an 8 px left
			// margin.
			float ratio = (float)icon.getDrawable().getIntrinsicWidth()/icon.getDrawable().getIntrinsicHeight();
			icon.getLayoutParams().height = this.getLayoutParams().height - this.getPaddingBottom() - this.getPaddingTop();
			icon.getLayoutParams().width = (int) (ratio * icon.getLayoutParams().height);
			params.leftMargin = (int)(icon.getLayoutParams().width * 0.07f);
		}
		else {
			icon.setImageResource(res);
		}
	}

	
	
	/**
	 * Each layout request moves the label up by setting its top padding to minus a third of its
	 * line height, for example -10 for a 30 px line. This is skipped until both the label and the
	 * layout params exist.
	 */
	@Override
	public void requestLayout() {
		super.requestLayout();
		if (label != null && getLayoutParams() != null)
			label.setPadding(label.getPaddingLeft(), -label.getLineHeight()/3, label.getPaddingRight(), label.getPaddingBottom());
	}
}
