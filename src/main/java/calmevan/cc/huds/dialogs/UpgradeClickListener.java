/*
 * Handles an upgrade tap in a job item dialog. It finds the area for the current level, checks the
 * area's reputation requirements against the player's reputation per tattoo type, and either loads
 * that area or posts a restrictions window to the UI thread. The dialog is dismissed on every
 * path, including caught errors.
 */
package calmevan.cc.huds.dialogs;

import android.view.View;

import java.util.Iterator;
import java.util.Map;

import calmevan.cc.areas.AreaManager;
import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.stats.TattooType;

 final class UpgradeClickListener implements View.OnClickListener
{
    private final Map areaByLevel;
    private JobItemDialog owner;

    UpgradeClickListener(JobItemDialog owner, Map areaByLevel)
    {
        this.owner = owner;
        this.areaByLevel = areaByLevel;
    }

    @Override
    public void onClick(View v)
    {

        SoundManager.playClick();
        try
        {
            // Unboxing fails if the current level has no entry in the map; the outer catch logs
            // the error and the dialog still closes.
            int id = (Integer) areaByLevel.get(Game.instance.getLevel().getLevelId());
            boolean requirementsMet = true;
            Iterator<Map.Entry<Integer, Integer>> iterator = AreaManager.getArea(id).reps.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<Integer, Integer> entry = iterator.next();
                int key = entry.getKey();
                int need = entry.getValue();
                // A key that is not a tattoo type loads the area at once and never clears requirementsMet.
                if (TattooType.fromTypeId(key) == null)
                {
                    // A parent of 0 is passed as null, so the area gets no exit button.
                    Game.instance.getLevel().loadLevelWithCallback(id, AreaManager.getArea(id).parentId == 0 ? null : AreaManager.getArea(id).parentId, new OptionalCallbackRunnable());
                    owner.dialog.dismiss();
                    return;
                }
                // A failed reputation lookup is logged and counts as 0, so the requirement then
                // fails unless need is 0 or less.
                int owned = 0;
                try
                {
                    owned = Game.instance.getLevel().getPlayer().appearance.getReputation(TattooType.fromTypeId(key));
                }
                catch (Exception e)
                {
                    Logger.error("Error", e.toString(), e);
                }
                if (owned < need)
                {
                    requirementsMet = false;
                }
            }
            // An empty reps map leaves requirementsMet true, so the area loads directly.
            if (requirementsMet)
                Game.instance.getLevel().loadLevelWithCallback(id, AreaManager.getArea(id).parentId == 0 ? null : AreaManager.getArea(id).parentId, new EmptyCallbackRunnable());
            else
                Game.instance.runOnUiThread(new DelayedLaunchRunnable(id));
        }
        catch (Exception e)
        {
            Logger.error("Error", e.toString(), e);
        }
        owner.dialog.dismiss();
    }
}
