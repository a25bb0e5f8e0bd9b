/*
 * Layout listener that sizes a BuyLandHud's root to fit its header, text and buttons. The root is
 * capped at 90 percent of the shorter screen side, and the text view is made to scroll when the
 * cap applies.
 */
package calmevan.cc.huds.dialogs;

import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import calmevan.cc.huds.HudManager;

final class ResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private BuyLandHud dialog;

    ResizeLayoutListener(BuyLandHud dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        ViewGroup.LayoutParams params = dialog.rootLayout.getLayoutParams();
        double headerH = dialog.headerLayout.getHeight();

        // The content height is the larger of the text view's height and screenSize.y / 2.5. For
        // example, a 480 high screen gives at least 192.
        double contentH = dialog.titleView2.getHeight() > dialog.screenSize.y / 2.5
                ? dialog.titleView2.getHeight() : dialog.screenSize.y / 2.5;
        params.height = (int) (contentH + headerH + dialog.buttonsContainer.getHeight());
        // For example, a 720 shorter side caps the root at 648. The text view then gets the cap
        // minus the header and a fifth of screenSize.y, and it scrolls.
        if (dialog.rootLayout.getLayoutParams().height > HudManager.getShorterSide() * 0.9) {
            dialog.rootLayout.getLayoutParams().height = (int) (HudManager.getShorterSide() * 0.9);
            dialog.titleView2.setHeight((int) (dialog.rootLayout.getLayoutParams().height
                    - dialog.headerLayout.getHeight()
                    - dialog.screenSize.y / 5f));
            dialog.titleView2.setVerticalScrollBarEnabled(true);
            dialog.titleView2.setMovementMethod(new ScrollingMovementMethod());
        }
    }
}
