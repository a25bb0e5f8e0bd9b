package calmevan.cc.service;

import java.io.FileInputStream;

import calmevan.cc.config.Paths;

/**
 * Reads crash data kept in the application's private files
 */
public final class CrashStore {

	private final int LIMIT = 3;

	private boolean terminal = false;

	/**
	 * Constructor of an CrashStore
	 */
	public CrashStore() {
	}

	/**
	 * Returns the failure counter stored so far
	 *
	 * @return stored failure counter, 0 if missing or unreadable
	 */
	public final static int readCounter() {
		int counter = 0;

		try {
			FileInputStream stream = ServiceMain.getInstance().openFileInput(Paths.failsPref);

			// Sized from available(), and a single read is expected to fill the buffer.
			byte[] buffer = new byte[stream.available()];

			stream.read(buffer, 0, buffer.length);

			stream.close();

			// Empty or non-numeric content leaves the result at 0.
			counter = Integer.parseInt(new String(buffer));
		} catch (Exception e) {
			;
		}

		return counter;
	}

	/**
	 * Takes log from storage and returns it also removing old report
	 *
	 * @return last log message stored
	 */
	public final static String takeLog() {
		try {
			FileInputStream stream = ServiceMain.getInstance().openFileInput(Paths.crashPref);

			byte[] buffer = new byte[stream.available()];

			stream.read(buffer);

			stream.close();

			// Deleted after reading, so each log is handed out once. A read error returns null and
			// leaves the file in place.
			ServiceMain.getInstance().deleteFile(Paths.crashPref);

			return new String(buffer);
		} catch (Exception e) {
			return null;
		}
	}

}
