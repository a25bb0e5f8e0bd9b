package calmevan.cc.scroll;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import calmevan.cc.game.Game;

/**
 * Horizontal scroll view that pages between fixed offsets on swipe gestures
 * and wraps around at both ends
 *
 */
public class Scroll extends HorizontalScrollView {

	/**
	 * Width of the visible area
	 */
	int viewportWidth;

	/**
	 * Total width of the scrolled content
	 */
	int contentWidth;

	/**
	 * Step size passed in through setStepSize
	 */
	private int stepSize = 0;

	/**
	 * Remaining offset to scroll in the current animation
	 */
	int scrollRemaining;

	/**
	 * Valid offsets for current display that can be snapped to
	 */
	int[] pageOffsets;

	/**
	 * Offset scrolled when wrapping around past either end
	 */
	private int wrapDistance;

	/**
	 * Page that is currently on display
	 */
	int currentPage;

	/**
	 * Runnable to be executed once scrolling animation is finished
	 */
	private Runnable finishAction;

	/**
	 * X position of last move event, 0 after the finger is lifted
	 */
	private int lastTouchX = 0;

	/**
	 * Flag indicating if current View performing animations
	 **/
	private boolean animating = false;

	/**
	 * Amount of time in milliseconds between two consequtive animation frames
	 */
	private int stepInterval = 10;

	/**
	 * Toggled on odd remaining offsets during animation
	 */
	private boolean reversed = false;

	/**
	 * Current scroll position tracked by the animation
	 */
	int scrollOffset = 0;

	/**
	 * Flag that blocks further page changes until the finger is lifted
	 */
	private boolean gestureLocked = false;

	/**
	 * Runnable to be executed when user started scrolling with touch events
	 */
	private Runnable scrollStartListener = null;

	/**
	 * Custom constructor
	 */
	public Scroll(Context context, AttributeSet attrs, int defStyle) {
		// Used when the view is inflated from a layout with a style attribute.
		super(context, attrs, defStyle);
	}

	/**
	 * Custom constructor
	 */
	public Scroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets step size
	 *
	 * @param stepSize
	 */
	public final void setStepSize(final int stepSize) {
		this.stepSize = stepSize;
	}

	/**
	 * Sets finish action callback
	 *
	 * @param finishAction
	 */
	public final void setFinishAction(final Runnable finishAction) {
		this.finishAction = finishAction;
	}

	/**
	 * Sets array of valid display offsets
	 *
	 * @param pageOffsets
	 */
	public final void setPageOffsets(final int[] pageOffsets) {
		this.pageOffsets = pageOffsets;
	}

	/**
	 * Animates the scroll forward by the remaining offset, wrapping to the
	 * start when the end is reached
	 *
	 * @param stepInterval
	 *            delay before the first step
	 */
	public final void animateForward(int stepInterval) {
		// Runs on a worker thread. Each pass sleeps and then posts one step to the UI thread. The
		// first pass waits the caller's delay, later passes wait this.stepInterval, and a pass
		// right after a jump to an end waits 0.
		while (true) {
			try {
				Thread.sleep(stepInterval);
			} catch (final InterruptedException e) {
				throw rethrow(e);
			}

			if (scrollRemaining > 0 && scrollOffset + viewportWidth < contentWidth) {
				// Step only if a tenth of the remaining distance still fits before the right end.
				// Otherwise jump to the end and carry the rest over.
				if (scrollRemaining * 0.1f + scrollOffset + viewportWidth
						<= contentWidth) {
					if (scrollRemaining % 2 != 0 && scrollRemaining != 1) {
						reversed = !reversed;

					}

					// A step is a tenth of the remainder plus its last digit, and never more than
					// the remainder. For 57 that is 5 + 7 = 12, leaving 45; then 4 + 5 = 9,
					// leaving 36. Steps shrink as the target nears.
					final int stepSizePx = (int) (0.1f * scrollRemaining)
							+ scrollRemaining % 10;
					scrollRemaining -= stepSizePx;

					// StepForward reads scrollOffset itself when it runs on the UI thread, while
					// this thread advances scrollOffset just below.
					Game.instance.runOnUiThread(new StepForward(this, stepSizePx));

					if (stepSizePx != 0) {
						scrollOffset += stepSizePx;
					} else {
						scrollOffset += scrollRemaining;
					}
					
					if(stepSizePx == 0) {
						scrollRemaining = 0;
					}
					stepInterval = this.stepInterval;

					 
				} else {
					// Use up the distance to the right end and keep the rest for after the wrap.
					scrollRemaining -= contentWidth - scrollOffset
							- viewportWidth;

					Game.instance.runOnUiThread(new SmoothScrollToEnd(this));

					scrollOffset = contentWidth - viewportWidth;
					
					stepInterval = 0;
				}
			} else {
				// Finished: snap to the current page, then run finishAction on this worker thread,
				// not the UI thread. finishAction must be set, because it is called without a null
				// check.
				if (scrollRemaining <= 0) {
					Game.instance.runOnUiThread(new SmoothScrollToPage(this));

					finishAction.run();
					break;
				}
				// At the right end with distance left: jump to 0 and scroll wrapDistance further.
				// The old remainder is replaced, not added to.
				scrollRemaining = wrapDistance;

				Game.instance.runOnUiThread(new ResetScroll(this));

				scrollOffset = 0;
				
				stepInterval = 0;
				
			}
		}

		animating = false;
	}

