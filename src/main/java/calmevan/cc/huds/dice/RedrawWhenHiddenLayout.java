/*
 * Frame layout that, while it isn't the player's turn, updates the dice on each draw and
 * invalidates itself, redrawing continuously until playerTurn becomes true.
 */
package calmevan.cc.huds.dice;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

final class RedrawWhenHiddenLayout extends FrameLayout
{
	private DiceWindow owner; 
	
	RedrawWhenHiddenLayout(DiceWindow owner, Context context)
	{
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if(!owner.playerTurn) {
			owner.updateDice();
			invalidate();
		}
	}

}
