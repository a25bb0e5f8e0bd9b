/*
 * Handles a menu item click by casting the clicked view's tag to BoxBase and calling tryBuy.
 * Position and id are ignored, so every row view needs a BoxBase tag or the cast fails.
 */
package calmevan.cc.huds.profile;

import android.view.View;
import android.widget.AdapterView;

import calmevan.game.huds.objects.primitive.BoxBase;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private TattooFooterUpdater menu;

    MenuItemClickListener(TattooFooterUpdater menu) {
        super();
        this.menu = menu;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BoxBase) view.getTag()).tryBuy();
    }
}
