/*
 * Turns lists of BoxBase objects into sideways-scrolling rows of cells, and plays sprite-sheet
 * animations. ItemAdapter makes one cell per box and tags it with that box. HorizontialListView
 * watches its adapter and rebuilds every cell lazily at the next measure or layout. It sizes each
 * cell from its own height and itemScale, then shifts the cells by scrollPosition. Drags, flings
 * and the public scroll methods all clamp that position through setPosition. Confirmed taps are
 * mapped back to a cell and reported with cell-relative coordinates. SpriteView cuts a grid sheet
 * into frames and steps through them on a timer while it rolls.
 */
package calmevan.cc.utils;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import calmevan.game.huds.objects.primitive.BoxBase;

/**
 * Views and adapters of the shop lists and the dice: a horizontal list of boxes, the adapters that
 * turn boxes into its cells, and a view that plays frames of a sprite sheet.
 */
public final class IUtils
{
	private IUtils() {}

	/**
	 * Called with the touched cell and the touch point inside that cell.
	 */
	public interface OnItemClickListener
	{
		/**
		 * The point is relative to the cell's top-left corner, as clickAt computes it.
		 */
		void onItemClick(HorizontialListView listView, View view, int position, long id, Point point);
	}

	/**
	 * Cells come from box.createView(); each cell carries its box as tag, which the click
	 * listeners read back.
	 */
	public static class ItemAdapter<T extends BoxBase> extends ArrayAdapter<T>
	{
		public ItemAdapter(Context context, List<T> items)
		{
			// The resource id is 0 because getView never inflates a layout; every cell comes from
			// createView.
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			T box = getItem(position);
			// A recycled view is reused only when its tag is this very box (an identity compare),
			// so a view is never rebound to a different box.
			if(convertView != null && convertView.getTag() == box)
			{
				return convertView;
			}
			View view = box.createView();
			view.setTag(box);
			return view;
		}
	}

	/**
	 * Adapter over boxes of mixed kinds.
	 */
	public static class BoxListAdapter extends ItemAdapter<BoxBase>
	{
		public BoxListAdapter(Context context, List<BoxBase> items)
		{
			super(context, items);
		}
	}

	/**
	 * A list that lays its cells out side by side and scrolls sideways. Every cell is as high as
	 * the list and itemScale times as wide as it is high.
	 */
	public static class HorizontialListView extends AdapterView<ListAdapter>
	{
		private ListAdapter adapter;
		/**
		 * Cells are kept in adapter order, so index i is position i for getItemView and clickAt.
		 */
		private final ArrayList<View> cells = new ArrayList<View>();
		private float itemScale = 1f;
		/**
		 * Pixels scrolled from the start; setPosition and onLayout keep it within
		 * 0..getMaxScroll().
		 */
		private int scrollPosition = 0;
		private final Scroller scroller;
		private final GestureDetector gestureDetector;
		private IUtils.OnItemClickListener itemClickListener;
		/**
		 * False means the cells must be rebuilt at the next measure or layout.
		 */
		private boolean cellsValid = false;

		/**
		 * Both notifications only mark the cells stale and ask for a layout; the rebuild itself
		 * waits for onMeasure or onLayout.
		 */
		private final DataSetObserver observer = new DataSetObserver()
		{
			@Override
			public void onChanged()
			{
				cellsValid = false;
				requestLayout();
			}

			@Override
			public void onInvalidated()
			{
				cellsValid = false;
				requestLayout();
			}
		};

		public HorizontialListView(Context context)
		{
			super(context);
			scroller = new Scroller(context);
			gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onDown(MotionEvent e)
				{
					// Stops a running fling so a touch catches the list. Returning true is needed
					// for GestureDetector to deliver the later scroll and fling events.
					scroller.forceFinished(true);
					return true;
				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
				{
					// distanceX is the last x minus the current x, so dragging left by 30 px from
					// 100 gives 130 and the content moves forward.
					setPosition(scrollPosition + (int) distanceX);
					return true;
				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
				{
					// The velocity is negated so that a leftward swipe, whose velocity is
					// negative, scrolls forward, bounded to 0..getMaxScroll().
					scroller.fling(scrollPosition, 0, (int) -velocityX, 0, 0, getMaxScroll(), 0, 0);
					// The redraw makes the framework call computeScroll, which follows the fling.
					invalidate();
					return true;
				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e)
				{
					clickAt((int) e.getX(), (int) e.getY());
					return true;
				}
			});
		}

		@Override
		public ListAdapter getAdapter()
		{
			return adapter;
		}

