/*
 * Builds the move/sell box that floats over a selected building. The constructor inflates the
 * layout, sizes both buttons from the screen height and wires their touch listeners and the root
 * click listener. It then posts OverlayLayoutTask to the UI thread to attach and place the view.
 * Each of the three listeners calls hide. hide reverses the level bounds widening made by
 * BuildingOverlayFactory, hides the root, resumes input and schedules OverlayHideTask, which posts
 * OverlayRemover to detach the view.
 */
package calmevan.cc.building;

import android.graphics.Point;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;

public final class BuildingOverlay {
	ContractSprite building;
	View root;
	Point position;
	View	panel;
	FrameLayout moveButton;
	FrameLayout sellButton;
	private Point	screenSize = new Point();
	
	public BuildingOverlay(final Point position, final ContractSprite mainBuilding) 
	{
		building = mainBuilding;
		root = (Game.instance.getLayoutInflater().inflate(R.layout.building_above_box, null));
		
		// Copies the point, so later changes to the caller's Point don't move the overlay; it
		// holds the building's screen position in pixels.
		this.position = new Point(position.x, position.y);
		panel = root.findViewById(R.id.main);

		moveButton = (FrameLayout) root.findViewById(R.id.img_move);
		sellButton = (FrameLayout) root.findViewById(R.id.img_sell);

		screenSize.x = Game.instance.getScreenSize().x;
		screenSize.y = Game.instance.getScreenSize().y;

		final DisplayMetrics		dm = new DisplayMetrics();
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Button height is screen height / heightDivisor. For example, 480 px gives 84, 600 px
		// gives 76, and 720 px gives 72.
		float	heightDivisor;
		// Screens up to 480 px high take the first branch. The second therefore covers heights of
		// 481 to 600 px, or any taller screen wider than 1024 px with xdpi above 240.
		if (Game.instance.getScreenSize().y <= 480)
			heightDivisor = 5.714286f;
		else if ((Game.instance.getScreenSize().y <= 600 && Game.instance.getScreenSize().y > 480) || (dm.xdpi > 240 && Game.instance.getScreenSize().x > 1024))
			heightDivisor = 7.857143f;
		else
			heightDivisor = 10.0f;
		
		float moveRatio = (float) moveButton.getBackground().getIntrinsicWidth() / (float) moveButton.getBackground().getIntrinsicHeight();
		moveButton.getLayoutParams().height = (int)(screenSize.y / heightDivisor);
		// Width keeps the drawable's aspect ratio: with height 72 and a 100x80 background, the
		// ratio 1.25 gives a width of 90.
		moveButton.getLayoutParams().width = (int) (moveRatio * (screenSize.y / heightDivisor));
		float sellRatio = (float) sellButton.getBackground().getIntrinsicWidth() / (float) sellButton.getBackground().getIntrinsicHeight();
		sellButton.getLayoutParams().height = (int)(screenSize.y / heightDivisor);
		sellButton.getLayoutParams().width = (int)(screenSize.y / heightDivisor * sellRatio);

		moveButton.setOnTouchListener(new MoveTouchListener(this));

		sellButton.setOnTouchListener(new SellTouchListener(this));
		
		root.setOnClickListener(new OverlayClickListener(this));

		// If the constructor runs off the UI thread, it can return before the overlay is attached
		// or measured.
		Game.instance.runOnUiThread(new OverlayLayoutTask(this));
	}

	public final void hide(boolean zoomRestore)
	{
		Game.instance.getLevel().expandBounds(0);
		root.setVisibility(View.INVISIBLE);
		Game.resumeInput();
		// Handler() binds to the calling thread's Looper, so hide must run on a thread that has
		// one, such as the UI thread. The 500 ms delay keeps the invisible view attached until
		// OverlayHideTask runs.
		new Handler().postDelayed(new OverlayHideTask(this), 500);
		if (zoomRestore)
		{
			// When Game.instance.zoomFactor is -1.0f, the camera's current zoom is set again
			// instead.
			if(Game.instance.zoomFactor != -1.0f)
				Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
			else
				Game.instance.getCamera().setZoomFactor(Game.instance.getCamera().getZoomFactor());
		}
	}
}
