package calmevan.cc.hud;

import calmevan.cc.game.Game;
import calmevan.cc.utils.ObjectUtils;

final class OpenFightTask implements Runnable {
    private TouchActionHandler owner;

    public final void run() {
        PostToUiTask postToUiTask = new PostToUiTask(this);
        // If the level is not 57, that level is started first and ProceedTask continues
        // afterwards. Otherwise the talk script of object 14 starts at once, finishing with
        // postToUiTask.
        if (Game.instance.getLevel() == null || Game.instance.getLevel().getLevelId() != 57) {
            Game.instance.getLevel().loadLevelWithCallback(57, (Object) 110, new ProceedTask(this, postToUiTask));
            return;
        }
        Game.instance.getLevel().getLevelController().talkActive = true;
        Game.instance.getLevel().getLevelController().startTalk(ObjectUtils.findObjectById(14).getScript(), postToUiTask);
    }

    OpenFightTask(TouchActionHandler touchActionHandler) {
        this.owner = touchActionHandler;
    }
}
