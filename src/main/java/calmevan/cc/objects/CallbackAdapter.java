/*
 * Timer callback that, on each tick, bobs the icon of its contract sprite through
 * ContractSprite.bobIcon.
 */
package calmevan.cc.objects;

import calmevan.cc.utils.timer.TaskCallback;

final class CallbackAdapter implements TaskCallback {
    private ContractSprite sprite;

    CallbackAdapter(ContractSprite sprite) {
        this.sprite = sprite;
    }

    public final void onTick() {
        ContractSprite.bobIcon(sprite);
    }
}
