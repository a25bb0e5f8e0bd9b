/*
 * Re-adds the box's back layout to its root view, which moves it to the end of the child order. It
 * is then sized as fixed fractions of the screen.
 */
package calmevan.cc.huds.tattoo;

final class ItemLayoutRunnable implements Runnable
{
	private TattooBox item;
	   
	ItemLayoutRunnable(TattooBox _item)
	{
		item = _item;
	}
	
	public final void run()
	{
		item.rootView.removeView(item.backLayout);
		
		item.rootView.addView(item.backLayout);
		
		item.backLayout.getLayoutParams().width = (int) (item.screenSize.x * 0.24939394F);
		item.backLayout.getLayoutParams().height = (int) (item.screenSize.y * 0.5428125F);
	}
}
