/*
 * Starts ViewHighlighter's gradient overlay rotating around its centre, one full turn every 3
 * seconds at constant speed, repeating forever.
 */
package calmevan.cc.utils.view;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

final class SpinTask implements Runnable
{

  private ViewHighlighter highlighter;

  SpinTask(ViewHighlighter highlighter)
  {
    this.highlighter = highlighter;
  }

  @Override
  final public void run()
  {
    // The pivot is half the diameter on both axes, which is the centre of the square overlay
    // FrameWrapTask sized to diameter. For example, a diameter of 120 pivots at (60,60).
    highlighter.spinAnimation = new RotateAnimation(0f, 360f, highlighter.diameter / 2, highlighter.diameter / 2);
    highlighter.spinAnimation.setInterpolator(new LinearInterpolator());
    highlighter.spinAnimation.setDuration(3000);
    highlighter.spinAnimation.setZAdjustment(Animation.ZORDER_TOP);
    highlighter.spinAnimation.setRepeatCount(Animation.INFINITE);
    highlighter.overlay.startAnimation(highlighter.spinAnimation);
  }

}
