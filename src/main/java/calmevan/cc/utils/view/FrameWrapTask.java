/*
 * Builds the spinning-highlight frame for ViewHighlighter on the UI thread. It puts a clipping
 * FrameLayout container in the target view's place, moves the target into it centred, and adds a
 * square gradient overlay above it. The overlay's side is the target's diagonal plus 20 pixels.
 * The task fills the highlighter's fields that SpinTask and FrameUnwrapTask later read.
 */
package calmevan.cc.utils.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

final class FrameWrapTask implements Runnable
{

  private final View view;
  private ViewHighlighter highlighter;

  FrameWrapTask(ViewHighlighter highlighter, View view)
  {
    this.highlighter = highlighter;
    this.view = view;
  }

  @Override
  final public void run()
  {
    highlighter.target = view;
    // A square whose side is at least the diagonal covers the target at any rotation. For example,
    // a 60×80 view gives sqrt(3600+6400)=100, so the diameter is 120.
    highlighter.diameter = (int)Math.sqrt(Math.pow(highlighter.target.getWidth(), 2) + Math.pow(highlighter.target.getHeight(), 2)) + 20;
    
    highlighter.parentGroup = (ViewGroup)view.getParent();
    highlighter.container = new FrameLayout(Game.instance);
    
    // The index is taken before removal so the container can take the same slot.
    int index = highlighter.parentGroup.indexOfChild(view);
    highlighter.parentGroup.removeView(view);
    highlighter.originalParams = highlighter.target.getLayoutParams();

    highlighter.parentGroup.addView(highlighter.container, index);
    highlighter.container.setLayoutParams(highlighter.originalParams);
    
    // The container shares the target's params object, so these writes also change originalParams,
    // setting it to the target's current pixel size.
    highlighter.container.getLayoutParams().width = highlighter.target.getWidth();
    highlighter.container.getLayoutParams().height = highlighter.target.getHeight();
    highlighter.container.requestLayout();
    
    highlighter.container.setClipChildren(true);
    highlighter.container.setClipToPadding(true);
    
    highlighter.container.addView(highlighter.target);
    
    ((FrameLayout.LayoutParams)highlighter.target.getLayoutParams()).gravity = Gravity.CENTER;
    // The container takes the target's former place in the parent and the target's own params object,
    // sized to the target.
    highlighter.container.requestLayout();
    
    // The overlay is added after the target, so the FrameLayout draws it on top.
    highlighter.overlay = new FrameLayout(Game.instance);
    highlighter.container.addView(highlighter.overlay);
    
    ((FrameLayout.LayoutParams)highlighter.overlay.getLayoutParams()).gravity = Gravity.CENTER;
    highlighter.overlay.setBackgroundResource(R.drawable.gradient);
    ((FrameLayout.LayoutParams)highlighter.overlay.getLayoutParams()).width = highlighter.diameter;
    ((FrameLayout.LayoutParams)highlighter.overlay.getLayoutParams()).height = highlighter.diameter;
    highlighter.overlay.requestLayout();
  }

}
