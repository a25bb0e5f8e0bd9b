package calmevan.cc.huds.buildmenu;

import calmevan.cc.locale.LocaleManager;

/**
 * Fills the build menu list with the Buildings tab, keyed by its translated label.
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
        BuildMenu.showTab(owner, LocaleManager.translate("Buildings"));
    }
}
