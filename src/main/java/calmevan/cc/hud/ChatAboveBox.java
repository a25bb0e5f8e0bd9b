/*
 * Builds a popup with message, give and fight buttons from a layout. It sizes each button from the
 * screen height, keeps the aspect ratio of each button's background drawable, and attaches touch
 * and click handlers that call back into the box. hide() makes the box invisible, resumes game
 * input and detaches it after a delay. It also restores the camera zoom unless a button touch set
 * zoomApplied first. The three hint getters hand the buttons to other code.
 */
package calmevan.cc.hud;

import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.objects.Placeable2;

public final class ChatAboveBox {
  public ChatAboveBox(Point point, Placeable2 placeable2) {
    screenSize = new Point();
    target = placeable2;
    rootView = Game.instance.getLayoutInflater().inflate(R.layout.chat_above_box, null);
    // Copies the point, so later changes to the caller's Point do not move the box.
    anchor = new Point(point.x, point.y);
    mainLayout = rootView.findViewById(R.id.main);
    msgButton = (FrameLayout)rootView.findViewById(R.id.img_msg);
    giveButton = (FrameLayout)rootView.findViewById(R.id.img_give);
    fightButton = (FrameLayout)rootView.findViewById(R.id.img_fight);
    screenSize.x = Game.instance.getScreenSize().x;
    screenSize.y = Game.instance.getScreenSize().y;
    // Button height is the screen height divided by a factor chosen per screen class.
    float zoomScale;
    android.util.DisplayMetrics displaymetrics = new android.util.DisplayMetrics();
    Game.instance.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    // Example: a 720 px high screen that is not both above 240 xdpi and wider than 1024 px takes
    // divisor 10, so buttons are 72 px tall. A 600 px screen takes 7.857143 and gets 76 px.
    if(Game.instance.getScreenSize().y <= 480)
      zoomScale = 5.714286F;
    else
    if(Game.instance.getScreenSize().y <= 600 && Game.instance.getScreenSize().y > 480 || displaymetrics.xdpi > 240F && Game.instance.getScreenSize().x > 1024)
      zoomScale = 7.857143F;
    else
      zoomScale = 10F;
    // Width is the height times the background's intrinsic width-to-height ratio: a 150 by 100
    // drawable at height 72 gets width 108.
    float msgRatio = (float)msgButton.getBackground().getIntrinsicWidth() / (float)msgButton.getBackground().getIntrinsicHeight();
    msgButton.getLayoutParams().height = (int)((float)screenSize.y / zoomScale);
    msgButton.getLayoutParams().width = (int)(msgRatio * ((float)screenSize.y / zoomScale));
    float giveRatio = (float)giveButton.getBackground().getIntrinsicWidth() / (float)giveButton.getBackground().getIntrinsicHeight();
    giveButton.getLayoutParams().height = (int)((float)screenSize.y / zoomScale);
    giveButton.getLayoutParams().width = (int)(giveRatio * ((float)screenSize.y / zoomScale));
    float fightRatio = (float)fightButton.getBackground().getIntrinsicWidth() / (float)fightButton.getBackground().getIntrinsicHeight();
    fightButton.getLayoutParams().height = (int)((float)screenSize.y / zoomScale);
    fightButton.getLayoutParams().width = (int)(fightRatio * ((float)screenSize.y / zoomScale));
    msgButton.setOnTouchListener(new TouchHandler(this));
    giveButton.setOnTouchListener(new TouchActionHandler(this));
    fightButton.setOnTouchListener(new ZoomTouchListener(this));
    rootView.setOnClickListener(new CloseClickListener(this));
    // Queued only after sizes and listeners are set, so the runnable sees the finished view.
    Game.instance.runOnUiThread(new LayoutRunnable(this));
  }

  /**
   * A stored zoomFactor of -1 means no saved zoom, and the camera is then given its own current
   * factor. Either way zoomApplied is cleared for the next showing.
   */
  public final void restoreZoom() {
    if(Game.instance.zoomFactor != -1F)
      Game.instance.getCamera().setZoomFactor(Game.instance.zoomFactor);
    else
      Game.instance.getCamera().setZoomFactor(Game.instance.getCamera().getZoomFactor());
    zoomApplied = false;
  }

  /**
   * The view goes invisible at once and input resumes. The detach runs 500 ms later through a
   * Handler bound to the calling thread's Looper, so hide must be called on a thread that has one.
   */
  public final void hide() {
    Game.instance.getLevel().expandBounds(0);
    rootView.setVisibility(View.INVISIBLE);
    Game.resumeInput();
    (new Handler()).postDelayed(new DetachViewRunnable(this), 500L);
    // The zoom is restored here only when no message or give touch claimed it.
    if(!zoomApplied)
      restoreZoom();
    FightManager.getInstance().clearTargetInfo();
  }

  /**
   * Set by onBoxTouched and cleared by restoreZoom.
   */
  boolean zoomApplied;

  /**
   * Called on every touch of the message or give button: the zoom stays when the box hides, and
   * the action's end (reset through restoreZoom) restores it.
   */
  static void onBoxTouched(ChatAboveBox box) {
    box.zoomApplied = true;
  }

  Placeable2 target;
  View rootView;
  Point anchor;
  View mainLayout;
  FrameLayout msgButton;
  FrameLayout giveButton;
  FrameLayout fightButton;
  private Point screenSize;

  /**
   * The getters map the give, fight and message buttons to the hint, first-hint and third-hint
   * views.
   */
  public final FrameLayout getHintView() {
    return giveButton;
  }

  public final FrameLayout getFirstHintView() {
    return fightButton;
  }

  public final FrameLayout getThirdHintView() {
    return msgButton;
  }

}
