/*
 * Applies one named game state to the dice window's widgets. It sets the bottom caption pair and
 * the play button's label, padding and coin icon. It then installs the click listener that leads
 * to the next step. Each state string selects its own block. Every state other than Rethrow and
 * npc also runs the shared tail, which shows the play button and handles the result panel. That
 * tail then either adds the loss message or removes a leftover one.
 */
package calmevan.cc.huds.dice;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.widget.RelativeLayout;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

final class GameStateUpdater implements Runnable {

		/**
		 * Listeners built below receive this updater and reach the window through this field, as
		 * the roll runnables do via screen.owner.
		 */
		final DiceWindow owner;
		private final String state;
		
		GameStateUpdater(DiceWindow owner, String state){
			this.owner = owner;
			this.state = state;
		}
		
		
		@Override
		public void run() {
			// The first three checks are separate ifs; these states also go through the chain
			// below, so they reach the removeResultPanel path too.
			if (this.state.equals("gameStartFree")) {
				owner.bottomStrokeText.setText(LocaleManager
						.translate("GameDice"));
				owner.bottomText.setText(LocaleManager.translate("GameDice1"));
				owner.bottomText.setVisibility(View.VISIBLE);
				owner.bottomStrokeText.setVisibility(View.VISIBLE);
				owner.playText.setText(LocaleManager.translate("DiceForFree"));
				// The free start hides the coin icon, so the label drops the right padding the
				// paid states keep for it.
				owner.playText.setPadding(0, 0, 0, 0);
				owner.playIcon.setVisibility(View.INVISIBLE);
				owner.playButton
						.setOnClickListener(new RollDiceClickListener(this));
			}

			if (this.state.equals("gameStartPaid")) {
				owner.bottomStrokeText.setText(LocaleManager
						.translate("GameDice"));
				owner.bottomText.setText(LocaleManager.translate("GameDice1"));
				owner.bottomText.setVisibility(View.VISIBLE);
				owner.bottomStrokeText.setVisibility(View.VISIBLE);

				// The cost is fixed at 1 here and is only shown in the label.
				long cost = 1;
				owner.playText.setText(LocaleManager.translate("DicePay") + " "
						+ cost);
				// A right padding of buttonInnerWidth keeps the label clear of the visible pay
				// icon.
				owner.playText.setPadding(0, 0, owner.buttonInnerWidth, 0);
				owner.playIcon.setVisibility(View.VISIBLE);
				owner.playButton.setOnClickListener(new PlayClickListener(this));
			}

			if (this.state.equals("player")) {
				owner.bottomStrokeText.setText(LocaleManager
						.translate("DiceYourTurn"));
				owner.bottomText.setText(LocaleManager.translate("GameDice2"));
				owner.playText.setText(LocaleManager.translate("DiceThrow"));
				owner.bottomText.setVisibility(View.VISIBLE);
				owner.bottomStrokeText.setVisibility(View.VISIBLE);
				owner.playText.setPadding(0, 0, 0, 0);
				owner.playIcon.setVisibility(View.GONE);
				owner.playButton.setOnClickListener(new CloseClickListener(this));
			}

			if (this.state.equals("Rethrow")) {
				owner.playText.setText(LocaleManager
						.translate("DiceComputerTurn"));
				owner.playText.setPadding(0, 0, 0, 0);
				owner.playIcon.setVisibility(View.GONE);
				owner.bottomStrokeText.setText(LocaleManager.translate("DiceRethrow"));
				// The first run of two @ or ? characters in the template becomes the bonus, and
				// the next run becomes the remaining roll count; for example "Bonus @@, rolls @@"
				// with bonus 2 and 3 rolls gives "Bonus 2, rolls 3".
				owner.bottomText.setText(LocaleManager.translate("GameDice32")
						.replaceFirst("[@?]{2}", "" + owner.diceController.getBonus())
						.replaceFirst("[@?]{2}", "" + owner.diceController.getRemainingRolls()));
				owner.bottomText.setVisibility(View.VISIBLE);
				owner.bottomStrokeText.setVisibility(View.VISIBLE);
				owner.playButton.setVisibility(View.VISIBLE);
				owner.playButton.setOnClickListener(new NpcClickListener(this));
			} else {
				if (this.state.equals("rethrowStart")) {
					owner.bottomStrokeText.setText(LocaleManager.translate("DiceRethrow"));
					owner.playText.setText(LocaleManager.translate("DiceThrow"));
					owner.playText.setPadding(0, 0, 0, 0);
					owner.playIcon.setVisibility(View.GONE);
					owner.bottomText.setVisibility(View.VISIBLE);
					owner.bottomStrokeText.setVisibility(View.VISIBLE);
					owner.bottomText.setText(LocaleManager.translate("GameDice32")
							.replaceFirst("[@?]{2}", "" + owner.diceController.getBonus())
							.replaceFirst("[@?]{2}", "" + owner.diceController.getRemainingRolls()));
					// rethrowStart is not npc, so it also goes on through the shared tail below.
					owner.playButton.setOnClickListener(new NpcOrCloseClickListener(this));
				}

				if (this.state.equals("npc")) {
					// Dice taps are disabled, so no die can be picked while the opponent rolls.
					owner.dice1.setOnClickListener(null);
					owner.dice2.setOnClickListener(null);
					owner.bottomText.setVisibility(View.VISIBLE);
					owner.bottomStrokeText.setVisibility(View.VISIBLE);
					owner.bottomStrokeText.setText(LocaleManager
							.translate("DiceOponentTurn"));
					owner.bottomText.setText(LocaleManager.translate("GameDice4"));
					owner.playText.setText(LocaleManager
							.translate("DiceComputerTurn"));
					owner.playButton.setVisibility(View.VISIBLE);
					owner.playButton.setOnClickListener(new ResetClickListener(
							this));
				} else {
					// Runs for every state except Rethrow and npc.
					owner.playButton.setVisibility(View.VISIBLE);

					if (this.state.equals("playerWin")) {
						owner.bottomText.setVisibility(View.GONE);
						owner.bottomStrokeText.setVisibility(View.GONE);
						long cost = 1;
						owner.playText.setText(LocaleManager.translate("DicePay")
								+ " " + cost);
						owner.playText.setPadding(0, 0, owner.buttonInnerWidth, 0);

						owner.playIcon.setVisibility(View.VISIBLE);

						// A win reports both the win and the game played; a loss below reports
						// only the game played.
						owner.reportAction("play_dice_win");
						owner.reportAction("play_dice");
						owner.playButton
								.setOnClickListener(new PlayShopClickListener(this));
					} else {
						owner.bottomText.setVisibility(View.VISIBLE);
						owner.bottomStrokeText.setVisibility(View.VISIBLE);

						// Non-win states drop the result panel and refresh the left bar with -1.
						DiceWindow.removeResultPanel(owner);

						owner.leftBar.refreshSlots(-1);
					}

					if (this.state.equals("playerLost")) {
						// A new loss message is built each time and covers the background image by
						// aligning to all four of its edges.
						owner.messageText = new StrokeTextView(Game.instance);
						// Literal backslash-n sequences in the translation become line breaks, and
						// a break is also added after each "! ".
						owner.messageText.setText(LocaleManager.translate("YouLost")
								.replace("\\n", "\n").replace("! ", "!\n"));
						owner.messageText.setTypeface(Game
								.instance
								.getResourceLoader()
								.getTypeface(FontFace.TAHOMABOLD));
						// Sizes scale with screen height: on a 720 px tall screen the text size is
						// 51, the shadow offset is 11 by 14 and the shadow width is 13.
						owner.messageText.setTextSize(owner.screenSize.y / 14);
						owner.messageText.setGravity(Gravity.CENTER);
						owner.messageText.setTextColor(0xffcac8ab);
						owner.messageText.setStrokeColor(0xff0e0f0d);
						owner.messageText.setShadowColor(0x99161713);
						owner.messageText.setShadowOffset(new Point(
								owner.screenSize.y / 65, owner.screenSize.y / 50));
						owner.messageText.setShadowWidth(owner.screenSize.y / 55);

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						params
								.addRule(RelativeLayout.ALIGN_LEFT,
										owner.backgroundImage.getId());
						params.addRule(RelativeLayout.ALIGN_RIGHT,
								owner.backgroundImage.getId());
						params.addRule(RelativeLayout.ALIGN_BOTTOM,
								owner.backgroundImage.getId());
						params.addRule(RelativeLayout.ALIGN_TOP,
								owner.backgroundImage.getId());
						owner.contentLayout.addView(owner.messageText, params);

						owner.bottomText.setVisibility(View.GONE);
						owner.bottomStrokeText.setVisibility(View.GONE);
						long cost = 1;
						owner.playText.setText(LocaleManager.translate("DicePay")
								+ " " + cost);
						owner.playText.setPadding(0, 0, owner.buttonInnerWidth, 0);

						owner.playIcon.setVisibility(View.VISIBLE);

						owner.reportAction("play_dice");
						owner.playButton
								.setOnClickListener(new PlayAdClickListener(this));
					} else if (owner.messageText != null) {
						((ViewManager) owner.messageText.getParent())
								.removeView(owner.messageText);
						owner.contentLayout.invalidate();
						// Clearing the field lets the next loss add a fresh view, and later states
						// skip the removal.
						owner.messageText = null;
					}
				}
			}
		}
	}
