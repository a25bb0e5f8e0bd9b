/*
 * Undoes FrameWrapTask for a ViewHighlighter. It stops the spin on the gradient overlay, then
 * moves the target out of its FrameLayout container back into the parent at the container's index.
 */
package calmevan.cc.utils.view;

final class FrameUnwrapTask implements Runnable
{

  private ViewHighlighter highlighter;

  FrameUnwrapTask(ViewHighlighter highlighter)
  {
    this.highlighter = highlighter;
  }

  @Override
  final public void run()
  {
    // spinAnimation is set only by SpinTask, so a highlight that never spun skips clearing.
    if (highlighter.spinAnimation != null) {
      highlighter.overlay.clearAnimation();
    }
    // The target goes back in the container's place, with its layout params.
    int index = highlighter.parentGroup.indexOfChild(highlighter.container);
    highlighter.container.removeView(highlighter.target);
    highlighter.parentGroup.removeView(highlighter.container);
    highlighter.parentGroup.addView(highlighter.target, index, highlighter.container.getLayoutParams());
  }
}
