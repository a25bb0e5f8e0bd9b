/*
 * When run, sets the owner's back layer background to the first entry of its backgrounds array if
 * selected, otherwise to the third.
 */
package calmevan.game.huds.objects.primitive;

final class BackgroundRunnable implements Runnable {
    private ToggleButton owner;
    private final boolean selected;

    BackgroundRunnable(ToggleButton owner, boolean selected) {
        this.owner = owner;
        this.selected = selected;
    }

    @Override
    public final void run() {
        owner.backLayer.setBackgroundResource(selected ? owner.backgrounds[0] : owner.backgrounds[2]);
    }
}
