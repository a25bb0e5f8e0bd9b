/*
 * Renders the started game's window, and every showing dialog drawn over it on the same canvas,
 * into one PNG, and prints all the texts they show. It gives a look at the first screen without a
 * device.
 */
package calmevan.cc.game;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command, `mvn -B test -Dtest=StartGame` (left out of the default test run):
 * launches Game from its launcher intent on a landscape phone (the game's orientation), runs the
 * main looper until the first map is playable, prints the texts the window shows and writes
 * target/start-window.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartGame {

	@Test
	public void start() throws Exception {
		ActivityController<Game> controller = GameHarness.start();
		Game game = controller.get();
		View window = game.getWindow().getDecorView();
		System.out.println("Window texts: " + GameHarness.shownTexts(window));
		// The bitmap takes the window's size after layout; dialogs drawn on it start at its
		// top-left corner, not where they sit on screen, and are clipped to it.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		window.draw(canvas);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				View view = dialog.getWindow().getDecorView();
				System.out.println(dialog.getClass().getSimpleName() + " texts: " + GameHarness.shownTexts(view));
				view.draw(canvas);
			}
		}
		// The relative target directory is resolved against the test run's working directory and
		// must already exist, or FileOutputStream throws.
		File file = new File("target", "start-window.png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect on the file.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window picture: " + file.getAbsolutePath() + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
		GameHarness.finish(controller);
	}
}
