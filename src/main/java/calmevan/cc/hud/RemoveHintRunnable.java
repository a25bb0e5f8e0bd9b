package calmevan.cc.hud;

import android.os.Handler;
import android.view.ViewGroup;

final class RemoveHintRunnable implements Runnable {
	final AnimationEndHandler handler;

	RemoveHintRunnable(AnimationEndHandler handler2) {
		handler = handler2;
	}

	@Override
	public final void run() {
		((ViewGroup) handler.owner.hint.view.getParent()).removeView(handler.owner.hint.view);
		new Handler().postDelayed(new RemoveViewRunnable(this), 100L);
	}
}
