/*
 * List view for skill rows. It gives every child wrap-content AbsListView layout params, whatever
 * params the caller passes, and it handles taps itself. A tap counts only on the right quarter of
 * a row. The row that was hit is detached and handed to the item click listener.
 */
package calmevan.cc.huds.skillshop;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

final class SkillListView extends ListView
{
	private SkillShop owner;
	private boolean pending = false;
	
	SkillListView(SkillShop _owner, Context _context)
	{
		super(_context);
		owner = _owner;
	}
	
	/**
	 * The width and height arguments are ignored; -2 is WRAP_CONTENT for both directions.
	 */
	public final void addView(View child, int width, int height)
	{
		super.addView(child, -2, -2);
	}

	public final void addView(View child, int index, android.view.ViewGroup.LayoutParams params)
	{
		super.addView(child, index, new AbsListView.LayoutParams(-2, -2));
	}
	
	protected final boolean addViewInLayout(View child, int index, android.view.ViewGroup.LayoutParams params)
	{
		return super.addViewInLayout(child, index, new AbsListView.LayoutParams(-2, -2));
	}

	protected final boolean addViewInLayout(View child, int index, android.view.ViewGroup.LayoutParams params, boolean preventRequestLayout)
	{
		return super.addViewInLayout(child, index, new AbsListView.LayoutParams(-2, -2), preventRequestLayout);
	}

	public final void addView(View child, android.view.ViewGroup.LayoutParams params)
	{
		super.addView(child, new AbsListView.LayoutParams(-2, -2));
	}

	protected final android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams p)
	{
		return new AbsListView.LayoutParams(-2, -2);
	}

	public final boolean onTouchEvent(MotionEvent event)
	{
		// Move (2), outside (4) and cancel (3) actions are dropped. super.onTouchEvent is never
		// called, so ListView's own touch handling does not run for any action.
		if(event.getAction() == 2 || event.getAction() == 4 || event.getAction() == 3)
			return false;
		
		Rect rect = new Rect();
		
		for(int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);

			int pLid = child.getLeft();
			int pRid = child.getRight();
			int pTtd = child.getTop();
			int pBtd = child.getBottom();
			
			// only the right quarter of a row reacts to a tap
			rect.set((pLid + pRid * 3) / 4, pTtd, pRid, pBtd);
			
			// For example, a row with left 0 and right 400 gets a hit box from x 300 to 400.
			// Rect.contains includes the left and top edges and excludes the right and bottom
			// edges.
			if(rect.contains((int)event.getX(), (int)event.getY()))
			{
				if(getOnItemClickListener() != null)
				{
					getPositionForView(child);
					
					// The row is removed without a layout request before the listener runs. The
					// listener gets the detached row with position 0 and id 0, not the row's real
					// position.
					removeViewInLayout(child);
					
					getOnItemClickListener().onItemClick(this, child, 0, 0L);
				}
				// Only the first matching row is handled, even when no listener is set.
				break;
			}
		}
		return false;
	}

	public final void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
	}

	public final void updateViewLayout(View child, android.view.ViewGroup.LayoutParams params)
	{
		super.updateViewLayout(child, new AbsListView.LayoutParams(-2, -2));
	}
}
