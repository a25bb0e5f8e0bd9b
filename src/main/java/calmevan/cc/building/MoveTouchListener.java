/*
 * Handles touches on the move button. Pressing swaps to the highlighted drawable. Releasing closes
 * the overlay, makes the building the drag target at its current area position and switches the
 * HUD into zoom mode.
 */
package calmevan.cc.building;

import android.view.MotionEvent;
import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;

final class MoveTouchListener implements View.OnTouchListener {
	private BuildingOverlay overlay;

	MoveTouchListener(final BuildingOverlay overlay) 
	{
		this.overlay = overlay;
	}
	
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			overlay.moveButton.setBackgroundResource(R.drawable.building_move_over);
		}
			
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			overlay.moveButton.setBackgroundResource(R.drawable.building_move_up);
			// hide(false) skips the zoom restore that the sell and background-click paths perform.
			overlay.hide(false);
			SoundManager.playClick();
			overlay.building.setTileType((byte) 1);
			Game.instance.setDragTarget(overlay.building);
			overlay.building.setTargetPosition(overlay.building.getArea().position);
			
			HudManager.enterZoomMode();
		}
		// Returning true for ACTION_DOWN is what lets this view receive the later ACTION_UP of the
		// same gesture.
		return true;
	}
}
