/*
 * Handles a list item click by casting the clicked view's tag to BoxBase and calling tryBuy on it.
 * Position and id are ignored, so each row must carry its BoxBase as its tag.
 */
package calmevan.cc.huds.profile;

import android.view.View;
import android.widget.AdapterView;

import calmevan.game.huds.objects.primitive.BoxBase;

final class ItemTagClickListener implements AdapterView.OnItemClickListener {
    private ProfileHud panel;

    ItemTagClickListener(ProfileHud panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BoxBase) view.getTag()).tryBuy();
    }
}
