/*
 * Timer callback that hides a character's alert when it fires; showBubble schedules one for each
 * bubble it shows.
 */
package calmevan.cc.bubble;

import calmevan.cc.objects.Placeable;
import calmevan.cc.utils.timer.TaskCallback;

final class BubbleHideTask implements TaskCallback {

    private final Placeable character;

    BubbleHideTask(Placeable actor) {
        this.character = actor;
    }

    @Override
    public final void onTick() {
        this.character.hideAlert();
    }
}
