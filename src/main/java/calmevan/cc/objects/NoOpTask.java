/*
 * Runnable whose run method does nothing, an empty callback where one must be supplied.
 */
package calmevan.cc.objects;

final class NoOpTask implements Runnable {
	@Override
	public final void run() {
	}
}
