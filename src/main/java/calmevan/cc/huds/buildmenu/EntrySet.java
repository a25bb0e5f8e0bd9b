/*
 * Keeps ContractEntry items in a TreeSet whose contains ignores ordering. It scans linearly and
 * compares by identity, matching bonuses through each entry's holder value.
 */
package calmevan.cc.huds.buildmenu;

import java.util.TreeSet;

import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.TimedBonus;

final class EntrySet extends TreeSet<ContractEntry>
{
	private ContractsHud owner;
	
	EntrySet(ContractsHud owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final boolean contains(Object object)
	{
		// Anything other than a TimedBonus or BonusDefinition must be the very entry instance;
		// equals is never consulted.
		if (!(object instanceof TimedBonus) 
				&& !(object instanceof BonusDefinition))
		{
			for (final ContractEntry entry : this)
			{
				if (entry == object) return true;
			}
			
			return false;
		}
		
		// A bonus counts as contained when some entry's holder.value is that same object.
		for (final ContractEntry entry : this)
		{
			if (entry.holder.value == object) return true;
		}
		
		return false;
	}
}
