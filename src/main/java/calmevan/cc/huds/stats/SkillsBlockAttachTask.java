/*
 * Runnable that attaches the owning StatsBlock's root view to the given LinearLayout with the
 * block's layout params once run.
 */
package calmevan.cc.huds.stats;

import android.widget.LinearLayout;

final class SkillsBlockAttachTask implements Runnable
{
	/**
	 * Поле владельца
	 */
	private StatsBlock owner;
	
	private final LinearLayout layout;
	
	SkillsBlockAttachTask(final StatsBlock owner, final LinearLayout layout)
	{
		this.owner=owner;
		this.layout=layout;
	}
	
	@Override
	public final void run()
	{
		layout.addView(owner.rootView, owner.layoutParams);
	}
}
