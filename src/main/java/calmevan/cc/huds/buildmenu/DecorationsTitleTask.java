package calmevan.cc.huds.buildmenu;

import calmevan.cc.locale.LocaleManager;

/**
 * Sets the build menu title to the translated Decorations label.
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
        owner.setTitle(LocaleManager.translate("Decorations"));
    }
}
