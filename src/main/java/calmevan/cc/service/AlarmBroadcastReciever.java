/*
 * On each broadcast, reads a counter from a private file, checks it against a number derived from
 * the device's android id, and writes the file back with the counter raised by 10 among random
 * filler fields. If reading or the check fails, the count restarts from 0 and the old file is
 * deleted first.
 */
package calmevan.cc.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import calmevan.cc.config.Paths;

public class AlarmBroadcastReciever extends BroadcastReceiver {

	/**
	 * Derives a number from the device's android id, used to bind the stored
	 * counter file to this device
	 */
	public static double computeDeviceHash() {
		final String hashSrc = Settings.Secure.getString(ServiceMain
				.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

		try {
			if (hashSrc != null) {

				double hash = 0;

				for (int c = 0; c < hashSrc.length(); c++) {
					Character h = hashSrc.charAt(c);
					if (Character.isDigit(h)) {
						// Digits add their value over their 1-based position, so '6' at index 2
						// adds 6 / 3 = 2.
						hash += (double) ((float) Character.getNumericValue(h) / (c + 1));
					} else {
						// Other characters subtract code × index × 0.327, so index 0 adds nothing.
						hash -= (double) ((float) (int) h * c * 0.327f);
					}
				}

				return hash + 3.5303614254189597e-07;
			}
		} catch (Exception e) {
		}

		return -9.234757902346646E06;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		int playTimeBase = 0;

		{
			DataInputStream inStr = null;

			try {
				inStr = new DataInputStream(context
						.openFileInput(Paths.boostPref));

				inStr.readBoolean();

				// Exact double equality holds because the same id yields the same computed value.
				if (inStr.readDouble() != computeDeviceHash()) {
					throw new Exception();
				}

				inStr.readLong();

				// Fields are read in write order; only the int is kept.
				playTimeBase = inStr.readInt();

				inStr.readDouble();

				inStr.read(new byte[16]);
				inStr.close();

			} catch (Exception e) {
				playTimeBase = 0;

				try {
					if (inStr != null)
						inStr.close();
				} catch (Exception e2) {
				}

				try {
					context.deleteFile(Paths.boostPref);
				} catch (Exception e2) {
					// If the file cannot be deleted, nothing is written.
					return;
				}
			}
		}

		try {
			Random rnd = new Random();

			DataOutputStream outStr = new DataOutputStream(context
					.openFileOutput(Paths.boostPref, Context.MODE_PRIVATE));
			outStr.writeBoolean(rnd.nextBoolean());
			outStr.writeDouble(computeDeviceHash());
			outStr.writeLong(rnd.nextLong());
			outStr.writeInt(playTimeBase + 10);
			outStr.writeDouble(rnd.nextDouble());
			outStr.writeBytes("CHEATERS GO TO HELL!");

			outStr.flush();
			outStr.close();

		} catch (Exception e) {
			;
		}
	}
}