	/**
	 * @param scrollStartListener the scrollStartListener to set
	 */
	public final void setScrollStartListener(final Runnable scrollStartListener) {
		this.scrollStartListener = scrollStartListener;
	}

	/**
	 * Animates the scroll backward by the remaining offset, wrapping to the
	 * end when the start is reached
	 *
	 * @param stepInterval
	 *            delay before the first step
	 */
	public final void animateBackward(int stepInterval) {
		while (true) {
			try {
				Thread.sleep(stepInterval);
			} catch (final InterruptedException e) {
				throw rethrow(e);
			}

			// Mirrors animateForward, with the left end at offset 0.
			if (scrollRemaining > 0 && scrollOffset > 0) {
				if (scrollOffset - scrollRemaining * 0.1f > 0) {
					if (scrollRemaining % 2 != 0 && scrollRemaining != 1) {
						reversed = !reversed;

					}

					final int stepSizePx = (int) (0.1f * scrollRemaining)
							+ scrollRemaining % 10;
					scrollRemaining -= stepSizePx;

					Game.instance.runOnUiThread(new StepBack(this, stepSizePx));

					if (stepSizePx != 0) {
						scrollOffset -= stepSizePx;
					} else {
						scrollOffset -= scrollRemaining;
					}
					
					if(stepSizePx == 0) {
						scrollRemaining = 0;
					}
					stepInterval = this.stepInterval;

					 
				} else {
					// Use up the distance to the start and keep the rest for after the wrap.
					scrollRemaining -= scrollOffset;

					Game.instance
							.runOnUiThread(new ScrollToStart(this));

					scrollOffset = 0;

					stepInterval = 0;
				}
			} else {
				if (scrollRemaining <= 0) {
					Game.instance
							.runOnUiThread(new SettleToPage(this));

					finishAction.run();
					break;
				}
				// At the left end with distance left: jump to the right end and scroll
				// wrapDistance further back.
				scrollRemaining = wrapDistance;

				Game.instance
						.runOnUiThread(new ScrollToEnd(this));

				scrollOffset = contentWidth - viewportWidth;
				stepInterval = 0;
			}
		}

		animating = false;
	}

	/**
	 * @param viewportWidth
	 *            the viewportWidth to set
	 */
	public final void setDisplayWidth(final int viewportWidth) {
		this.viewportWidth = viewportWidth;
	}

	/**
	 * @param contentWidth
	 *            the contentWidth to set
	 */
	public final void setViewWidth(final int contentWidth) {
		this.contentWidth = contentWidth;
	}

	/**
	 * @param wrapDistance
	 *            the wrapDistance to set
	 */
	public final void setWrapWidth(final int wrapDistance) {
		this.wrapDistance = wrapDistance;
	}

	/**
	 * Scroll to specified page
	 *
	 * @param page
	 */
	public final void goToPage(final int page) {
		// Must be called on a thread with a Looper, because a Handler is created here. page must
		// be a valid index into pageOffsets.
		currentPage = page;

		(new Handler()).postDelayed(new ScrollToPage(this), 10);

		// Set at once, so an animation started before the delayed scrollTo runs still starts from
		// the page offset.
		scrollOffset = pageOffsets[currentPage];
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}



	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		if (isEnabled()) {

			if (event.getAction() == MotionEvent.ACTION_MOVE && !animating
					&& !gestureLocked) {
				// The first move of a gesture only records X, and the next move decides the
				// direction. lastTouchX of 0 means no earlier move.
				if (lastTouchX > 0) {
					gestureLocked = true;
					animating = true;
					// Finger moved left: go to the next page
					if (lastTouchX - event.getX() > 10) {
						// Only indexes 1 to length-2 are real pages. The first and last offsets
						// are reached only through the wrap. Going past the last page lands on
						// page 1.
						if (currentPage >= pageOffsets.length - 2) {
							currentPage = 1;
							scrollRemaining = wrapDistance * 2;

						} else {
							scrollRemaining = Math
									.abs(pageOffsets[++currentPage]
											- scrollOffset);
						}

						if (scrollStartListener != null) {
							scrollStartListener.run();
						}

						(new Thread(new AnimateForwardTask(this))).start();
					} else if (lastTouchX - event.getX() < -10) {
						// Finger moved right: go to the previous page
						if (currentPage <= 1) {
							currentPage = pageOffsets.length - 2;
							scrollRemaining = wrapDistance * 2;

						} else {
							scrollRemaining = Math
									.abs(scrollOffset
											- pageOffsets[--currentPage]);
						}

						if (scrollStartListener != null) {
							scrollStartListener.run();
						}

						(new Thread(new AnimateBackwardTask(this))).start();
					} else {
						// A move of 10 px or less changes no page, so both flags are released.
						animating = false;
						gestureLocked = false;
					}
				} else {
					animating = false;
					gestureLocked = false;
				}

				lastTouchX = (int) event.getX();

			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				lastTouchX = 0;
				gestureLocked = false;
			}

		}

		// The event is always consumed, so the base class never scrolls by dragging.
		return true;
	}

	/**
	 * Rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The unchecked cast lets a checked exception escape without a throws clause. The return
		// type lets callers write "throw rethrow(e)".
		throw (T) thrown;
	}

}
