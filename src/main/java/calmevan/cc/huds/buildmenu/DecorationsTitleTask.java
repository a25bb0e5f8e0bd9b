package calmevan.cc.huds.buildmenu;

import calmevan.cc.locale.LocaleManager;

/**
 * Fills the build menu list with the Decorations tab, keyed by its translated label.
 */
final class DecorationsTitleTask implements Runnable
{
    private BuildMenu owner;

    DecorationsTitleTask(BuildMenu dlg)
    {
        owner = dlg;
    }

    @Override
    public final void run()
    {
        BuildMenu.showTab(owner, LocaleManager.translate("Decorations"));
    }
}
