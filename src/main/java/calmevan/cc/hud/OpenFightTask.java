package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

final class OpenFightTask implements Runnable {
    private TouchActionHandler owner;

    public final void run() {
        PostToUiTask postToUiTask = new PostToUiTask(this);
        // With no current level (a load is running) nothing happens. If the level is not 57, that
        // level is started first and ProceedTask continues afterwards. Otherwise the player walks
        // to object 14 at once, finishing with postToUiTask.
        if (Game.instance.getLevel() == null) {
            return;
        }
        if (Game.instance.getLevel().getLevelId() != 57) {
            Game.instance.getLevel().loadLevelWithCallback(57, Integer.valueOf(110), new ProceedTask(this, postToUiTask));
            return;
        }
        Game.instance.getLevel().getPlayer().isMoving = true;
        Game.instance.getLevel().getPlayer().moveToCell(ObjectUtils.findObjectById(14).pickTarget(), postToUiTask);
    }

    OpenFightTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
