/*
 * Routes clicks in the horizontal build list to the BuildingItemView kept as the clicked view's
 * tag. The touch point is passed on to its handleTouch, and the returned result is ignored.
 */
package calmevan.cc.huds.buildmenu;

import android.graphics.Point;
import android.view.View;

import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.OnItemClickListener;

final class ItemClickListener implements OnItemClickListener
{
    private BuildMenu owner;

    ItemClickListener(BuildMenu dlg)
    {
        owner = dlg;
    }

    @Override
    public final void onItemClick(HorizontialListView listView, View view, int position,
            long id, Point point)
    {
        // Every list cell must carry its BuildingItemView as the tag, or the cast or the call
        // fails.
        BuildingItemView vh = (BuildingItemView) view.getTag();

        vh.handleTouch(point);
    }
}
