/*
 * Icon button that inflates its own layout into a given parent and reacts to touch by swapping its
 * background and enlarging its icon. The constructor shows the released background and sizes
 * everything through setScale. onTouchEvent handles touches only while the HUD is enabled: down
 * and in-bounds moves show the pressed background at 110% icon scale, while up, cancel and
 * out-of-bounds moves restore the released look. Subclasses react through onPress, onRelease and
 * onCancel.
 */
package calmevan.game.huds.objects.primitive;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

/**
 * Button which changes its background and icon size when touched.
 */
public class ScalableButton {

	protected FrameLayout backLayer; // background
	/**
	 * Index 0 is the released background and index 1 the pressed one; the array must hold at least
	 * two entries.
	 */
	protected int[] backgrounds;
	private int[] initialBackgrounds;
	protected boolean pressed = false;
	protected ImageView icon;
	/**
	 * Base scale for the icon; press feedback multiplies it by 1.1, and applyIconScale puts it
	 * back.
	 */
	public float scale = 1f;
	
	private FrameLayout root;
	private int iconRes;

	/**
	 * @param groupView - parent to add the button to
	 * @param iconRes_ - icon resource
	 * @param backgrounds_ - pair of background resources - released and pressed
	 */
	public ScalableButton(ViewGroup groupView, int iconRes_, int[] backgrounds_) {
		initialBackgrounds = backgrounds_;
		iconRes = iconRes_;
		backgrounds = backgrounds_;
		
		root = (FrameLayout) Game.instance.layoutInflater.inflate(R.layout.button, null);
		groupView.addView(root);
	    backLayer = (FrameLayout) root.findViewById(R.id.set_btn_back);
	    backLayer.setBackgroundResource(backgrounds[0]);
	    icon = (ImageView) root.findViewById(R.id.setting_img);
	    icon.setImageResource(iconRes);
	    // Runs at construction with scale 1, so the button starts at 95% of its measured and
	    // intrinsic sizes.
	    setScale(scale);
	    
	    // Touches on the icon are handed to a TouchForwarder built with this button.
	    icon.setOnTouchListener(new TouchForwarder(this));
	}
	
	
	public final void setScale(float _scale) {
		// Sizes are always 95% of the given scale; for scale 1 and a 100 px wide icon the icon
		// becomes 95 px.
		float scaled = (float) (_scale * 0.95);
		// The background is measured first so its natural size is known before it is scaled.
		backLayer.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		backLayer.getLayoutParams().width = (int)(backLayer.getMeasuredWidth() * scaled);
		backLayer.getLayoutParams().height = (int)(backLayer.getMeasuredHeight() * scaled);
		icon.getLayoutParams().width = (int)(icon.getDrawable().getIntrinsicWidth() * scaled);
		icon.getLayoutParams().height = (int)(icon.getDrawable().getIntrinsicHeight() * scaled);
		icon.requestLayout();
	}


	/**
	 * Returns true only when the HUD is enabled; otherwise the event is left unhandled and nothing
	 * changes.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean fireEvent = false;

		if (HudManager.isHudEnabled()) {
			fireEvent = true;
			
			switch (event.getAction()) {
	        	case MotionEvent.ACTION_DOWN:
	        		backLayer.setBackgroundResource(backgrounds[1]);
	        		pressed = true;
	        		
	        		onPress();
	        		// Pressed icons grow by 10%; at scale 1 a 100 px icon goes from 95 to 104 px.
	        		applyIconScale(scale * 1.1f);
		        	break;
		            
	        	case MotionEvent.ACTION_UP:
	        		// onRelease fires only when the finger is still inside on release, because a
	        		// move outside clears pressed.
	        		if (pressed) {
	        			backLayer.setBackgroundResource(backgrounds[0]);
	        			onRelease();  
	        			applyIconScale(scale);
	        		}
	        		break;
	            
	        	case MotionEvent.ACTION_MOVE: 
	            // for movement drag
		            if (icon.getDrawable().getBounds().contains((int)event.getX(), (int)event.getY())) {
		            	pressed = true;
	            		backLayer.setBackgroundResource(backgrounds[1]);
	            		applyIconScale(scale * 1.1f);
		            }
		            else {
		            	pressed = false;
		            	backLayer.setBackgroundResource(backgrounds[0]);
		            	applyIconScale(scale);
		            }
		            break;
		            
	        	case MotionEvent.ACTION_CANCEL:
	            // onTouch missed
	        		pressed = false;
	        		backLayer.setBackgroundResource(backgrounds[0]);
	        		// A cancel restores the released look and calls onCancel instead of onRelease.
	        		onCancel();
        		
	        		applyIconScale(scale);
	        		break;
		    }
		}

	    return fireEvent;
	}
	
	
	/**
	 * Override me!
	 */
	public void onRelease() { }

	
	/**
	 * Override me!
	 */
	public void onPress() {  }
	
	
	/**
	 * Override me!
	 */
	public void onCancel() {  }
	
	
	public final void applyIconScale(float scale) {
		// Changes only the icon size, leaving the background as setScale sized it.
		float scaled = (float) (scale * 0.95);
		icon.getLayoutParams().width = (int)(icon.getDrawable().getIntrinsicWidth() * scaled);
		icon.getLayoutParams().height = (int)(icon.getDrawable().getIntrinsicHeight() * scaled);
		icon.requestLayout();
	}
	
	
	public final ImageView getIcon() {
		return icon;
	}
	
}
