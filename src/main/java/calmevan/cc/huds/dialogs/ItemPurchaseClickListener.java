/*
 * Handles a tap on a job item by using the matching PlayerSlot from the level's jobs map and then
 * dismissing the owner's dialog. When the owner's job info is locked, the tap does nothing and the
 * dialog stays open.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import java.util.Map;

import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.objects.BaseObject;
import calmevan.cc.objects.ObjectHandler;

final class ItemPurchaseClickListener implements View.OnClickListener
{
    private final Map.Entry entry;
    private final ObjectHandler item;
    private final Integer itemId;
    private JobItemDialog owner;

    ItemPurchaseClickListener(JobItemDialog owner, Map.Entry entry, ObjectHandler item, Integer itemId)
    {
        this.owner = owner;
        this.entry = entry;
        this.item = item;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v)
    {
        if (!owner.jobInfo.locked)
        {
            SoundManager.playClick();
            // With an entry, the slot key is the limit of the entry stored under the same key in
            // the item's object info, so item must be a BaseObject; without an entry, itemId is
            // the key.
            if (entry != null)
                ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(((BaseObject) item).getObjectInfo().entriesByKey
                        .get(entry.getKey()).limit))
                        .use();
            else
                ((PlayerSlot) Game.instance.getLevel().getLevelData().getJobs().get(itemId)).use();
            owner.dialog.dismiss();
        }
    }
}
