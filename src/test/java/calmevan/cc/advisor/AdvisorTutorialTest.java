package calmevan.cc.advisor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.elravo.crimestory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.hud.FightManager;
import calmevan.game.huds.objects.primitive.PFooterButton;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewAnimationShadow.class)
public class AdvisorTutorialTest {

	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger down and up on the view, as PButton's touch listener reads a press. */
	static void press(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void newPlayerGetsIntroduceAndDoingItMovesToDrop() throws Exception {
		Game game = GameHarness.start().get();
		// the comics, then the sex choice
		GameHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
		ShadowDialog.getLatestDialog().findViewById(R.id.Skip).performClick();
		GameHarness.idle(500);
		Dialog sex = ShadowDialog.getLatestDialog();
		sex.findViewById(R.id.MalePhoto).performClick();
		GameHarness.idle(500);
		press(find(sex.getWindow().getDecorView(), PFooterButton.class).getButton());
		GameHarness.runUntil(() -> AdvisorManager.getCurrent() != null && AdvisorManager.getCurrent().container.getParent() != null, 5000);
		AdvisorDialog intro = AdvisorManager.getCurrent();
		assertSame(AdvisorType.INTRODUCE, intro.getType());
		System.out.println("DBG texts " + GameHarness.shownTexts(intro.container));
		intro.playButton.performClick();
		GameHarness.runUntil(() -> ShadowDialog.getLatestDialog() != sex, 10000);
		Dialog longshoreman = ShadowDialog.getLatestDialog();
		System.out.println("DBG step " + game.getLevel().getPlayer().appearance.getTutorialStep() + " ls " + longshoreman + " " + GameHarness.shownTexts(longshoreman.getWindow().getDecorView()));
		press(longshoreman.findViewById(R.id.ok_button));
		boolean ok = GameHarness.runUntil(() -> FightManager.getInstance().getFightWindow() != null, 5000);
		System.out.println("DBG fight window " + ok + " " + FightManager.getInstance().getFightWindow());
		View attack = FightManager.getInstance().getFightWindow().getRightButton();
		for (int i = 0; i < 10 && AdvisorManager.getCurrent().getType() == AdvisorType.INTRODUCE; i++) {
			press(attack);
			GameHarness.runUntil(() -> false, 1000);
			System.out.println("DBG press " + i + " cur " + AdvisorManager.getCurrent().getType().header + " fight " + calmevan.cc.fighting.FightManager.getInstance().isActive() + " npc " + ((calmevan.cc.objects.actors.Npc) calmevan.cc.utils.ObjectUtils.findObjectById(83)).getCurrentValue());
		}
	}
}
