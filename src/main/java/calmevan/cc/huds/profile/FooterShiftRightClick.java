/*
 * Click handler that plays the click sound, then asks the profile panel to place a footer button,
 * passing true and an offset computed from the screen width and three widths.
 */
package calmevan.cc.huds.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import calmevan.cc.assets.SoundManager;
import calmevan.game.huds.objects.primitive.PFooterButton;

final class FooterShiftRightClick implements View.OnClickListener {
    private final PFooterButton button;
    private final ViewGroup.LayoutParams buttonParams;
    private final FrameLayout layout;
    private final RelativeLayout.LayoutParams layoutParams;
    private ProfileHud panel;

    FooterShiftRightClick(ProfileHud panel, PFooterButton button, ViewGroup.LayoutParams buttonParams, FrameLayout layout, RelativeLayout.LayoutParams layoutParams) {
        super();
        this.panel = panel;
        this.button = button;
        this.buttonParams = buttonParams;
        this.layout = layout;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onClick(View v) {
        SoundManager.playClick();
        // The offset is (screen width - button width - current layout width - stored layout params
        // width) / 2; for example, 1080, 100, 200 and 300 give 240. The layout's width is read at
        // click time.
        this.panel.setupFooterButton(this.button, true, (((this.panel.screenSize.x - this.buttonParams.width) - this.layout.getLayoutParams().width) - this.layoutParams.width) / 2);
    }
}
