/*
 * Reads a one-use file named by Paths.boostPref, checks it against a device hash, and deletes it.
 * The int it holds becomes the game's saveSlot and is spread over energy, alerts and bonus timing.
 * The code then wakes one thread waiting on taskPool and one on background, restarts music,
 * removes the pause view, resumes the game and shows the HUD. Half a second later it schedules
 * ObjectCleanupTask. A read failure yields 0; a failure after that silently ends the run.
 */
package calmevan.cc.game;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.io.DataInputStream;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.config.Paths;
import calmevan.cc.huds.HudManager;
import calmevan.crimestory.huds.objects.AlertBlock;
import calmevan.crimestory.huds.objects.EnergyBlock;
import calmevan.cc.land.BonusManager;
import calmevan.cc.offer.MarketManager;
import calmevan.cc.service.AlarmBroadcastReciever;

final class LoadSavedGame implements Runnable {
  LoadSavedGame(DelayedStartTask host) {
    this.host = host;
  }

  @Override
  public final void run() {
    int saved = 0;
    DataInputStream stream = null;

    // The file is read once and always deleted afterwards; if deleting fails, nothing is applied.
    try {
      stream = new DataInputStream(Game.instance.openFileInput(Paths.boostPref));
      stream.readBoolean();
      // The double after the leading boolean must equal computeDeviceHash(); a mismatch throws
      // into the catch, which sets saved to 0.
      if (stream.readDouble() != AlarmBroadcastReciever.computeDeviceHash()) {
        throw new Exception();
      }

      // Only the int is kept; the long, the double and the 16 bytes around it are read past.
      stream.readLong();
      saved = stream.readInt();
      stream.readDouble();
      stream.read(new byte[16]);
    } catch (Exception e) {
      saved = 0;
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Exception e) {
        }
      }

      try {
        Game.instance.deleteFile(Paths.boostPref);
      } catch (Exception e) {
        return;
      }
    }

    try {
      this.host.host.game.saveSlot = saved;
      MarketManager.tickActiveSales();
      // saveSlot keeps the full value and saved keeps the remainder. Example: 1000 gives
      // setMinutes(5), energy -= 100, setDays(1), countdownLeft -= 400.
      saved %= 180;
      // alertRemainder is the part of saveSlot below 600. Example: 1300 gives energy 7, energy
      // block -40, alerts 2 and countdown -100.
      int alertRemainder = this.host.host.game.saveSlot % 600;
      // The energy and alert changes are skipped when the level, player or appearance is missing,
      // but saveSlot and BonusManager still receive the value.
      if (Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null && Game.instance.getLevel().getPlayer().appearance != null) {
        Game.instance.getLevel().getPlayer().appearance.addEnergy(this.host.host.game.saveSlot / 180, false);
        EnergyBlock.energy -= saved;
        Game.instance.getLevel().getPlayer().appearance.removeAlert(this.host.host.game.saveSlot / 600);
        AlertBlock.countdownLeft -= alertRemainder;
      }

      try {
        // A BonusManager failure is caught on its own so that the wake-ups and UI steps below
        // still run.
        BonusManager.advanceTime(this.host.host.game.saveSlot);
      } catch (Exception e) {
      }

      // Java requires notify to be called while holding that object's monitor, otherwise it throws
      // IllegalMonitorStateException.
      synchronized(this.host.host.game.taskPool) {
        this.host.host.game.taskPool.notify();
      }

      synchronized(this.host.host.game.background) {
        this.host.host.game.background.notify();
      }

      SoundManager.playBackgroundMusic();
      // pauseView must still have a parent here; with none, getParent is null and the exception
      // skips every later step.
      this.host.host.game.pauseView.setVisibility(View.GONE);
      ((ViewGroup)this.host.host.game.pauseView.getParent()).removeView(this.host.host.game.pauseView);
      Game.resumeAfterLoad(this.host.host.game);
      HudManager.getInstance().showHud();
      // The level is told loading has finished before the cleanup pass is posted, 500 ms later, on
      // a Handler bound to the calling thread's looper.
      this.host.host.game.getLevel().onLoadFinished();
      (new Handler()).postDelayed(new ObjectCleanupTask(this), 500L);
    } catch (Exception e) {
    }

  }

  /**
   * ObjectCleanupTask also follows this chain, through host.host.game, to reach the Game.
   */
  final DelayedStartTask host;
}
