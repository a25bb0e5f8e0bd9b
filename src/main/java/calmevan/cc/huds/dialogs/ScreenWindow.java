/*
 * Provides a full-screen dialog base that chooses a window style and sizes rootLayout to exactly
 * screenSize. The no-argument constructor uses UIWindow when the shorter screen side is 480 px or
 * less, and UIFrameWindow otherwise. The Point constructor copies the size it is given and scales
 * it by 1.5 on dense wide displays.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

public class ScreenWindow extends WindowDialog {
  public ScreenWindow() {
    super(Math.min(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y) <= 480
            ? R.style.UIWindow
            : R.style.UIFrameWindow);
    addContentView(rootLayout, new FrameLayout.LayoutParams(-2, -2));
    rootLayout.getLayoutParams().height = screenSize.y;
    rootLayout.getLayoutParams().width = screenSize.x;
  }

  public ScreenWindow(Point screenSize) {
    super(R.style.UIFrameWindow);
    this.screenSize.x = screenSize.x;
    this.screenSize.y = screenSize.y;
    DisplayMetrics dm = new DisplayMetrics();
    Game.instance.getWindowManager().getDefaultDisplay().getMetrics(dm);
    float dpi = dm.xdpi;
    // Scaling needs both xdpi above 240 and an actual screen width over 1024 px. For example, a
    // given 800x600 becomes 1200x900.
    if (dpi > 240 && Game.instance.getScreenSize().x > 1024) {
      this.screenSize.x *= 1.5f;
      this.screenSize.y *= 1.5f;
    }
    addContentView(rootLayout, new FrameLayout.LayoutParams(-2, -2));
    rootLayout.getLayoutParams().height = this.screenSize.y;
    rootLayout.getLayoutParams().width = this.screenSize.x;
  }
}
