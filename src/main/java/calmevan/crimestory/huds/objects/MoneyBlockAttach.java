/*
 * UI-thread step that adds the money block to its parent and then sizes it from the screen's
 * longer and shorter sides. The block height is derived first, and the add button, both icons and
 * both text sizes are derived from it, so they scale together. The add button's width then sets
 * the left padding of both rows so the amounts clear it.
 */
package calmevan.crimestory.huds.objects;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.utils.fonts.FontFace;

final class MoneyBlockAttach implements Runnable {
	private MoneyBlock moneyBlock;
	private final ViewGroup group;

	MoneyBlockAttach(MoneyBlock moneyBlock, ViewGroup group) {
		this.moneyBlock = moneyBlock;
		this.group = group;
	}

	public final void run() {
		// Must come first: the view was inflated without a root, and addView gives it the default
		// layout params that the lines below change.
		group.addView(moneyBlock.moneyBlockView);

		DisplayMetrics metrics = new DisplayMetrics();				
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Same large-screen rule as the alert bar with a base of 0.11; a longer side of 1264 at
		// 160 xdpi gives 0.11 - 0.015 * 2 = 0.08.
		float maxh = 0.11F;
		float max = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide());
		if (max > 1024 && metrics.xdpi < 240) { //tablet hi-res settings 
			maxh = Math.max(0F, maxh - 0.015F * ((HudManager.getLongerSide() - 1024) / 120));
		}
		moneyBlock.moneyBlockView.getLayoutParams().width = (int) (0.248F * HudManager.getLongerSide());
		// Example: maxh 0.08 with a shorter side of 800 gives 64 + 9 = 73 pixels.
		moneyBlock.moneyBlockView.getLayoutParams().height = (int) (maxh * HudManager.getShorterSide()) + 9;
		
		
		float addAspect = (float) moneyBlock.addButton.getBackground().getIntrinsicWidth() / moneyBlock.addButton.getBackground().getIntrinsicHeight();
		// The button is the block height minus bottom padding plus twice the top padding, so it is
		// taller than the block's inner area; its width keeps the background's aspect ratio.
		moneyBlock.addButton.getLayoutParams().height = moneyBlock.moneyBlockView.getLayoutParams().height - moneyBlock.moneyBlockView.getPaddingBottom() + moneyBlock.moneyBlockView.getPaddingTop()*2;
		moneyBlock.addButton.getLayoutParams().width = (int) (addAspect * moneyBlock.addButton.getLayoutParams().height);
		{
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moneyBlock.addButton.getLayoutParams();
		
		// Negative margins cancel the block's left and top padding so the button sits on the
		// block's corner and overhangs below.
		lp.leftMargin = -moneyBlock.moneyBlockView.getPaddingLeft();
		lp.topMargin = -moneyBlock.moneyBlockView.getPaddingTop();
		lp.bottomMargin = (int) (-moneyBlock.moneyBlockView.getPaddingTop() * (8f/5f));
		}
		
		// The coins icon's aspect ratio is used for both icons.
		float iconAspect = (float)(moneyBlock.coinsIcon.getDrawable().getIntrinsicWidth())/(float)(moneyBlock.coinsIcon.getDrawable().getIntrinsicHeight());
		// Each icon is half the inner height, one per row, and 1.5 times as wide as its aspect
		// ratio gives.
		moneyBlock.moneyIcon.getLayoutParams().height = moneyBlock.coinsIcon.getLayoutParams().height = (moneyBlock.moneyBlockView.getLayoutParams().height - moneyBlock.moneyBlockView.getPaddingTop() - moneyBlock.moneyBlockView.getPaddingBottom()) / 2;
		moneyBlock.moneyIcon.getLayoutParams().width = moneyBlock.coinsIcon.getLayoutParams().width = (int) (iconAspect * moneyBlock.moneyIcon.getLayoutParams().height * 1.5);
		
		// Both rows are padded left by the add button's width so their icons and text start after
		// it.
		moneyBlock.topMoney.setPadding(moneyBlock.addButton.getLayoutParams().width, 0, 0, 0);
		moneyBlock.bottomMoney.setPadding(moneyBlock.addButton.getLayoutParams().width, 0, 0, 0);
		
		moneyBlock.topAmount.setTextColor(0xff3d6006);
		moneyBlock.topAmount.setStrokeColor(0xffffffff);
		// Half of the inner height, since two text rows share the block; with height 73 and no
		// padding the size is 36.5 pixels.
		moneyBlock.topAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (moneyBlock.moneyBlockView.getLayoutParams().height - moneyBlock.moneyBlockView.getPaddingBottom() - moneyBlock.moneyBlockView.getPaddingTop()*0.9F) / 2F);
		moneyBlock.topAmount.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		((LinearLayout.LayoutParams)moneyBlock.topAmount.getLayoutParams()).topMargin = (int) (-moneyBlock.topAmount.getLineHeight()*0.16F);
		
		moneyBlock.bottomAmount.setTextColor(0xffda7e03);
		moneyBlock.bottomAmount.setStrokeColor(0xffffffff);
		moneyBlock.bottomAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (moneyBlock.moneyBlockView.getLayoutParams().height - moneyBlock.moneyBlockView.getPaddingBottom() - moneyBlock.moneyBlockView.getPaddingTop()*0.9F) / 2F);
		moneyBlock.bottomAmount.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		((LinearLayout.LayoutParams)moneyBlock.bottomAmount.getLayoutParams()).topMargin = (int) (-moneyBlock.topAmount.getLineHeight()*0.16F);
	}
}
