/*
 * Frame layout that, during the player's turn, updates the dice on each draw and invalidates
 * itself for the next frame, looping until playerTurn turns false.
 */
package calmevan.cc.huds.dice;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

final class RedrawWhenShownLayout extends FrameLayout
{
	private DiceWindow owner;
	
	RedrawWhenShownLayout(DiceWindow owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (owner.playerTurn)
		{
			owner.updateDice();
			invalidate();
		}
	}
}
