/*
 * On the UI thread, creates a full-screen view with the radial gradient background and stores it
 * in the ActivateOverlayStep's overlayView field. It adds the view over the content and, 800 ms
 * later, posts ShowLongshoremanRunnable through a Handler on that thread.
 */
package calmevan.cc.advisor;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;

final class GradientViewRunnable implements Runnable {

    final FocusObjectRunnable owner;

    GradientViewRunnable (FocusObjectRunnable run) {
        owner = run;
    }

    @Override
    public final void run() {
        owner.owner.overlayView = new View(Game.instance);
        owner.owner.overlayView.setBackgroundResource(R.drawable.back_radial_gradient);
        Game.instance.addContentView(owner.owner.overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        new Handler().postDelayed(new ShowLongshoremanRunnable(this), 800);
    }
}
