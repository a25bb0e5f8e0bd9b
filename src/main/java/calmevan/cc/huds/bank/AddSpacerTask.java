/*
 * Runnable that appends an empty LinearLayout to the TransactionBox's parent view as a vertical
 * spacer, filling the parent's width and taking the given height in pixels.
 */
package calmevan.cc.huds.bank;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import calmevan.cc.game.Game;

final class AddSpacerTask implements Runnable {

    private final int height;
    private TransactionBox parent;

    AddSpacerTask(TransactionBox parent, int height) {

        this.parent = parent;
        this.height = height;

    }

    @Override
    public void run() {
        LinearLayout temp = new LinearLayout(Game.instance);
        ViewGroup p = (ViewGroup) parent.parentView;
        p.addView(temp, LinearLayout.LayoutParams.MATCH_PARENT, height);

    }

}