		@Override
		public void setAdapter(ListAdapter newAdapter)
		{
			// The old adapter is unhooked so its changes no longer relayout this view.
			if(adapter != null)
			{
				adapter.unregisterDataSetObserver(observer);
			}
			adapter = newAdapter;
			if(adapter != null)
			{
				adapter.registerDataSetObserver(observer);
			}
			// A new adapter starts with no cells, at scroll 0 and with no running fling.
			cellsValid = false;
			scrollPosition = 0;
			scroller.forceFinished(true);
			requestLayout();
		}

		public void setOnItemClickListener(IUtils.OnItemClickListener listener)
		{
			itemClickListener = listener;
		}

		public void setItemScale(float scale)
		{
			itemScale = scale;
			requestLayout();
		}

		/**
		 * Scrolls to a share of the scroll range: 0 is the first cell, 1 the last.
		 */
		public void setScrollPosition(float position)
		{
			// With a max scroll of 400, a share of 0.25 gives 100; shares outside 0..1 are clamped
			// by setPosition.
			setPosition((int) (position * getMaxScroll()));
		}

		/**
		 * Scrolls to x pixels from the start.
		 */
		public void scrollTo(int x)
		{
			setPosition(x);
		}

		/**
		 * The cell of the given position, or null while it is not built.
		 */
		public View getItemView(int position)
		{
			// The cells are built lazily, so this is null for every position before the first
			// measure.
			if(position < 0 || position >= cells.size())
			{
				return null;
			}
			return cells.get(position);
		}

		/**
		 * Passes the notification to every box in the list, then redraws it.
		 */
		public void setOffset(int what)
		{
			if(adapter == null)
			{
				return;
			}
			// Items that are not BoxBase are skipped; each box gets a Runnable that redraws this
			// list.
			for(int i = 0; i < adapter.getCount(); i++)
			{
				Object item = adapter.getItem(i);
				if(item instanceof BoxBase)
				{
					((BoxBase) item).runNow(what, new Runnable()
					{
						public void run()
						{
							invalidate();
						}
					});
				}
			}
		}

		@Override
		public View getSelectedView()
		{
			return null;
		}

		@Override
		public void setSelection(int position)
		{
			// Negative positions are ignored. Otherwise the cell's left edge is scrolled to the
			// start: with a cell width of 120, position 3 gives 360, which is then clamped.
			if(position >= 0)
			{
				setPosition(position * getItemWidth());
			}
		}

		private int getItemWidth()
		{
			// The cell height is the measured height without vertical padding. With a height of
			// 100, padding of 10 + 10 and a scale of 1.5, the width is 120. It is 0 before the
			// first measure.
			int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
			return (int) (height * itemScale);
		}

		private int getContentWidth()
		{
			return (adapter == null ? 0 : adapter.getCount()) * getItemWidth();
		}

		private int getMaxScroll()
		{
			// Five cells of 120 give 600; in a view 400 wide with no padding, the range is 200.
			// Content that fits gives 0.
			return Math.max(0, getContentWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
		}

		private void setPosition(int x)
		{
			scrollPosition = Math.max(0, Math.min(x, getMaxScroll()));
			// Cells are placed by onLayout from scrollPosition, not by the view's scroll offset,
			// so every move needs a new layout.
			requestLayout();
			invalidate();
		}

		private void buildCells()
		{
			// The old cells are offered back as convertViews by index; ItemAdapter keeps one only
			// if it still holds the same box.
			ArrayList<View> old = new ArrayList<View>(cells);
			removeAllViewsInLayout();
			cells.clear();
			if(adapter != null)
			{
				for(int i = 0; i < adapter.getCount(); i++)
				{
					View convert = i < old.size() ? old.get(i) : null;
					View cell = adapter.getView(i, convert, this);
					LayoutParams lp = cell.getLayoutParams();
					if(lp == null)
					{
						lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					}
					// addViewInLayout avoids asking for another layout while a measure or layout
					// pass is already running.
					addViewInLayout(cell, i, lp, true);
					cells.add(cell);
				}
			}
			cellsValid = true;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// This is set early because getItemWidth reads getMeasuredHeight; without it the cells
			// would be measured from a stale height.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
			if(!cellsValid)
			{
				buildCells();
			}
			int itemWidth = getItemWidth();
			int itemHeight = height - getPaddingTop() - getPaddingBottom();
			for(View cell : cells)
			{
				// Every cell is forced to exactly the item size, whatever its layout params say.
				cell.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			}
			int width;
			int content = getContentWidth() + getPaddingLeft() + getPaddingRight();
			// EXACTLY takes the given width, AT_MOST the content capped by the limit, and
			// UNSPECIFIED the whole content width.
			switch(MeasureSpec.getMode(widthMeasureSpec))
			{
			case MeasureSpec.EXACTLY:
				width = MeasureSpec.getSize(widthMeasureSpec);
				break;
			case MeasureSpec.AT_MOST:
				width = Math.min(content, MeasureSpec.getSize(widthMeasureSpec));
				break;
			default:
				width = content;
			}
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom)
		{
			if(!cellsValid)
			{
				buildCells();
			}
			// The range is clamped again because new data or a smaller size may have shrunk it
			// since the last scroll.
			scrollPosition = Math.max(0, Math.min(scrollPosition, getMaxScroll()));
			// With a left padding of 0, scroll 130 and cells 120 wide, the cells start at -130,
			// -10, 110 and so on.
			int x = getPaddingLeft() - scrollPosition;
			int y = getPaddingTop();
			for(View cell : cells)
			{
				int w = cell.getMeasuredWidth();
				cell.layout(x, y, x + w, y + cell.getMeasuredHeight());
				x += w;
			}
		}

		@Override
		public void computeScroll()
		{
			if(scroller.computeScrollOffset())
			{
				// setPosition redraws the view, which calls computeScroll again on every frame
				// until the scroller finishes.
				setPosition(scroller.getCurrX());
			}
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev)
		{
			// Every touch is taken from the cells while the list is enabled, so cells never see
			// touches; taps reach them only through clickAt.
			return isEnabled();
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if(!isEnabled())
			{
				return false;
			}
			return gestureDetector.onTouchEvent(event);
		}

		private void clickAt(int x, int y)
		{
			// Hit rects are in this view's coordinates and already include the scroll shift,
			// because the cells are laid out shifted.
			Rect hit = new Rect();
			for(int i = 0; i < cells.size(); i++)
			{
				View cell = cells.get(i);
				cell.getHitRect(hit);
				if(hit.contains(x, y))
				{
					long id = adapter.getItemId(i);
					// The standard AdapterView listener is told first, then this class's own
					// listener.
					performItemClick(cell, i, id);
					if(itemClickListener != null)
					{
						itemClickListener.onItemClick(this, cell, i, id, new Point(x - cell.getLeft(), y - cell.getTop()));
					}
					return;
				}
			}
		}
	}

