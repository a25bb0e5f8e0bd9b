/*
 * Click action of the thanks button: calls DailyGiftHud.dismiss on its owner.
 */
package calmevan.cc.huds.dailybonus;

final class DismissRunnable implements Runnable {
	private DailyGiftHud owner;

	DismissRunnable(DailyGiftHud owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.dismiss();
	}
}
