/*
 * Builds the tutorial spotlight for a HighlightOverlay after DelayedHighlightTask's 100 ms delay.
 * It places a TutorialArrow according to direction. It then swaps the target out of its parent for
 * a non-clipping RelativeLayout holding a glow layout, with the target added after it so it draws
 * on top. The glow is the target's drawing-cache alpha blurred in white, set as the inner layout's
 * background and pulsed, while the target is dimmed to 80%. Finally a LayoutListener on the parent
 * releases the highlight when that parent goes away or hides.
 */
package calmevan.cc.utils.view;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calmevan.cc.game.Game;
import calmevan.cc.tutorial.TutorialArrow;

final class SpotlightTask implements Runnable
{

  private final int direction;
  private final View view;
  /**
   * The overlay under construction is reached through this field, here and by LayoutListener.
   */
  final DelayedHighlightTask task;

  // ==========================================================================
  // constructor
  // ==========================================================================

  SpotlightTask(DelayedHighlightTask task, View view, int direction)
  {
    this.task = task;
    this.view = view;
    this.direction = direction;
  }

  // ==========================================================================
  // thread
  // ==========================================================================
  @Override
  final public void run()
  {
    task.overlay.target = view;

    // place the pointer arrow next to the target view
    Point arrowTip = new Point();
    int[] location = new int[2];
    task.overlay.target.getLocationOnScreen(location);
    // Direction 1 puts the tip a quarter along the top edge and 5 puts it centred two fifths of a
    // height above the top. Direction 3 uses the left edge and 7 the right edge, both at mid
    // height. Any other value leaves the tip at (0,0). For example, case 7 with an 80×60 view at
    // (40,200) gives (120,230).
    switch (direction) {
      case 1:
        arrowTip.x = location[0] + task.overlay.target.getWidth() / 4;
        arrowTip.y = location[1];
        break;
      case 5:
        arrowTip.x = location[0] + task.overlay.target.getWidth() / 2;
        arrowTip.y = location[1] - task.overlay.target.getHeight() * 2 / 5;
        break;
      case 3:
        arrowTip.x = location[0];
        arrowTip.y = location[1] + task.overlay.target.getHeight() / 2;
        break;
      case 7:
        arrowTip.x = location[0] + task.overlay.target.getWidth();
        arrowTip.y = location[1] + task.overlay.target.getHeight() / 2;
        break;
    }
    task.overlay.pointer = new TutorialArrow(arrowTip, direction);

    // Exceptions here are caught and ignored, so the listener below is still registered even if
    // wrapping stops part way.
    try {
      // wrap the target in a container holding the glow layout
      int[] loc = new int[2];
      task.overlay.target.getLocationOnScreen(loc);

      // Saved before reparenting so dismiss can give the target back its original params.
      task.overlay.originalParams = task.overlay.target.getLayoutParams();
      
      task.overlay.container = new RelativeLayout(Game.instance);
      // Clipping is turned off on the container and the parent so the glow, larger than the target
      // by blurRadius, can draw outside their bounds.
      task.overlay.container.setClipToPadding(false);
      task.overlay.container.setClipChildren(false);
      
      task.overlay.innerLayout = new LinearLayout(Game.instance);
      task.overlay.container.addView(task.overlay.innerLayout);
      
      task.overlay.innerLayout.getLayoutParams().width = task.overlay.target.getWidth();
      task.overlay.innerLayout.getLayoutParams().height = task.overlay.target.getHeight();
      
      // glow radius relative to the view height
      task.overlay.blurRadius = task.overlay.target.getHeight() / 10;
      // Heights below 20 give 0 or 1 and are raised to 2; a height of 45 gives 4.
      if (task.overlay.blurRadius <= 1) {
        task.overlay.blurRadius = 2;
      }
           
      task.overlay.parentGroup = (ViewGroup)task.overlay.target.getParent();
      task.overlay.parentGroup.setClipToPadding(false);
      task.overlay.parentGroup.setClipChildren(false);
      
      // search for the target position inside the parent group container
      for (int i = 0; i < task.overlay.parentGroup.getChildCount(); i++) {
        // The index lets the container take the target's slot and lets dismiss return the target
        // there.
        if (task.overlay.parentGroup.getChildAt(i) == task.overlay.target) {
          task.overlay.originalIndex = i;
        }
      }            
      
      // The view must leave its parent before it can be added to the container, because Android
      // refuses a child that still has a parent.
      task.overlay.parentGroup.removeView(view);
      task.overlay.parentGroup.addView(task.overlay.container, task.overlay.originalIndex);
      task.overlay.container.addView(task.overlay.target);
      
      // When the target joins the RelativeLayout, params of any other type are replaced by
      // RelativeLayout params with no rules, which are centred here. Original RelativeLayout
      // params keep their own rules and are not centred.
      if (!(task.overlay.originalParams instanceof RelativeLayout.LayoutParams)) {
        ((RelativeLayout.LayoutParams)task.overlay.target.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
      }

      // Copying the target's params gives the glow the same layout rules as the target when the
      // original params were RelativeLayout's.
      if (task.overlay.originalParams instanceof RelativeLayout.LayoutParams) {
        task.overlay.innerLayout.setLayoutParams(new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams)task.overlay.target.getLayoutParams()));
      }
      ((RelativeLayout.LayoutParams)task.overlay.innerLayout.getLayoutParams()).width = task.overlay.target.getWidth() + task.overlay.blurRadius;
      ((RelativeLayout.LayoutParams)task.overlay.innerLayout.getLayoutParams()).height = task.overlay.target.getHeight() + task.overlay.blurRadius;
      
      // The glow layout is the target size plus blurRadius in each dimension; a 200×45 view with
      // radius 4 gives 204×49.
      task.overlay.innerLayout.requestLayout();
      task.overlay.target.requestLayout();
      
      // build a glow from the view's alpha channel
      view.setDrawingCacheEnabled(true);
      view.setDrawingCacheBackgroundColor(0); // transparent
      // The snapshot has the target's size. The glow bitmap is made to match it, and as a
      // background it is stretched to the larger inner layout.
      Bitmap snapshot = view.getDrawingCache();
      Paint paint = new Paint();
      paint.setColor(Color.WHITE);
      paint.setAntiAlias(true);
      // A SOLID blur keeps the shape opaque and adds a soft halo outside it. Drawing the
      // alpha-only bitmap with this paint colours the shape white.
      paint.setMaskFilter(new BlurMaskFilter(task.overlay.blurRadius, BlurMaskFilter.Blur.SOLID));
      Bitmap blur = snapshot.extractAlpha();
      Bitmap result = Bitmap.createBitmap(snapshot.getWidth(), snapshot.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      canvas.drawBitmap(blur, 0, 0, paint);
      task.overlay.innerLayout.setBackgroundDrawable(new BitmapDrawable(result));

      // don't permit the view snapshot to remain alive
      view.setDrawingCacheEnabled(false);
      
      // make the target slightly transparent
      Animation dimAnimation = new AlphaAnimation(1.0f, 0.8f);
      // Fill-after with a 1 ms duration holds the target at 80% opacity until the animation is
      // cleared, which dismiss does.
      dimAnimation.setFillAfter(true);
      dimAnimation.setDuration(1);
      task.overlay.target.startAnimation(dimAnimation);
      
      // pulse the glow behind the target
      task.overlay.fadeAnimation = new AlphaAnimation(1.0f, 0.5f);
      task.overlay.fadeAnimation.setDuration(500);
      task.overlay.fadeAnimation.setZAdjustment(Animation.ZORDER_NORMAL);
      task.overlay.fadeAnimation.setRepeatCount(Animation.INFINITE);
      // With REVERSE and infinite repeats, the glow fades from 1.0 to 0.5 and back, 500 ms each
      // way, until the animation is cleared.
      task.overlay.fadeAnimation.setRepeatMode(Animation.REVERSE);
      task.overlay.innerLayout.setAnimation(task.overlay.fadeAnimation);
    } catch (Exception e) {
    }

    // The listener goes on the original parent's observer, and ListenerRemoveTask later
    // unregisters it through the same parentGroup field.
    ViewTreeObserver observer = task.overlay.parentGroup.getViewTreeObserver();
    task.overlay.layoutListener = new LayoutListener(this);
    observer.addOnGlobalLayoutListener(task.overlay.layoutListener);
  }
}
