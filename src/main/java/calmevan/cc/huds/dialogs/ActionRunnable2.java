/*
 * Runnable that opens a page of the owner PromoWindow; the constructor fixes action at 0, so run
 * calls showPromoMenu.
 */
package calmevan.cc.huds.dialogs;

final class ActionRunnable2 implements Runnable
{
	private PromoWindow owner;
	private final int action;

    ActionRunnable2(PromoWindow promoWindow)
    {
        owner = promoWindow;
        action = 0;
    }

	public final void run()
	{
		switch(action)
		{
			case 0:
			{
				owner.showPromoMenu();
				break;
			}
			case 1:
			{
				owner.showGiftPage();
				break;
			}
			case 2:
			{
				owner.showInvitePage();
				break;
			}
			case 3:
			{
				owner.showReferrerPage();
				break;
			}
		}
	}
}
