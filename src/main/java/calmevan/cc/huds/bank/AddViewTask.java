/*
 * Runnable that adds a TransactionBox's root view to that box's parent view, with LinearLayout
 * params sized to the box's boxSize in pixels.
 */
package calmevan.cc.huds.bank;

import android.view.ViewGroup;
import android.widget.LinearLayout;

final class AddViewTask implements Runnable {

    private TransactionBox window;

    AddViewTask(TransactionBox window) {

        this.window = window;

    }

    @Override
    public void run() {
        ((ViewGroup) window.parentView).addView(window.rootView,
                new LinearLayout.LayoutParams(window.boxSize.x,
                        window.boxSize.y));

    }

}
