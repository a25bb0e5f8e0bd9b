package calmevan.cc.objects;

/**
 * Task that does nothing.
 */
final class NoOpTaskA implements Runnable {
		/**
		 * Running this has no effect. It fits wherever a Runnable is expected.
		 */
		@Override
		public final void run() {
		}
	}
