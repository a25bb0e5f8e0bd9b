/*
 * Picks the first die for a rethrow: ends the current roll, highlights die one, turns its physics
 * particle on and the other off, then waits for a shake.
 */
package calmevan.cc.huds.dice;

import android.view.View;

import com.elravo.crimestory.R;

final class DiceOneSelectListener implements View.OnClickListener
{
	private DiceWindow owner;
	
	DiceOneSelectListener(DiceWindow owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		owner.diceController.endRoll();
		owner.dice2Moving = false;
		owner.dice1Moving = true;
		// Both dice lose their click handlers, so a second tap does nothing until handlers are set
		// again.
		owner.dice1.setOnClickListener(null);
		owner.dice2.setOnClickListener(null);
		owner.dice2.setBackgroundResource(0);
		owner.dice1.setBackgroundResource(R.drawable.dice_field);
		owner.showMessage("rethrowStart");

		owner.diceMotion.getParticles()[1].setEnabled(false);
		owner.diceMotion.getParticles()[0].setEnabled(true);
		owner.waitingForShake = true;
	}

}
