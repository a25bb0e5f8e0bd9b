/*
 * Shows an animated tutorial arrow pointing at a screen point, as a full-screen LinearLayout layer
 * over the activity or over a given dialog. Construction builds the views, then posts work to the
 * UI thread in order. AttachArrowTask adds the layer, then one direction-specific show task runs
 * PositionArrowTask to size and place the image and starts its animation. hide() stops the
 * animation and posts HideArrowTask to detach the layer.
 */
package calmevan.cc.tutorial;

import android.app.Dialog;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;

public final class TutorialArrow
{
	/**
	 * These fields are package-private so the task classes can reach them.
	 */
	ImageView arrowImage;
	ViewGroup container;
	Dialog dialog;
	
	public TutorialArrow(Point arrowPosition, Dialog overlayWith)
	{
		dialog = overlayWith;
		// A dialog overlay always uses the bottom arrow.
		showArrow(arrowPosition, 5);
	}
	
	public TutorialArrow(Point arrowPosition, int direction)
	{
		showArrow(arrowPosition, direction);
	}
	
	// position: 1 = top, 3 = right, 5 = bottom, 7 = left
	private void showArrow(Point target, int position)
	{
		container = new LinearLayout(Game.instance);
		arrowImage = new ImageView(Game.instance);
		
		container.addView(arrowImage);
		
		// runOnUiThread queues tasks in posting order when called off the UI thread, or runs them
		// at once on it. Either way the layer is attached before the show task positions the
		// arrow.
		Game.instance.runOnUiThread(new AttachArrowTask(this));
		
		Runnable positionTask = new PositionArrowTask(this, target);
		
		// Any other value loads no image and posts no show task, so the attached layer keeps an
		// invisible, empty image.
		switch (position)
		{
			case 5:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_bottom.png"));
				
				Game.instance.runOnUiThread(new ShowBottomArrowTask(this, positionTask));
				
				break;
			}
			case 1:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_top.png"));
				
				Game.instance.runOnUiThread(new ShowTopArrowTask(this, positionTask));
				
				break;
			}
			case 7:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_left.png"));
				
				Game.instance.runOnUiThread(new ShowLeftArrowTask(this, positionTask));
				
				break;
			}
			case 3:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_right.png"));
				
				Game.instance.runOnUiThread(new ShowRightArrowTask(this, positionTask));
				
				break;
			}
		}
	}

	public final void resize()
	{
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
		
		// A 1280-wide screen gives 60 + 480 / 120 = 64. A screen 800 wide or less uses an eighth
		// of its height, so 480 tall gives 60.
		int value = (Game.instance.getScreenSize().x > 800 ? 
				60 + (Game.instance.getScreenSize().x - 800) / 120 : 
				Game.instance.getScreenSize().y / 8);
		
		params.height = value;
		
		params.width = value;
	}
	
	public final void hide()
	{
		// Only the animation is cleared here; detaching runs later on the UI thread.
		arrowImage.clearAnimation();
		
		Game.instance.runOnUiThread(new HideArrowTask(this));
	}
}
