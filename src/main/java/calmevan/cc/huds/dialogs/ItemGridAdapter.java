/*
 * Feeds a grid with one TransactionBox view per position, each wrapped in its own RelativeLayout
 * at the fixed cellSize.
 */
package calmevan.cc.huds.dialogs;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import calmevan.cc.huds.bank.TransactionBox;
import calmevan.cc.reward.ItemSource;

public final class ItemGridAdapter<T> extends ArrayAdapter<T>
{
	private ArrayList<T> items;
	private Point cellSize;
	private ItemSource imageLoader;
	private WindowDialog2 host;

	public ItemGridAdapter(final WindowDialog2 host, final Context context, final ArrayList<T> i, final ItemSource imageLoader, final Point cellSize)
	{
		// Resource id 0 is passed because getView builds every view itself rather than inflating
		// one.
		super(context, 0, i);
		items = i;
		this.imageLoader = imageLoader;
		this.cellSize = cellSize;
		this.host = host;
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{
		// convertView is never reused; each call builds a fresh wrapper and box, and the box
		// receives the host dialog, image loader, item count and position.
		final RelativeLayout dummy = new RelativeLayout(getContext());
		final TransactionBox transactionBox = new TransactionBox();
		final View boxLayout = transactionBox.createView(host, imageLoader, items.size(), position, cellSize);

		dummy.addView(boxLayout, new RelativeLayout.LayoutParams(cellSize.x, cellSize.y));
		return dummy;
	}
}
