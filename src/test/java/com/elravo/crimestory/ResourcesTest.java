/*
 * Checks the moregames_cell layout, two drawables and a string used by the more-games list,
 * without starting the game. It inflates the cell into a throwaway LinearLayout and asserts that
 * each looked-up view has the type it is cast to.
 */
package com.elravo.crimestory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates the more-games list cell as GameListAdapter.getView does and finds the views it looks
 * up, with the types it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void moreGamesCellHoldsTheViewsTheAdapterLooksUp() {
		Application app = RuntimeEnvironment.getApplication();
		LinearLayout list = new LinearLayout(app);
		// With attachToRoot false, the parent only supplies layout params and the cell is returned
		// unattached.
		View cell = LayoutInflater.from(app).inflate(R.layout.moregames_cell, list, false);

		assertTrue(cell.findViewById(R.id.package_caption) instanceof TextView);
		assertTrue(cell.findViewById(R.id.package_desc) instanceof TextView);
		assertTrue(cell.findViewById(R.id.image) instanceof ImageView);
		// A cast rather than instanceof: a wrong type fails here with ClassCastException, and a
		// missing id fails on the next line with a null button.
		Button button = (Button) cell.findViewById(R.id.button_action);

		// The adapter sets one of the state images as the button's background.
		button.setBackgroundResource(R.drawable.install);
		// A positive intrinsic width shows the drawable resolved to a real image.
		assertTrue(button.getBackground().getIntrinsicWidth() > 0);
		// IconLoader decodes its fallback icon as a bitmap.
		Bitmap noIcon = BitmapFactory.decodeResource(app.getResources(), R.drawable.noicon);
		// decodeResource gives null for data it cannot decode, so a broken noicon fails here with
		// a NullPointerException.
		assertTrue(noIcon.getWidth() > 0);
		assertEquals("More games", app.getString(R.string.moreGamesTitle));
	}
}
