/*
 * Tutorial step that pans the camera to object 74 and waits until a fight with it has started.
 * When the fight screen resumes with object 74 as target, it highlights the message button. On
 * start it removes that highlight, ends the fight and resets the level bounds. stop polls the
 * panning flag until onFightStarted clears it, so that call must come from another thread.
 */
package calmevan.cc.advisor;

import com.elravo.crimestory.R;

import calmevan.cc.config.Tuning;
import calmevan.cc.hud.FightManager;
import calmevan.cc.game.Game;
import calmevan.cc.objects.GameObject;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.view.HighlightOverlay;

final class PanToObjectStep extends TutorialStep {

    /**
     * Set only in onResume with object 74 as target; start dismisses it, so it must exist by then.
     */
    private HighlightOverlay panIndicator;
    /**
     * True while stop is waiting; only onFightStarted clears it.
     */
    boolean panning;

    PanToObjectStep() {
        this.panning = false;
    }

    @Override
    public final void start() {
        panIndicator.dismiss();
        FightManager.getInstance().endFight();
        // 0 extra margin undoes the widening done in stop.
        Game.instance.getLevel().expandBounds(0);
    }

    @Override
    public final void stop() {
        final GameObject giveCarriedItem = ObjectUtils.findObjectById(74);
        panning = true;
        // Widens the bounds by a quarter of the screen width, e.g. 270 on a 1080-wide screen.
        Game.instance.getLevel().expandBounds(Game.instance.getScreenSize().x / 4);
        Game.instance.getCamera().setZoomFactor(Tuning.maxScale);
        // Centers at the object's x and 70 units off its y.
        Game.instance.getCamera().setCenter(giveCarriedItem.getBody().getX(), giveCarriedItem.getBody().getY() + 70.0F);
        // AddEntityTask runs when the smooth camera move ends.
        Game.instance.getCamera().setOnSmoothMoveFinished(new AddEntityTask(this, giveCarriedItem));
        // Polls every 50 ms; an interrupt is logged and the wait goes on.
        while (panning) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                Logger.error("Error", ex.toString(), ex);
            }
        }
        // A further 200 ms pause once the wait ends.
        try {
            Thread.sleep(200);
        } catch (InterruptedException ex) {
            Logger.error("Error", ex.toString(), ex);
        }
    }

    /**
     * Called once the camera reached the object and the fight started; ends the wait in stop().
     */
    final void onFightStarted() {
        this.panning = false;
    }

    @Override
    public final void onResume() {
        // Only object 74 gets the hint; the 100 ms sleep comes before the view lookup.
        if (FightManager.getInstance().getTarget().getTypeId() == 74) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
                Logger.error("Error", ex.toString(), ex);
            }
            this.panIndicator = new HighlightOverlay(Game.instance.findViewById(R.id.img_msg), 5);
        }
    }
}
