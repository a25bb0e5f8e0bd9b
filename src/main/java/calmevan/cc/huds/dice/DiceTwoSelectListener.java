/*
 * Picks the second die for a rethrow: ends the current roll, highlights die two, turns its physics
 * particle on and the other off, then waits for a shake.
 */
package calmevan.cc.huds.dice;

import android.view.View;

import com.elravo.crimestory.R;

final class DiceTwoSelectListener implements View.OnClickListener
{
	private DiceWindow owner;
	
	DiceTwoSelectListener(DiceWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.diceController.endRoll();
		owner.dice2Moving = true;
		owner.dice1Moving = false;
		// Both dice lose their click handlers, so a second tap does nothing until handlers are set
		// again.
		owner.dice1.setOnClickListener(null);
		owner.dice2.setOnClickListener(null);
		owner.dice1.setBackgroundResource(0);
		owner.dice2.setBackgroundResource(R.drawable.dice_field);
		owner.showMessage("rethrowStart");

		owner.diceMotion.getParticles()[0].setEnabled(false);
		owner.diceMotion.getParticles()[1].setEnabled(true);
		owner.waitingForShake = true;
	}

}
