/*
 * Shows the response for the fight target reached through the owner chain. Quest-progress NPCs and
 * character objects get a badge. An Npc or BossObject with a translatable title gets a confirm
 * dialog, which is given SendTalkActionTask2 for an Npc and SendTalkActionTask for a boss. Other
 * targets get a speech bubble, with RefreshTask posted 300 ms later.
 */
package calmevan.cc.hud;

import android.os.Handler;
import android.text.Html;

import calmevan.cc.bubble.BubbleFactory;
import calmevan.cc.huds.dialogs.BadgeWindow;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.BossObject;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.objects.actors.QuestProgressNpc;

final class ItemActionTask implements Runnable {
    final PostDelayedStepRunnable owner;

    public final void run() {
        String bubbleText = null;
        // Quest-progress NPCs and character objects only ever get a badge, picked by slot id.
        // Unknown slot ids show nothing, and neither case falls through to the bubble or dialog
        // below.
        if ((this.owner.owner.owner.target instanceof QuestProgressNpc) || (this.owner.owner.owner.target instanceof CharacterObject)) {
            switch (this.owner.owner.owner.target.getFirstTargetId()) {
                case 1000:
                    BadgeWindow.showBadge(816);
                    return;
                case 1001:
                    BadgeWindow.showBadge(818);
                    return;
                case 1002:
                    BadgeWindow.showBadge(819);
                    return;
                default:
                    return;
            }
        }
        // The bubble text is the title's translation, the raw title when that translation is null,
        // or the translated nothingToGive text when there is no title.
        if (this.owner.owner.owner.target.getTitle() != null) {
            bubbleText = LocaleManager.translate(this.owner.owner.owner.target.getTitle()) != null ? LocaleManager.translate(this.owner.owner.owner.target.getTitle()).toString() : this.owner.owner.owner.target.getTitle();
        } else {
            bubbleText = LocaleManager.translate("nothingToGive");
        }
        // An Npc with a non-empty title takes the dialog branch; a null or empty title, or a
        // target that is not an Npc, goes on to the boss test and then to the bubble.
        if (this.owner.owner.owner.target.getTitle() == null || this.owner.owner.owner.target.getTitle().equals("") || !(this.owner.owner.owner.target instanceof Npc)) {
            if (this.owner.owner.owner.target.getTitle() == null || this.owner.owner.owner.target.getTitle().equals("") || !(this.owner.owner.owner.target instanceof BossObject)) {
                BubbleFactory.showBubble(this.owner.owner.owner.target, bubbleText);
                new Handler().postDelayed(new RefreshTask(this), 300L);
            } else if (((BossObject) this.owner.owner.owner.target).getTitle() != null && LocaleManager.translate(((BossObject) this.owner.owner.owner.target).getTitle()) != null && !LocaleManager.translate(((BossObject) this.owner.owner.owner.target).getTitle()).toString().equals("")) {
                // The dialog header is the name text with its HTML stripped by Html.fromHtml,
                // empty when there is no name, and the body is the translated title stripped the
                // same way.
                new MessageDialog(Html.fromHtml(((BossObject) this.owner.owner.owner.target).getNameText() != null ? ((BossObject) this.owner.owner.owner.target).getNameText().getText() : "").toString(), Html.fromHtml(LocaleManager.translate(((BossObject) this.owner.owner.owner.target).getTitle()).toString()).toString(), LocaleManager.translate("OkButton"), LocaleManager.translate("CancelButton"), new SendTalkActionTask(this), null).display();
            }
        } else if (((Npc) this.owner.owner.owner.target).getTitle() != null && LocaleManager.translate(((Npc) this.owner.owner.owner.target).getTitle()) != null && !LocaleManager.translate(((Npc) this.owner.owner.owner.target).getTitle()).toString().equals("")) {
            new MessageDialog(Html.fromHtml(((Npc) this.owner.owner.owner.target).getNameText() != null ? ((Npc) this.owner.owner.owner.target).getNameText().getText() : "").toString(), Html.fromHtml(LocaleManager.translate(((Npc) this.owner.owner.owner.target).getTitle()).toString()).toString(), LocaleManager.translate("OkButton"), LocaleManager.translate("CancelButton"), new SendTalkActionTask2(this), null).display();
            ((Npc) this.owner.owner.owner.target).detachLabel();
        }
    }

    ItemActionTask(PostDelayedStepRunnable postDelayedRunnable) {
        this.owner = postDelayedRunnable;
    }
}
