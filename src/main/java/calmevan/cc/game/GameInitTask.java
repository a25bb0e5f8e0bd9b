/*
 * Runs the first stage of start-up on the thread that calls it. It hands SDK, referrer and social
 * work to the worker, and sets up sensors, prices, the service binding, locale, the root layout
 * and the display scale. It then creates the HUD and fight managers, with preloader messages 1 and
 * 2 marking progress. It ends by starting LoadGameTask on a new thread, which carries the rest of
 * the loading.
 */
package calmevan.cc.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.CacheManager;
import android.widget.RelativeLayout;

import calmevan.cc.billing.PurchaseProcessor;
import calmevan.cc.config.Tuning;
import calmevan.cc.hud.FightManager;
import calmevan.cc.huds.HudManager;
import calmevan.cc.locale.LocaleManager;

import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;

final class GameInitTask implements Runnable {
   final Game game;
   
   GameInitTask(Game game) {
      this.game = game;
   }
   
   @Override
   public final void run() {
      this.game.layoutInflater = this.game.getLayoutInflater();
      // The private preferences are read here and handed to ReferrerTask, so the worker reads the
      // stored referrer from this object.
      SharedPreferences preferences = Game.instance.getPreferences(Context.MODE_PRIVATE);
      this.game.postToWorker(new SdkInitTask2(this));
      Game.instance.postToWorker(new ReferrerTask(this, preferences));

      // Installs a process-wide handler for exceptions left uncaught on any thread.
      Thread.setDefaultUncaughtExceptionHandler(new net.hockeyapp.android.i());
      // Schedules StartupCallback to repeat on the task pool with a period of 100.
      this.game.taskPool.scheduleRepeating(new StartupCallback(this), 100);
      // The sensor manager has to be stored before registerSensors runs, which receives the game
      // itself.
      this.game.sensorManager = (SensorManager)this.game.getSystemService(Context.SENSOR_SERVICE);
      this.game.registerSensors(this.game);
      // Stores this thread's id. Preloader.dismiss compares against it to decide
      // whether to hide directly.
      this.game.uiThreadId = Thread.currentThread().getId();
      PurchaseProcessor.initPrices();
      CacheManager.cacheDisabled();
      this.game.doBindService();
      LocaleManager.initLanguage();

      // The preloader may be null, so every progress message is guarded.
      if(this.game.preloader != null) {
         this.game.preloader.showMessage(1);
      }

      LocaleManager.loadTranslations();
      this.game.postToWorker(new SocialInitTask(this));
      this.game.rootLayout = new RelativeLayout(this.game);
      // As an ARGB int, 16777215 is 0x00FFFFFF, which is white with zero alpha, so the root
      // layout's background is transparent.
      this.game.rootLayout.setBackgroundColor(16777215);
      this.game.addContentView(this.game.rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      DisplayMetrics metrics = new DisplayMetrics();
      Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // larger scales on high density wide screens
      if(metrics.xdpi > 240.0F && Game.instance.getWindowManager().getDefaultDisplay().getWidth() > 1024) {
         Tuning.maxScale = 3.0F;
         Tuning.normalScale = 1.5F;
      }

      // Pinch zoom is left null when the Android version lacks multitouch or the detector throws
      // MultiTouchException, so every user of pinchZoomDetector has to handle null.
      try {
         if(MultiTouch.isSupportedByAndroidVersion()) {
            this.game.pinchZoomDetector = new PinchZoomDetector(this.game);
         } else {
            this.game.pinchZoomDetector = null;
         }
      } catch (MultiTouchException e) {
         this.game.pinchZoomDetector = null;
      }

      if(this.game.preloader != null) {
         this.game.preloader.showMessage(2);
      }

      this.game.screenCapture = new ScreenCapture();
      // The capture entity is attached to the main scene's last child, so mainScene must already
      // have at least one child at this point.
      this.game.mainScene.getLastChild().attachChild(this.game.screenCapture);
      // Obtaining the HUD and fight manager instances on this thread makes them exist before
      // LoadGameTask starts.
      HudManager.getInstance();
      HudManager.getInstance();
      HudManager.refreshButtons();
      FightManager.getInstance();
      // Data loading starts once the HUD exists: PlayerSaveManager.restoreSettings sets its buttons.
      (new Thread(new LoadGameTask(this))).start();
   }
}
