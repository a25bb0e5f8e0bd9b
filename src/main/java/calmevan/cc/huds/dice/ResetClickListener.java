/*
 * Click listener that hides the play button, starts a roll through the dice controller and then
 * stores that controller's rollResult as the owner's rollLimit.
 */
package calmevan.cc.huds.dice;

import android.view.View;

final class ResetClickListener implements View.OnClickListener
{
	private GameStateUpdater screen;

	ResetClickListener(GameStateUpdater _screen)
	{
		screen = _screen;
	}
	
	public final void onClick(View view)
	{
		screen.owner.playButton.setVisibility(View.GONE);
		screen.owner.diceController.prepareRoll();
		screen.owner.rollLimit = screen.owner.diceController.rollResult();
	}
}
