/*
 * Replaces Choreographer.getInstance under Robolectric. A thread without a looper gets the main
 * thread's Choreographer. A thread with a looper gets the result of the real per-thread lookup.
 */
package calmevan.cc.game;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Looper;
import android.view.Choreographer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedChoreographer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Host part: on Android a view's animation may be set from any thread (the game's advisor
 * windows do it from plain threads) and it runs on the UI thread's frames. Robolectric runs a
 * view animation on the calling thread's Choreographer, which a thread without a looper cannot
 * have; such a thread is given the main thread's.
 */
@Implements(value = Choreographer.class, isInAndroidSdk = false)
public class AnyThreadChoreographerShadow extends ShadowPausedChoreographer {
	@Implementation
	protected static Choreographer getInstance() {
		if (Looper.myLooper() == null) {
			return Choreographer.getMainThreadInstance();
		}
		// The @Direct reflector call runs the real getInstance and bypasses this shadow; a plain
		// Choreographer.getInstance() here would land back in this method.
		return reflector(ChoreographerDirect.class).getInstance();
	}

	/**
	 * Reflector interface through which the static method's original implementation is reached.
	 */
	@ForType(Choreographer.class)
	interface ChoreographerDirect {
		@Static
		@Direct
		Choreographer getInstance();
	}
}
