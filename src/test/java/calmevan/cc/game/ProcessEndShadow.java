/*
 * Makes Process.killProcess under Robolectric empty the main looper's message queue instead of
 * ending the process.
 */
package calmevan.cc.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowProcess;

/**
 * Host part: when the game kills its own process (the exit question's Yes), nothing left on the
 * main looper runs any more, as nothing of a dead process does; Robolectric's process lives on.
 */
@Implements(Process.class)
public class ProcessEndShadow extends ShadowProcess {
	/**
	 * The pid is ignored. The cast needs Robolectric's paused looper mode, and reset drops every
	 * message still queued on the main looper.
	 */
	@Implementation
	protected static void killProcess(int pid) {
		((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
	}
}
