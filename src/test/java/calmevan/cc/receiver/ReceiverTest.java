/*
 * Sends the install-referrer broadcast to the app's own package and checks that its receiver
 * stores the referrer twice: URL-encoded after "referrer=" in the offer-wall preferences, and as
 * received in the game's preferences. Idling the main looper delivers the broadcast before the
 * preferences are read.
 */
package calmevan.cc.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {

	@Test
	public void installReferrerIsStoredForTheOfferWall() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=market&utm_medium=cpi"));
		shadowOf(Looper.getMainLooper()).idle();

		// For example, "=" becomes %3D and "&" becomes %26 in the stored form.
		assertEquals("referrer=utm_source%3Dmarket%26utm_medium%3Dcpi",
				app.getSharedPreferences("OfferWallPrefrences", Context.MODE_PRIVATE).getString("Referrer", null));
		assertEquals("utm_source=market&utm_medium=cpi",
				app.getSharedPreferences("calmevan.cc.game.Game", Context.MODE_PRIVATE).getString("referrer", null));
	}
}
