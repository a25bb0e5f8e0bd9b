/*
 * Follow-up attack posted by DelayedCheckTask; it attacks with the selected slot only when both
 * autoMode and confirmed are set, and it swallows every exception.
 */
package calmevan.cc.fighting;

final class DelayedAutoAttackTask implements Runnable 

{
	private DelayedCheckTask check;

	DelayedAutoAttackTask(DelayedCheckTask check) 
	{
		this.check = check;
	}

	public final void run() {
		try {
			if ((this.check.hit.manager.autoMode) && (this.check.hit.manager.confirmed))
				this.check.hit.manager.attack(this.check.hit.manager.getSelectedSlot());
		} catch (Exception e) {
		}
	}
}
