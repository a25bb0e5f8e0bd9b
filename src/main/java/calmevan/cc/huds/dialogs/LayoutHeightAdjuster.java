/*
 * Recomputes a MessageDialog's height on each global layout pass and caps it, switching the
 * message to scrolling once the cap is reached.
 */
package calmevan.cc.huds.dialogs;

import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import calmevan.cc.huds.HudManager;

/**
 * Callback to adjust layout height.
 */
final class LayoutHeightAdjuster implements ViewTreeObserver.OnGlobalLayoutListener {
    private MessageDialog dialog;
    private final ViewTreeObserver layoutObserver;

    LayoutHeightAdjuster(MessageDialog dialog, ViewTreeObserver layoutObserver) {
        this.dialog = dialog;
        this.layoutObserver = layoutObserver;
    }

    @Override
    public final void onGlobalLayout() {
        ViewGroup.LayoutParams layoutParams = dialog.rootLayout.getLayoutParams();
        double contentHeight = dialog.headerLayout.getHeight();
        // The height is the header height, plus the larger of the message height and
        // screenSize.y/2.5, plus screenSize.y/5. For example, y 480, header 96 and text 100 give
        // 96+192+96 = 384.
        contentHeight += dialog.messageText.getHeight() > dialog.screenSize.y / 2.5 ? dialog.messageText.getHeight() : dialog.screenSize.y / 2.5;
        contentHeight += dialog.screenSize.y / 5.0F;
        layoutParams.height = (int) contentHeight;
        // Предельный размер окна в 90% от меньшей стороны экрана
        if (dialog.rootLayout.getLayoutParams().height > 0.9 * HudManager.getShorterSide()) {
            dialog.rootLayout.getLayoutParams().height = (int) (0.9 * HudManager.getShorterSide());
            // The message gets the room the cap leaves after the header and footer; for example, a
            // 432 cap leaves 432-96-96 = 240.
            dialog.messageText.setHeight((int) (dialog.rootLayout.getLayoutParams().height - dialog.headerLayout.getHeight() - dialog.screenSize.y / 5.0F));
            dialog.messageText.setVerticalScrollBarEnabled(true);
            dialog.messageText.setMovementMethod(new ScrollingMovementMethod());
            // The listener stays registered until the cap is reached, so a dialog under the cap is
            // resized again on every layout pass.
            layoutObserver.removeGlobalOnLayoutListener(this);
        }
    }
}
