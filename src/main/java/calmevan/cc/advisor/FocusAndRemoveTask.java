/*
 * Runnable that removes the overlay view held five owner links up from its LongshoremanDialog,
 * centers the camera on NPC object 83, opens the fight window for it and highlights that window's
 * right button.
 */
package calmevan.cc.advisor;

import android.view.View;
import android.view.ViewManager;

import calmevan.cc.hud.FightManager;
import calmevan.cc.game.Game;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.ObjectUtils;
import calmevan.cc.utils.view.HighlightOverlay;

final class FocusAndRemoveTask implements Runnable {

    private LongshoremanDialog owner;

    FocusAndRemoveTask(final LongshoremanDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The overlay must still be attached when this runs, because it is removed through its
        // parent.
        ViewManager vm = (ViewManager) owner.owner.owner.owner.owner.overlayView.getParent();
        vm.removeView(owner.owner.owner.owner.owner.overlayView);

        // Show fight window
        final Npc npc = (Npc) ObjectUtils.findObjectById(83);
        // Centers on the body's middle: x plus half the width, y plus half the height.
        Game.instance.getCamera().setCenter(npc.getBody().getX() + npc.getBody().getWidth() / 2.0F, npc.getBody().getY() + npc.getBody().getHeight() / 2.0F);
        FightManager.getInstance().openFightWindowFor(npc);
        // Needs the fight window opened on the line above.
        View attackButton = FightManager.getInstance().getFightWindow().getRightButton();
        new HighlightOverlay(attackButton, 3);
    }
}
