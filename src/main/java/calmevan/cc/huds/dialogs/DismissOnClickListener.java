/*
 * Handles a click by calling tryBuy on the market box and refreshing the box from the artifact's
 * lock state. It then dismisses the dialog, and only after that runs the callback if tryBuy
 * returned true.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import calmevan.game.huds.objects.primitive.MarketBox;
import calmevan.cc.objects.artifact.Artifact;

final class DismissOnClickListener implements View.OnClickListener {
  private final MarketBox toggleButton;
  private final Artifact item;
  private final Runnable onConfirm;
  private AmmoDialog dialog;

  DismissOnClickListener(AmmoDialog dialog, MarketBox toggleButton, Artifact item, Runnable onConfirm) {
    this.dialog = dialog;
    this.toggleButton = toggleButton;
    this.item = item;
    this.onConfirm = onConfirm;
  }

  @Override
  public final void onClick(View v) {
    boolean bought = toggleButton.tryBuy();
    toggleButton.refreshState(item.getLockState());
    dialog.dismiss();
    // A null callback is allowed and is skipped. A false result from tryBuy also skips it.
    if (onConfirm != null && bought) {
      onConfirm.run();
    }
  }
}
