package calmevan.cc.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.elravo.crimestory.R;

import java.io.DataInputStream;
import java.io.FileInputStream;

import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;

/**
 * Sticky background service. While no client is bound, an alarm fires every 10 s. Binding cancels
 * the alarm and unbinding schedules it again.
 */
public class ServiceMain extends Service {

	/**
	 * Id that uniquely identifies the service notification
	 */
	private final int notificationId = 1039049;

	/**
	 * Binder returned to bound clients
	 */
	private ServiceBinder binder = new ServiceBinder(this);

	/**
	 * Ticker text of the service notification
	 */
	private final String notificationTitle = "Crime Story service";

	/**
	 * Icon for the service notification
	 */
	private final int notificationIcon = R.drawable.notification;

	/**
	 * Title of the service notification
	 */
	private final String appName = "Crime Story";

	/**
	 * Notification message, not used here
	 */
	private final String notificationMessage = "Click to start the game.";

	private int retryLimit = 8;

	private long lastTime = 0;

	/**
	 * Last error report that hasn't posted so far
	 */
	private String pendingMessage = null;

	private int state = 0;

	/**
	 * Whether a client is currently bound to the service
	 */
	private boolean bound = false;

	/**
	 * Access to stored crash data
	 */
	private CrashStore crashStore;

	/**
	 * Flag indicating if main logic of the service has been already started
	 */
	private boolean started = false;

	/**
	 * Set in the constructor. Static helpers in this package dereference it, so they need the
	 * service to have been created.
	 */
	private static ServiceMain instance;

	private NotificationManager notificationManager;

	private TaskRunner taskManager;

	private PendingIntent contentIntent;

	/**
	 * Static, so onBind can cancel an alarm scheduled by another instance.
	 */
	private static PendingIntent alarmIntent = null;

	public ServiceMain() {
		instance = this;
	}

	public static ServiceMain getInstance() {
		return ServiceMain.instance;
	}

	/**
	 * Schedules AlarmBroadcastReciever to run every 10 seconds
	 */
	private void scheduleAlarm() {

		AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

		final Intent intent = new Intent(this, AlarmBroadcastReciever.class);

		// The same intent and request code give the same PendingIntent, so scheduling again
		// replaces the earlier alarm instead of adding one.
		alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

		// First fire 10 s from now, then every 10 s, waking the device.
		alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 10 * 1000, 10 * 1000,
				alarmIntent);

	}

	/**
	 * Posts service notification on top of windows
	 *
	 * @param content
	 */
	public final void showNotification(final String content) {

		final Intent intent = new Intent(this, Game.class);

		try {
			final Notification notif = new Notification(notificationIcon,
					notificationTitle, System.currentTimeMillis());

			contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

			notif.icon = notificationIcon;
			notif.setLatestEventInfo(this, appName, content, contentIntent);

			notificationManager.notify(notificationId, notif);
		} catch (final Exception e) {
			// Any failure building or posting the notification is dropped without notice.
			return;
		}

	}

	/**
	 * Compares the given code with the one stored in the push preferences
	 * file. When a client is bound, cancels the service notification instead.
	 *
	 * @param code
	 *            code to compare
	 * @return true if the stored code is missing, unreadable or different
	 *         (the file is then deleted), false otherwise
	 */
	public final boolean verifyStoredCode(final int code) {
		if (!bound) {

			try {
				FileInputStream fInputStream = this
						.openFileInput(Paths.pushPref);
				DataInputStream dInputStream = new DataInputStream(fInputStream);

				int ourCode = dInputStream.readInt();

				dInputStream.close();
				fInputStream.close();

				// A mismatch deletes the file, so later calls also return true until the file is
				// written again.
				if (code != ourCode) {
					this.deleteFile(Paths.pushPref);
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return true;
			}

		} else {
			this.notificationManager.cancel(this.notificationId);
			return false;
		}
	}

	/**
	 * @return the Crashstore
	 */
	public final CrashStore getCrashStore() {
		return this.crashStore;
	}

	/**
	 * Removes last log report from service storage
	 */
	public final void clearPendingMessage() {
		this.pendingMessage = null;
	}

	/**
	 * Retuns last message that stored in service pending message storage
	 *
	 * @return
	 */
	public final String getPendingMessage() {
		return this.pendingMessage;
	}

	@Override
	public IBinder onBind(final Intent arg0) {
		if (alarmIntent != null) {
			AlarmManager mgr = ((AlarmManager) this
					.getSystemService(ALARM_SERVICE));

			mgr.cancel(alarmIntent);
		}

		this.bound = true;

		return this.binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

			// Keeps the setup below from running twice on the same instance.
			if (!this.started) {
				this.started = true;

				this.taskManager = new TaskRunner();
				this.crashStore = new CrashStore();

				// takeLog deletes the crash file, so from here on the message exists only in
				// memory.
				this.pendingMessage = CrashStore.takeLog();

				this.taskManager.start(this);

				// The alarm is scheduled only while the game activity has no live instance.
				if (Game.instance == null) {
					this.scheduleAlarm();
				}

				if (!Paths.inited) {
					// The reporter is queued only when Paths is not yet initialised.
					this.taskManager.addTask(new ErrorReporter(this.taskManager));
				}

			}
		} catch (Exception e) {
			// An exception skips the rest of setup. started is already true, so setup is not
			// retried on this instance.
			return;
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (this.started) {
				this.notificationManager.cancel(this.notificationId);
				this.started = false;
				this.taskManager.stop();
			}
		} catch (Exception e) {
		}

		try {
			super.onDestroy();
		} catch (Exception e) {
		}
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		// The system recreates the service after killing it, and onCreate then runs setup again.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		this.scheduleAlarm();
		this.bound = false;
		return super.onUnbind(intent);
	}
}
