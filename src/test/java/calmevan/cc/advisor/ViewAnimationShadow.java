package calmevan.cc.advisor;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: Android runs a view's animation on the UI thread whichever thread set it (the advisor
 * sets its fade-in from its delay thread), while Robolectric's view shadow starts its animation
 * runner on the calling thread and needs that thread's Looper. An animation set off the UI thread
 * is started on the main looper instead. (The advisor's container is a FrameLayout.)
 */
@Implements(FrameLayout.class)
public class ViewAnimationShadow extends ShadowViewGroup {

	@Implementation
	@Override
	protected void setAnimation(Animation animation) {
		if (Looper.myLooper() == null) {
			new Handler(Looper.getMainLooper()).post(() -> super.setAnimation(animation));
			return;
		}
		super.setAnimation(animation);
	}
}