	/**
	 * Plays the frames of a sheet of columns x rows equal frames, in order and round, while it
	 * rolls; stopAt holds it on a face, every tenth frame being one.
	 */
	public static class SpriteView extends View
	{
		/**
		 * Milliseconds between frames, about 25 frames a second.
		 */
		private static final int FRAME_DELAY = 40;

		private final Bitmap sheet;
		private final Point grid;
		private final Rect source = new Rect();
		private final Rect target = new Rect();
		private int frameWidth;
		private int frameHeight;
		private int currentFrame = 0;
		private boolean rolling = false;

		private final Runnable advance = new Runnable()
		{
			public void run()
			{
				if(rolling)
				{
					// After the last frame this wraps to 0. It posts itself again until stopAt
					// clears rolling.
					currentFrame = (currentFrame + 1) % getFrameCount();
					invalidate();
					postDelayed(this, FRAME_DELAY);
				}
			}
		};

		public SpriteView(Context context, Bitmap sheet, Point grid)
		{
			super(context);
			this.sheet = sheet;
			this.grid = grid;
		}

		/**
		 * Works out the frame size from the sheet.
		 */
		public void prepare()
		{
			// Integer division: a 600x360 sheet in a 10x6 grid gives 60x60 frames. Until this runs
			// both sizes are 0 and onDraw draws nothing.
			frameWidth = sheet.getWidth() / grid.x;
			frameHeight = sheet.getHeight() / grid.y;
			requestLayout();
		}

		public int getFrameCount()
		{
			return grid.x * grid.y;
		}

		public void roll(int startFrame)
		{
			currentFrame = startFrame;
			rolling = true;
			// Any pending step is removed first, so repeated rolls never run two chains at double
			// speed.
			removeCallbacks(advance);
			postDelayed(advance, FRAME_DELAY);
		}

		public boolean isRolling()
		{
			return rolling;
		}

		public int getCurrentFrame()
		{
			return currentFrame;
		}

		public void stopAt(int face)
		{
			rolling = false;
			removeCallbacks(advance);
			// Face 3 gives frame 30, which in a grid 10 wide is column 0, row 3.
			currentFrame = face * 10;
			invalidate();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
		{
			// The frame size is the wanted size unless the parent's spec limits it.
			setMeasuredDimension(resolveSize(frameWidth, widthMeasureSpec), resolveSize(frameHeight, heightMeasureSpec));
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			if(frameWidth == 0 || frameHeight == 0)
			{
				return;
			}
			// In a grid 10 wide, frame 23 is column 3, row 2.
			int column = currentFrame % grid.x;
			int row = currentFrame / grid.x;
			source.set(column * frameWidth, row * frameHeight, (column + 1) * frameWidth, (row + 1) * frameHeight);
			// The frame is stretched to fill the whole view.
			target.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(sheet, source, target, null);
		}
	}
}
