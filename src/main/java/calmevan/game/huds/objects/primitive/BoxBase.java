/*
 * Base for shop and inventory tiles: createView builds the view, bind fills it from data,
 * refreshState restyles it and tryBuy acts on it.
 */
package calmevan.game.huds.objects.primitive;

import android.view.View;

import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.shop.ItemState;

public abstract class BoxBase {
    public int boxWidth;
    public Object data;
    public ItemState state;
    protected WindowDialog2 hud;

    public BoxBase() {
    }

    public BoxBase(WindowDialog2 hud) {
        this.hud = hud;
    }

    public abstract View createView();

    /**
     * Runs the task at once on the calling thread; taskId is not read.
     */
    public void runNow(int taskId, Runnable run) {
        run.run();
    }

    public abstract void bind(Object data);

    public abstract void refreshState(ItemState state);

    public abstract boolean tryBuy();
}
