package calmevan.cc.tutorial;

import android.app.Dialog;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;

/**
 * Tutorial pointer image in its own full-screen layout, laid over the activity or over a dialog
 * when one is given. All view work is posted to the UI thread.
 */
public final class TutorialArrow
{
	ImageView arrowImage;
	ViewGroup container;
	Dialog dialog;
	
	public TutorialArrow(Point arrowPosition, Dialog overlayWith)
	{
		dialog = overlayWith;
		// Arrows laid over a dialog always use the bottom style.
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
		
		// Attaching is posted before the animate task, so the container is in the window when the
		// arrow is positioned and animated.
		Runnable attachTask = new AttachArrowTask(this);
		
		Game.instance.runOnUiThread(attachTask);
		
		Runnable positionTask = new PositionArrowTask(this, target);
		
		// Any other position value leaves the arrow attached but invisible, with no image and no
		// animation.
		switch (position)
		{
			case 5:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_bottom.png"));
				
				Runnable animateTask = new ShowBottomArrowTask(this, positionTask);
				
				Game.instance.runOnUiThread(animateTask);
				
				break;
			}
			case 1:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_top.png"));
				
				Runnable animateTask = new ShowTopArrowTask(this, positionTask);
				
				Game.instance.runOnUiThread(animateTask);
				
				break;
			}
			case 7:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_left.png"));
				
				Runnable animateTask = new ShowLeftArrowTask(this, positionTask);
				
				Game.instance.runOnUiThread(animateTask);
				
				break;
			}
			case 3:
			{
				arrowImage.setImageBitmap(TextureCache.getBitmap(Paths.standardDir + "arrow_tutorial_right.png"));
				
				Runnable animateTask = new ShowRightArrowTask(this, positionTask);
				
				Game.instance.runOnUiThread(animateTask);
				
				break;
			}
		}
	}

	/**
	 * Makes the arrow square. Screens wider than 800 px get 60 plus one pixel per 120 px beyond
	 * 800, e.g. 1280 wide gives 64. Narrower screens get an eighth of the height.
	 */
	public final void resize()
	{
		// Both variables refer to the same params object, so height and width both change.
		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
		
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) arrowImage.getLayoutParams();
		
		int value = (Game.instance.getScreenSize().x > 800 ? 
				60 + (Game.instance.getScreenSize().x - 800) / 120 : 
				Game.instance.getScreenSize().y / 8);
		
		param.height = value;
		
		layout.width = value;
	}
	
	public final void hide()
	{
		// Stops the bounce before the container is detached on the UI thread.
		arrowImage.clearAnimation();
		
		HideArrowTask hideTask = new HideArrowTask(this);
		
		Game.instance.runOnUiThread(hideTask);
	}
}
