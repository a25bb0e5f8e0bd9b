/*
 * Picks the settings toggle icon from the zoom factor. Above half of Tuning.maxScale it shows
 * zoom-out and disables settings; otherwise it shows zoom-in and enables them. Example: maxScale 4
 * and zoom 2.5 exceed 2.0, giving zoom-out.
 */
package calmevan.cc.game;

import com.elravo.crimestory.R;

import calmevan.cc.config.Tuning;
import calmevan.crimestory.huds.objects.SettingsWindow;

final class ZoomIconTask implements Runnable {
  ZoomIconTask(Game game) {
    this.game = game;
  }

  @Override
  public final void run() {
    if (this.game.camera.getZoomFactor() > Tuning.maxScale / 2.0F) {
      SettingsWindow.getSettingsToggleIcon().setImageResource(R.drawable.set_icons_zoom_out);
      SettingsWindow.setSettingsEnabled(false);
    } else {
      SettingsWindow.getSettingsToggleIcon().setImageResource(R.drawable.set_icons_zoom_in);
      SettingsWindow.setSettingsEnabled(true);
    }

  }

  private Game game;
}
