package calmevan.cc.level;

import android.os.Handler;

final class DelayedSceneTask implements Runnable {

	final FadeOutListener listener;
	
	DelayedSceneTask(FadeOutListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
        // The Handler binds to this thread's Looper; RemoveSceneViewTask is posted 100 ms later.
        new Handler().postDelayed(new RemoveSceneViewTask(this), 100L);
	}

}
