/*
 * Shows six reward slots, one per die face, and grants the reward for a chosen face. Slot i and
 * rewards entry i share an index, so face values here run from 0 to 5.
 */
package calmevan.cc.huds.dice;

import android.util.Pair;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import calmevan.cc.game.Game;

public final class RewardBoard
{
	private DieView[] slots = new DieView[6];
    final ArrayList<Pair<Integer, Integer>> rewards;

	RewardBoard(RelativeLayout parent, int width)
	{
        rewards = new ArrayList<>(6);
        // Positive ids are items; -1 is money, -2 is energy
        rewards.add(Pair.create(852, 1));
        rewards.add(Pair.create(811, 1));
        rewards.add(Pair.create(816, 1));
        rewards.add(Pair.create(-1, 3000));
        rewards.add(Pair.create(812, 1));
        rewards.add(Pair.create(-2, 10));

		for (int i = 0; i < 6; i++)
		{
			// Each slot gets one sixth of the width, 100 px for a width of 600.
			slots[i] = new DieView(this, parent, i, width / 6);
		}
	}

	/**
	 * Deselects every selected slot and selects only _onDie, so a value outside 0 to 5 leaves no
	 * slot selected.
	 */
	public final void refreshSlots(int _onDie)
	{
		for(int i = 0; i < slots.length; i++)
		{
			if(slots[i].selected)
			{
				slots[i].deselect();
				slots[i].container.requestLayout();
			}
			if(i == _onDie)
			{
				slots[i].select();
				slots[i].container.requestLayout();
			}
		}
	}
	
	public final void claimReward(int _dice)
	{
		// Positive ids add items, -1 adds money and -2 adds energy; an id of 0 or below -2 grants
		// nothing.
		if(rewards.get(_dice).first > 0)
		{
			try
			{
                Game.instance.getLevel().getPlayer().getItemManager().addItem(rewards.get(_dice).first, rewards.get(_dice).second);
			}
			catch(Exception e)
			{
			}
		}
		else if(rewards.get(_dice).first == -1)
		{
			Game.instance.getLevel().getPlayer().appearance.addGold((long) rewards.get(_dice).second.intValue());
		}
		else if(rewards.get(_dice).first == -2)
		{
			Game.instance.getLevel().getPlayer().appearance.addEnergy(rewards.get(_dice).second, true);
		}
	}
}
