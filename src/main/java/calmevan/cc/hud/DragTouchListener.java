/*
 * Turns touches on a weapon slot into taps, long presses and drags for the fight window, keeping
 * all drag state in the shared DraggableView holder. Moves past a 15-pixel step drag the view by
 * changing its layout margins. Lifting the view far enough above the screen bottom marks the next
 * slot as deleted. On release, a drag either animates away or back (before Honeycomb) or removes
 * the view, a short touch clicks and a held touch long-clicks. A marked slot then has its item
 * detached from the fighting manager.
 */
package calmevan.cc.hud;

import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;

final class DragTouchListener 
implements View.OnTouchListener {
   
    /**
     * This is the slot whose item is detached on a drop, and the slot-list entry at slotIndex + 1
     * shows its deleted marker.
     */
    private final int slotIndex;
    
    /**
     * Holds the shared drag state: the last touch point, the touch count, the timing, and the
     * flags for a live drag (enabled), a pending tap (dragging) and an armed deletion (moved).
     */
    final DraggableView holder;

    DragTouchListener(final DraggableView holder, final int slotIndex) {
        this.holder = holder;
        this.slotIndex = slotIndex;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Touches are ignored, though still consumed, while there is no fight window or it has
        // finished.
        if (!(FightManager.getInstance().getFightWindow() == null || 
                FightManager.getInstance().getFightWindow() == null ||
                FightManager.getInstance().getFightWindow().isFinished())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.holder.dragging = true;
                this.holder.startTime = SystemClock.uptimeMillis();
            } else if (!(event.getAction() != MotionEvent.ACTION_MOVE && 
                    event.getAction() != MotionEvent.ACTION_OUTSIDE)) {
                // Moves of 15 pixels or less on both axes change nothing, and touchPoint is not
                // updated for them either.
                if ((Math.abs(this.holder.touchPoint.x - event.getRawX()) > 15.0F) ||
                        (Math.abs(this.holder.touchPoint.y - event.getRawY()) > 15.0F)) {
                    // The first move past the threshold only records its position; the second
                    // (touchCount 1) lifts the view into the overlay and turns the pending tap
                    // into a drag.
                    if( this.holder.touchCount == 1 ) {
                        DraggableView.liftToOverlay(this.holder);
                        this.holder.enabled = true;
                        this.holder.dragging = false;
                        this.holder.startTime = 0;
                    }
                    if( this.holder.enabled ) {
                        // With display height 800 and holder height 100, a top margin of 550 gives
                        // 750 < 800 and arms the deletion once, while a margin of 650 gives 850
                        // and disarms it below; at exactly 800 the state stays as it was.
                        if( ((LinearLayout.LayoutParams)this.holder.target.getLayoutParams()).topMargin + this.holder.height * 2  < Game.instance.getWindowManager().getDefaultDisplay().getHeight() &&
                                !this.holder.moved ) {
                            ((WeaponBoxView) FightManager.getInstance().getFightWindow().getSlots().get(this.slotIndex+1)).showDeleted();
                            this.holder.moved = true;
                        }
                        if( ((LinearLayout.LayoutParams)this.holder.target.getLayoutParams()).topMargin + this.holder.height * 2  > Game.instance.getWindowManager().getDefaultDisplay().getHeight() ) {
                            if( this.holder.moved ) {
                                ((WeaponBoxView) FightManager.getInstance().getFightWindow().getSlots().get(this.slotIndex+1)).hideDeleted();
                            }
                            this.holder.moved = false;
                        }
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.holder.target.getLayoutParams();
                        // Margins shift by the raw delta since the last event: left margin 100,
                        // raw x 250 and previous x 240 give 110.
                        final int leftMargin = (((LinearLayout.LayoutParams)this.holder.target.getLayoutParams()).leftMargin+(int)event.getRawX()) - this.holder.touchPoint.x;
                        final int topMargin = ((LinearLayout.LayoutParams)this.holder.target.getLayoutParams()).topMargin + ((int)event.getRawY() - this.holder.touchPoint.y);
                        layoutParams.setMargins(leftMargin, topMargin, 0, 0);
                        this.holder.target.requestLayout();
                        this.holder.target.invalidate();
                    }
                    this.holder.touchPoint.x = (int)event.getRawX();
                    this.holder.touchPoint.y = (int)event.getRawY();
                    this.holder.touchCount++;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (this.holder.enabled) {
                	byte tempType = 0;
                    // Before Honeycomb the drop is animated: near the bottom (type 1) the view
                    // slides back to its anchor, otherwise (type 0) it shrinks to nothing around
                    // its centre. This test uses the view's measured height, not holder.height.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        if (((LinearLayout.LayoutParams)this.holder.target.getLayoutParams()).topMargin + this.holder.target.getHeight() * 2 > Game.instance.getWindowManager().getDefaultDisplay().getHeight()) {
                        	tempType = 1;
                        } else {
                        	tempType = 0;
                        }
                        Animation animation;
                        if( tempType == 0 ) {
                        	animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, this.holder.target.getWidth()/2, this.holder.target.getHeight()/2);
                    	} else {
                    		int[] anim_location = new int[2];
                    		this.holder.target.getLocationOnScreen(anim_location);
                    		animation = new TranslateAnimation(0.0f, this.holder.anchorPoint.x - anim_location[0], 0.0f, this.holder.anchorPoint.y - anim_location[1]);
                    	}
                        animation.setAnimationListener(new AnimationEndHandler(this));
                        this.holder.target.startAnimation(animation);
                        animation.setDuration(500L);
                        this.holder.touchPoint = new Point();
                    } else {
                        // From Honeycomb on, the view is removed through RemoveViewTask on the UI
                        // thread and the window is reset without animation.
                        Game.instance.runOnUiThread(new RemoveViewTask(this));
                        FightManager.getInstance().getFightWindow().reset();
                    }
                    this.holder.enabled = false;
                } else if (this.holder.dragging) {
                	// A touch that never became a drag is a long press once it outlasts
                	// holder.duration: start 1000, duration 500 and release at 1600 give a long
                	// click.
                	if( this.holder.startTime + this.holder.duration < SystemClock.uptimeMillis() ) {
                		this.holder.target.performLongClick();
                	} else {
                		this.holder.target.performClick();
                	}
                	this.holder.dragging = false;
                	this.holder.startTime = 0;
                }
                // An armed deletion selects box 0 and detaches this slot's item; a failed detach
                // is only logged, and the window is still reset.
                if( this.holder.moved ) {
                	FightManager.getInstance().getFightWindow().selectBox(0);
            		try
            		{
            			calmevan.cc.fighting.FightManager.getInstance().detachItem(slotIndex);
            		}
            		catch (Exception e)
            		{
            			Logger.error("Error", e.toString(), e);
            		}
                    FightManager.getInstance().getFightWindow().reset();
                }
                // Resetting the count means the next gesture again needs two threshold moves
                // before it drags.
                this.holder.touchCount = 0;
            }
        }
        // Returning true always consumes the event, so the view's own touch handling never sees
        // it.
        return true;
    }
}
