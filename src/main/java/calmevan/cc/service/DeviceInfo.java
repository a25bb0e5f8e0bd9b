package calmevan.cc.service;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.util.Map;
import java.util.TreeMap;

/**
 * Values are captured once, at construction. Only "time" is fresh on each asMap call.
 */
final class DeviceInfo {

	/**
	 * Reference to ErrorReporter task
	 */
	private ErrorReporter reporter;

	/**
	 * Device unique identificator
	 */
	private String androidIdInfo;

	/**
	 * Build information
	 */
	private Build build;

	/**
	 * Android version info
	 */
	private String versionInfo;

	/**
	 * Manufacterer of an device
	 */
	private String manufacterer;

	/**
	 * Model of an device
	 */
	private String model;

	/**
	 * Resolution of a device
	 **/
	private String resolution;

	/**
	 * Creates DeviceInfo instance using reference to ErrorReporter task
	 *
	 * @param reporter
	 *            reference for task
	 */
	public DeviceInfo(final ErrorReporter reporter) {
		this.reporter = reporter;

		// May be null. postReport then fails while encoding it, and the report is dropped.
		this.androidIdInfo = Settings.Secure.getString(ServiceMain.getInstance()
						.getContentResolver(), Settings.Secure.ANDROID_ID);

		this.build = new Build();

		this.versionInfo = "CODENAME: " + Build.VERSION.RELEASE + " SDK: "
				+ Build.VERSION.SDK_INT;

		this.manufacterer = Build.MANUFACTURER;

		this.model = Build.MODEL;

		// Width and height of the default display in its orientation at construction, e.g.
		// "480x800".
		this.resolution = ((WindowManager) ServiceMain.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
						.getWidth()
				+ "x"
				+ ((WindowManager) ServiceMain.getInstance().getSystemService(
								Context.WINDOW_SERVICE)).getDefaultDisplay()
						.getHeight();

	}

	/**
	 * Returns the device information as report request parameters
	 *
	 * @return info about device
	 */
	public final Map<String, String> asMap() {
		// TreeMap keeps the keys sorted: device_id, display, manufacter, model, time, version.
		// That sorted order is the order they take in the request URL.
		Map<String, String> fields = new TreeMap<String, String>();

		fields.put("device_id", this.androidIdInfo);

		fields.put("time", String.valueOf(System.currentTimeMillis()));

		fields.put("version", this.versionInfo);

		fields.put("manufacter", this.manufacterer);

		fields.put("model", this.model);

		fields.put("display", this.resolution);

		return fields;
	}

}
