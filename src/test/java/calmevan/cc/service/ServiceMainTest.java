/*
 * Starts ServiceMain under Robolectric and checks three of its jobs: a daily reminder notification
 * posted only inside its evening window, a one-time upload of a stored crash log to a local report
 * server, and alarm ticks counted into the boost file while the service is unbound. The tests
 * steer the service through the default time zone, the main looper's clock and real sleeps while
 * its loop runs. tearDown destroys each test's service and restores the captured zone, so later
 * tests see the real clock.
 */
package calmevan.cc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import calmevan.cc.config.Paths;

@RunWith(RobolectricTestRunner.class)
public class ServiceMainTest {
	/**
	 * Id the reminder notification is looked up by.
	 */
	private static final int REMINDER_ID = 1039049;

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Captured when the test object is built, so tearDown can restore the original default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private ServiceController<ServiceMain> service;

	/** A device has an id (Robolectric's is unset); the reports and the boost file carry it. */
	@Before
	public void setUp() {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	@After
	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		TimeZone.setDefault(zone);
	}

	/** Starts the service as the manifest declares it, as Game.onCreate starts it. */
	private ServiceMain startService() {
		// Builds, creates and starts the service with flags 0 and start id 1.
		service = Robolectric.buildService(ServiceMain.class, new Intent(app, ServiceMain.class)).create()
				.startCommand(0, 1);
		return service.get();
	}

	/** Sets the local clock the service's loop reads (Calendar.getInstance()) to hour:minute today. */
	private static void setLocalTime(int hour, int minute) {
		// The zone offset is the wanted milliseconds of the day minus the current UTC milliseconds
		// of the day. For example, at 10:00 UTC, asking for 19:30 gives 1170 minus 600 minutes, an
		// offset of +9.5 hours.
		long utcOfDay = System.currentTimeMillis() % (24 * 3600 * 1000L);
		TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + minute) * 60 * 1000L - utcOfDay), "test"));
	}

	@Test
	public void remindsOnceADayInItsWindow() throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		setLocalTime(12, 0);
		startService();
		// At noon, outside the window, no reminder may appear within 1.5 seconds.
		Thread.sleep(1500);
		assertNull(notifications.getNotification(REMINDER_ID));

		setLocalTime(19, 30);
		// Polls every 100 ms for up to 5 seconds after moving the clock to 19:30.
		for (int i = 0; i < 50 && notifications.getNotification(REMINDER_ID) == null; i++) {
			Thread.sleep(100);
		}
		assertNotNull(notifications.getNotification(REMINDER_ID));
		// The reminder also writes today's day of year as an int to the push file; the last part
		// of the test shows it is not posted twice that day.
		DataInputStream day = new DataInputStream(app.openFileInput(Paths.pushPref));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), day.readInt());
		day.close();

		// After the notification is cancelled, the service must not post it again the same day.
		manager.cancelAll();
		Thread.sleep(1500);
		assertNull(notifications.getNotification(REMINDER_ID));
	}

	@Test
	public void uploadsStoredCrashLogOnce() throws Exception {
		LocalReportServer server = LocalReportServer.start();
		String url = ErrorReporter.reportUrl;
		ErrorReporter.reportUrl = server.getReportUrl();
		try {
			FileOutputStream log = app.openFileOutput(Paths.crashPref, Context.MODE_PRIVATE);
			log.write("java.lang.RuntimeException: boom".getBytes());
			log.close();
			startService();
			for (int i = 0; i < 50 && server.getReports().isEmpty(); i++) {
				Thread.sleep(100);
			}
			// The upload prefixes the stored log with "AND FATAL: " and a newline.
			assertEquals("AND FATAL: \njava.lang.RuntimeException: boom", server.getReports().get(0).data);

			// the reporter runs again a minute later (the service's clock), with nothing left to send
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
			Thread.sleep(1000);
			assertEquals(1, server.getReports().size());
		} finally {
			// Restored in finally, so a failing test does not leave later tests posting to the
			// stopped server.
			ErrorReporter.reportUrl = url;
			server.stop();
		}
	}

	@Test
	public void alarmTicksWhileUnboundAddUpInBoostPrefs() throws Exception {
		// With auto-schedule on, alarms set on the shadow alarm manager fire as the looper's clock
		// advances.
		ShadowAlarmManager.setAutoSchedule(true);
		startService();
		// Binding and then unbinding leaves the service started but unbound, the state this test
		// counts ticks in.
		service.bind().unbind();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));

		DataInputStream boost = new DataInputStream(app.openFileInput(Paths.boostPref));
		// The boolean, double and long ahead of the count are read only to skip them; the int that
		// follows is 20 after 25 seconds.
		boost.readBoolean();
		boost.readDouble();
		boost.readLong();
		assertEquals(20, boost.readInt());
		boost.close();
	}
}
