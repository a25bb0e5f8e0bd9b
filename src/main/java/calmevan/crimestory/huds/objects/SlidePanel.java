/*
 * Runs a collapsible strip of buttons behind a toggle button. Tapping the toggle slides the
 * buttons container in or out over 500 ms and posts tasks that, once the slide ends, hide the
 * container or refresh the toggle's icon. The opened flag records the current state, and open and
 * close both do nothing while the HUD is locked. measureScale derives a scale from the screen, and
 * updateSize then uses it to size the toggle's icon and frame.
 */
package calmevan.crimestory.huds.objects;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.game.huds.objects.primitive.ZoomButton;
import calmevan.cc.locale.LocaleManager;

public final class SlidePanel
{
	/**
	 * Flips as soon as a slide starts, and the posted tasks read it to choose the open or closed
	 * icons.
	 */
	boolean opened = false;
	
	/**
	 * Index 0 holds the normal image and index 1 the pressed image, and both arrays hold 0 until
	 * setIcons fills them.
	 */
	int[] closedIcons = new int[2];
	int[] openIcons = new int[2];

	LinearLayout root = (LinearLayout)Game.instance.getLayoutInflater().inflate(R.layout.n_buttonsbox,null);
	LinearLayout buttonsContainer = (LinearLayout)root.findViewById(R.id.ButtonsContainer);
	ZoomButton toggleButton = new ZoomButton(R.drawable.main_closed, 0, R.drawable.main_closed, "");
	private float scale;

	public SlidePanel(ViewGroup parent)
	{
		root.addView(toggleButton);
		toggleButton.getFrame().setBackgroundResource(R.drawable.empty);
		toggleButton.getFrame().setOnTouchListener(new SlidePanelTouchListener(this));
		// opened is forced to true so close() passes its guard and the panel starts collapsed;
		// close() creates Handlers, so this must run on a thread with a Looper, and if the HUD is
		// locked close() does nothing and opened stays true.
		opened = true;
		close();
		Game.instance.runOnUiThread(new SlidePanelAttachTask(this,parent));
	}
	
	/**
	 * scale is 0 until measureScale runs, which makes the toggle zero-sized before then. The frame
	 * adds a third of its background height on each axis, so a 100 px image at scale 1.1 with a 30
	 * px background gives 110 and 120.
	 */
	final void updateSize()
	{
    	toggleButton.getImage().getLayoutParams().width = (int) (toggleButton.getImage().getDrawable().getIntrinsicWidth()*scale);
    	toggleButton.getImage().getLayoutParams().height = (int) (toggleButton.getImage().getDrawable().getIntrinsicHeight()*scale);
    	toggleButton.getFrame().getLayoutParams().width = (int) (toggleButton.getImage().getDrawable().getIntrinsicWidth()*scale)
		+ toggleButton.getFrame().getBackground().getIntrinsicHeight()/3;
    	toggleButton.getFrame().getLayoutParams().height = (int) (toggleButton.getImage().getDrawable().getIntrinsicHeight()*scale)
		+ toggleButton.getFrame().getBackground().getIntrinsicHeight()/3;
	}
	
	// Derives the button scale from the screen size and density and applies it to all buttons.
	public final float measureScale()
	{
	    DisplayMetrics metrics = new DisplayMetrics();
	    Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    
	    // A longer side of 1280 with xdpi 160 takes the first branch and gives
	    // (1280-800)/120*0.01+1 = 1.04.
	    scale = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide());
	    
	    if (scale > 1024 && metrics.xdpi < 240)
	    {
		   	scale = (scale-800)/120*0.01f+1;
	    }
	    else
	    {
	    	scale = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide());
		    
		    // Fits nine icon widths across the longer side minus 12/density, then divides by the
		    // size factor. For example, 1280 at density 2 with a 100 px icon gives
		    // (1280-6)/900/1.04, about 1.36.
		    if (scale > 960)
			{
		    	scale = (scale-800)/120*0.01f+1;
			    scale = (HudManager.getLongerSide()-12/Game.instance.getResources().getDisplayMetrics().density)/(toggleButton.getImage().getDrawable().getIntrinsicWidth()*9.0f)/scale;
			}
			else
			{
				// For example, a longer side of 800 at density 1.5 with an 80 px icon gives
				// (800-8)/720 = 1.1.
				scale = (HudManager.getLongerSide()-12/Game.instance.getResources().getDisplayMetrics().density)/(toggleButton.getImage().getDrawable().getIntrinsicWidth()*9.0f);
			}
	    }
    	// Only ZoomButton children are scaled, and they get 10% more than the toggle's scale.
    	for (int i = 0; i < buttonsContainer.getChildCount(); i++)
    	{
    		if (buttonsContainer.getChildAt(i) instanceof ZoomButton)
    		{
    			((ZoomButton)buttonsContainer.getChildAt(i)).setScale(scale*1.1f);
    		}
    	}
    	toggleButton.setScale(scale);
	    return scale;
	}

	/**
	 * A button added here is scaled only by a later measureScale call.
	 */
	public final void addButton(ViewGroup b)
	{
		buttonsContainer.addView(b);
	}
	
	public final void setIcons()
	{
		closedIcons[0] = R.drawable.main_closed;
		closedIcons[1] = R.drawable.main_closed_click;
		openIcons[0] = R.drawable.main_open;
		openIcons[1] = R.drawable.main_open_click;
		toggleButton.getImage().setImageResource(closedIcons[0]);
	}

	/**
	 * Index 2 is the third child, and getChildAt returns null when there are fewer than three
	 * children.
	 */
	public final ZoomButton getSecondButton()
	{
	    return(ZoomButton)buttonsContainer.getChildAt(2);
	}

	public final void open()
	{
		if (!HudManager.locked && !opened)
		{
			// It must be set before the animation starts, or the slide-in would
			// not be seen.
			buttonsContainer.setVisibility(View.VISIBLE);
			buttonsContainer.requestLayout();
			// Slides the container in from one container width to the right; SlidePanelAutoHide
			// updates the bottom bar and the icon once the 500 ms slide ends.
			Animation animation = new TranslateAnimation(buttonsContainer.getWidth(),0,0,0);
			animation.setDuration(500);
			buttonsContainer.startAnimation(animation);
			opened = true;
			new Handler().postDelayed(new SlidePanelAutoHide(this), 500);
		}
	}

	public final void close()
	{
		if (!HudManager.locked && opened)
		{
			// A view animation does not move the view itself, so the container is hidden by a task
			// posted for the end of the slide; opened flips at once, so a tap during the slide
			// opens the panel again.
			Animation animation = new TranslateAnimation(0,buttonsContainer.getWidth(),0,0);
			animation.setDuration(500);
			buttonsContainer.startAnimation(animation);
			new Handler().postDelayed(new SlidePanelHideContainer(this), 500);
			opened = false;
			new Handler().postDelayed(new SlidePanelHideTask(this), 500);
		}
	}
	
	public final ViewGroup getRoot()
	{
		return root;
	}
	
	/**
	 * Replaces each child's title with its translation from LocaleManager, and casts every child
	 * to ZoomButton, so any other kind of child throws ClassCastException.
	 */
	public final void rescaleButtons()
	{
		for (int i = 0; i < buttonsContainer.getChildCount(); i++)
    	{
			ZoomButton btn = (ZoomButton)buttonsContainer.getChildAt(i);
			btn.setTitle(LocaleManager.translate(btn.getTitle()));
    	}
	}
}
