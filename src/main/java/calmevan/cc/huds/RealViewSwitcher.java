/*
 * A horizontal pager view: its children are measured with the switcher's own size specs and laid
 * out edge to edge, and the page shown is picked by scrolling to page index times width. setPage
 * jumps straight to a page, clamped to the child range. computeScroll runs any Scroller animation
 * frame by frame and then commits a pending page. Every touch event is consumed, so the pages
 * change only from code.
 */
package calmevan.cc.huds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class RealViewSwitcher extends ViewGroup {
	
	/**
	 * Index of the page shown, kept within 0 to childCount - 1 by setPage and computeScroll.
	 */
	private int currentScreen;
	private int touchSlop;
	private int maxFlingVelocity;
	
	@SuppressWarnings("unused")
	private int touchX = 0;
	
	private Scroller scroller;
	
	
	/**
	 * -1 means no page is waiting to be committed when the scroller stops.
	 */
	private int pendingScreen = -1;
	
	/**
	 * True until the first onMeasure has applied the starting scroll using the measured width.
	 */
	private  boolean needsInitialScroll = true;
	

	public RealViewSwitcher(Context context) {
		super(context);
		init();
	}

	public RealViewSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		scroller = new Scroller(getContext());
		
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}
	
	public final int getPage() { 
		return currentScreen; 
	}

	
	public final void setPage(int currentScreen)
	{
		// Clamped to real pages: with 3 children, setPage(5) gives 2 and setPage(-1) gives 0; with
		// none, min gives -1 and max turns that into 0.
		currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
		// Page n starts at n times the width because onLayout places the children edge to edge.
		scrollTo(currentScreen * getWidth(), 0);
		this.currentScreen = currentScreen;
		invalidate(this.getLeft(), this.getTop(), this.getRight(), this.getBaseline());
	}
	
	@Override
	public void computeScroll() {
    	// While the scroller runs, each frame scrolls and requests another draw to keep the
    	// animation going. Once it stops, a pending screen is committed, clamped the same way as
    	// setPage.
    	if   (scroller.computeScrollOffset()) {
        scrollTo(scroller.getCurrX(), scroller.getCurrY());
        postInvalidate(this.getLeft(), this.getTop(), this.getRight(), this.getBaseline());
    	} else if (pendingScreen != -1) {
    		 currentScreen = Math.max(0, Math.min(pendingScreen, getChildCount() - 1));
         pendingScreen = -1;
    	}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int childCount = getChildCount();
		int childLeft = 0;

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();

				// GONE children take no space; the rest start at 0 in the order they were added.
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		final int count = getChildCount();

		for (int i = 0; i < count; i++) {
				// Each child gets the switcher's own specs, so with an exact width every page is
				// as wide as the switcher.
				getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// On the first measure pass, scroll to the current screen
		if (needsInitialScroll) {
			scrollTo(currentScreen * width, 0);
			needsInitialScroll = false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event and so claims the whole gesture, but no swipe moves a page
		// here.
		return true;
	}
	

}
