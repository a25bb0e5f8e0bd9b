/*
 * Finds the fight HUD's four layout containers under a given root view and wraps them in button
 * and health bar objects. setMode keeps one of three visual states: auto button active, hit button
 * active, or pause button animating with the other two deactivated. The stored mode is what
 * getMode reports, and PlayerEventHandler reads it to decide whether a hit returns the HUD to
 * PAUSE.
 */
package calmevan.cc.hud;

import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.hud.fight.FightAutoButton;
import calmevan.cc.hud.fight.FightCloseButton;
import calmevan.cc.hud.fight.FightHitButton;
import calmevan.cc.hud.fight.FightPauseButton;

public final class FightHudController {
	private View root;
	private View closeLayout;
	private View pauseLayout;
	private View middleButtonLayout;
	private View healthBarLayout;
	private FightCloseButton attackButtons;
	private FightPauseButton pauseButtons;
	private FightAutoButton reloadButtons;
	private FightHitButton ammoButtons;
	private HealthBarView healthBar;
	/**
	 * Starts as PAUSE, but no button state is applied until setMode is first called.
	 */
	private ControlMode mode = ControlMode.PAUSE;

	public FightHudController(View parent) {
		root = parent;
		closeLayout = root.findViewById(R.id.CloseLayout);
		pauseLayout = root.findViewById(R.id.PauseLayout);
		middleButtonLayout = root.findViewById(R.id.MiddleButtonLayout);
		healthBarLayout = root.findViewById(R.id.HealthBarLayout);
		int width = Game.instance.getScreenSize().x;

		closeLayout.setPadding(0, 0, 0, 0);
		pauseLayout.setPadding(0, 0, 0, 0);
		// The middle row gets a tenth of the screen width as left and right padding; on a screen
		// 1280 pixels wide that is 128 pixels on each side, with integer division dropping any
		// remainder.
		middleButtonLayout.setPadding(width / 10, 0, width / 10, 0);

		attackButtons = new FightCloseButton(closeLayout);
		pauseButtons = new FightPauseButton(pauseLayout);
		reloadButtons = new FightAutoButton(middleButtonLayout);
		// The auto and hit buttons are both built on the same middle layout.
		ammoButtons = new FightHitButton(middleButtonLayout);
		healthBar = new HealthBarView(healthBarLayout);
	}

	public final HealthBarView getHealthBar() {
		return healthBar;
	}

	public final void setMode(ControlMode newMode) {
		mode = newMode;
		// Each branch turns off the other two buttons before enabling its own; there is no default
		// branch, and a null mode throws at the switch after mode has already been stored.
		switch (newMode) {
		case AUTO:
			pauseButtons.stopAnimation();
			ammoButtons.deactivate();
			reloadButtons.activate();
			break;
		case MANUAL:
			reloadButtons.deactivate();
			pauseButtons.stopAnimation();
			ammoButtons.activate();
			break;
		case PAUSE:
			ammoButtons.deactivate();
			reloadButtons.deactivate();
			pauseButtons.startAnimation();
		}
	}

	/**
	 * setShown(true) locks a button: pause and close are always locked, and the auto and hit
	 * buttons follow the two flags.
	 */
	public final void showButtons(boolean autoMode, boolean handMode) {
		reloadButtons.setShown(autoMode);
		ammoButtons.setShown(handMode);
		pauseButtons.setShown(true);
		attackButtons.setShown(true);
	}

	public final FightHitButton getAmmoButtons() {
		return ammoButtons;
	}

	public final FightAutoButton getReloadButtons() {
		return reloadButtons;
	}

	public final ControlMode getMode() {
		return mode;
	}
}
