/*
 * Builds the experience HUD bar, which has a fill showing experience toward the next level, a
 * value text and a level badge. The constructor finds the views and posts attachment to the UI
 * thread. applyLayout sizes the root and the badge from the screen size and applyText styles both
 * texts. updateWeights sets the fill from the player's stats and posts a text refresh.
 */
package calmevan.crimestory.huds.objects;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class ExpBlock
{
	StrokeTextView valueText;
	
	FrameLayout iconFrame;
	
	StrokeTextView levelText;
	
	/**
	 * Inflated with no parent, so root's layout params exist only after it is attached, and the
	 * cast in applyLayout then requires the container to be a LinearLayout.
	 */
	RelativeLayout root = (RelativeLayout) Game.instance.getLayoutInflater().inflate(R.layout.n_expblock,null);
	
	private LinearLayout gradHelper;
	private LinearLayout grad;
	
	public ExpBlock(ViewGroup container)
	{
		valueText = (StrokeTextView)root.findViewById(R.id.Text);
		iconFrame = (FrameLayout)root.findViewById(R.id.Ico);
		levelText = (StrokeTextView)root.findViewById(R.id.LvLText);
		
		gradHelper = (LinearLayout)root.findViewById(R.id.GradHelper);
		grad = (LinearLayout)root.findViewById(R.id.Grad);
		Game.instance.runOnUiThread(new DeferredAttachTask(this,container));
	}
	
	// Sizes the bar and the level icon relative to the screen.
	static void applyLayout(ExpBlock block)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Uses the same height rule as the energy bar, so on a given screen both bars get the same
		// height.
		float heightFactor = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide()) > 1024 && metrics.xdpi < 240.0F
				? Math.max(0F, 0.07F - 0.015F * ((HudManager.getLongerSide() - 1024) / 120)) : 0.07F;
		block.root.getLayoutParams().width = (int) (HudManager.getLongerSide() * 0.23F);
		block.root.getLayoutParams().height = (int) (heightFactor * HudManager.getShorterSide()) + 9;
		LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) block.root.getLayoutParams();
		rootParams.leftMargin = rootParams.rightMargin = (int) (HudManager.getLongerSide() * 0.01F);
		// The badge is square at 1.2 times the bar height, e.g. 50 for a bar 42 high. Its negative
		// right margin of half its width shifts it past the bar's right edge, and margins of about
		// minus five top paddings let it overhang vertically.
		block.iconFrame.getLayoutParams().width = block.iconFrame.getLayoutParams().height = (int) (block.root.getLayoutParams().height * 1.2F);
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) block.iconFrame.getLayoutParams();
		iconParams.rightMargin = -block.iconFrame.getLayoutParams().width / 2;
		iconParams.topMargin = -block.root.getPaddingTop() * 5 + 4;
		iconParams.bottomMargin = -block.root.getPaddingTop() * 5 - 4;
	}
	
	// Styles the value and level texts to fit the bar height.
	static void applyText(ExpBlock block)
	{
		block.valueText.setText("967/1596");
		block.valueText.setStrokeColor(1442840575);
		block.valueText.setTextColor(-10813181);
		// Only the top padding is scaled by 0.9, because multiplication binds
		// tighter than subtraction.
		block.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, block.root.getLayoutParams().height - block.root.getPaddingBottom() - block.root.getPaddingTop() * 0.9F);
		block.valueText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		((RelativeLayout.LayoutParams) block.valueText.getLayoutParams()).topMargin = (int) (-block.valueText.getLineHeight() * 0.15F);
		block.levelText.setText("99");
		block.levelText.setStrokeColor(1442840575);
		block.levelText.setTextColor(-16695181);
		// The level text is 90% of the value text size; with height 40 and paddings of 4, that is
		// 32.4 * 0.9, about 29.2 px.
		block.levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				(block.root.getLayoutParams().height - block.root.getPaddingBottom() - block.root.getPaddingTop() * 0.9F) * 0.9F);
		FrameLayout.LayoutParams levelParams = (FrameLayout.LayoutParams) block.levelText.getLayoutParams();
		// The 5% margins keep the level number off the badge's right and bottom edges.
		levelParams.rightMargin = (int) (block.iconFrame.getLayoutParams().width * 0.05);
		levelParams.bottomMargin = (int) (block.iconFrame.getLayoutParams().height * 0.05);
	}
	
	public final void updateWeights()
	{
		((LinearLayout.LayoutParams)grad.getLayoutParams()).weight = Game.instance.getLevel().getPlayer().appearance.getExp();
		gradHelper.setWeightSum(Game.instance.getLevel().getPlayer().appearance.getScoreToLevel());
		Game.instance.runOnUiThread(new StatsUpdater(this));
	}
}
