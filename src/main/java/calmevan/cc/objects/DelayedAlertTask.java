/*
 * Shows the 100 alert dialog, passing a ShowHudTask that opens badge 819.
 */
package calmevan.cc.objects;

import calmevan.cc.alert.AlertDialog;

final class DelayedAlertTask
  implements Runnable
{
  @Override
  public final void run()
  {
    AlertDialog.show2(100, new ShowHudTask(this));
  }
}
