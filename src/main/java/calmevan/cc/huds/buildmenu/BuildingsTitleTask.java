package calmevan.cc.huds.buildmenu;

import calmevan.cc.locale.LocaleManager;

/**
 * Sets the build menu title to the translated Buildings label.
 */
final class BuildingsTitleTask implements Runnable
{
    private BuildMenu owner;

    BuildingsTitleTask(BuildMenu dlg)
    {
        owner = dlg;
    }

    @Override
    public final void run()
    {
        owner.setTitle(LocaleManager.translate("Buildings"));
    }
}
