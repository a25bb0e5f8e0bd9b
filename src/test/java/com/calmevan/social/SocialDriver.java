/*
 * Shared player steps for the social tests. startPastTheIntro returns a game with the intro comic
 * closed, the tutorial step set and input resumed; tests call it in @Before. tapHudButton finds a
 * HUD button by its class's simple name, walking the HUD view tree depth-first, and taps it.
 */
package com.calmevan.social;

import android.view.View;
import android.view.ViewGroup;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import calmevan.cc.game.Game;
import calmevan.cc.game.GameHarness;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.dialogs.ComicsWindow;
import calmevan.cc.objects.player.PlayerData;
import calmevan.game.huds.objects.primitive.ZoomButton;

/** What the player does for the social jobs: starts a game past the intro, taps the HUD's buttons. */
public final class SocialDriver {
	private SocialDriver() {
	}

	/**
	 * Starts the game (a new player, registered with the game server by the start) and makes the
	 * player one past the intro, as GameModeLauncher leaves a player who finished it.
	 */
	public static ActivityController<Game> startPastTheIntro() {
		ActivityController<Game> controller = GameHarness.start();
		// The comic may not show within 10000, so the result is checked again below rather than
		// assumed.
		GameHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof ComicsWindow, 10000);
		if (ShadowDialog.getLatestDialog() instanceof ComicsWindow) {
			ShadowDialog.getLatestDialog().dismiss();
		}
		PlayerData player = controller.get().getLevel().getPlayer().appearance;
		player.setTutorialStep(11);
		Game.resumeInput();
		GameHarness.idle(500);
		return controller;
	}

	/** Taps the HUD button bar's button of the class (by its simple name). */
	public static void tapHudButton(String type) {
		// The tap goes to the button's frame view. An unknown class name makes findButton return
		// null, which ends in a NullPointerException here.
		GameHarness.tap(findButton(HudManager.getHudView(), type).getFrame());
	}

	/**
	 * Depth-first, with children in index order, and the first match wins. With two buttons of one
	 * class, the earlier one in the tree gets the tap.
	 */
	private static ZoomButton findButton(View root, String type) {
		if (root instanceof ZoomButton && root.getClass().getSimpleName().equals(type)) {
			return (ZoomButton) root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				ZoomButton found = findButton(group.getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
