/*
 * Minimal BoxBase that inflates a generic box layout and exposes its root, header, content and
 * footer layouts to subclasses. These fields are assigned only in createView, so they stay null
 * until it has run. bind and refreshState do nothing, and tryBuy always returns false.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.view.View;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.game.huds.objects.primitive.BoxBase;
import calmevan.shop.ItemState;

public class BoxDialog extends BoxBase {
    public RelativeLayout rootLayout;
    protected RelativeLayout headerLayout;
    protected RelativeLayout contentLayout;
    protected RelativeLayout footerLayout;
    protected Point sizePoint;

    public BoxDialog(WindowDialog2 dialog) {
        super(dialog);
    }

    @Override
    public final View createView() {
        sizePoint = new Point();

        // The layout is inflated without a parent, so whoever calls createView must attach the
        // returned root.
        rootLayout = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_box_abstract, null);
        headerLayout = (RelativeLayout) rootLayout.findViewById(R.id.box_header);
        contentLayout = (RelativeLayout) rootLayout.findViewById(R.id.mainLayout);
        footerLayout = (RelativeLayout) rootLayout.findViewById(R.id.box_footer);
        return rootLayout;
    }

    @Override
    public final void bind(Object data) {
    }

    @Override
    public final void refreshState(ItemState newState) {
    }

    @Override
    public final boolean tryBuy() {
        return false;
    }
}
