/*
 * UI-thread job that opens the daily gift HUD for a 1-based day number.
 */
package com.calmevan.social;

import calmevan.cc.huds.dailybonus.DailyGiftHud;

final class DailyRewardTask implements Runnable
{
	private final int day;

	DailyRewardTask(int day)
	{
		this.day = day;
	}

	@Override
	public void run()
	{
		DailyGiftHud.show4(day);
	}
}
