/*
 * Builds the energy HUD, which has an inflated bar whose fill shows current energy against the
 * skill maximum, an add button, an icon and a countdown text. The constructor looks up the child
 * views and posts attachment to the UI thread, and applyLayout and applyText size and style those
 * views from the screen size. updateWeights sets the fill and, when energy is below its maximum
 * and no timer runs, shows the countdown and schedules a repeating EnergyBlockTask; stopTimer
 * cancels that task. The static energy value is the countdown that TimeTextUpdater shows in the
 * time text, while rollEnergyReward separately drops energy or an item at the player's position.
 */
package calmevan.crimestory.huds.objects;

import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Random;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.timer.ScheduledTask;

public final class EnergyBlock
{
	TextView timeText;
	StrokeTextView text;

	PImageButton addButton;

	/**
	 * Both static fields are shared by every EnergyBlock, and energy is reset to baseEnergy
	 * whenever a countdown starts or stops.
	 */
	public static int baseEnergy = 180;
	public static int energy = 180;
	ImageView icon;
	
	/**
	 * Inflated with no parent, so root itself has no layout params until it is added to a
	 * container, while bar and the other children get theirs from the inflation.
	 */
	RelativeLayout root = (RelativeLayout)Game.instance.getLayoutInflater().inflate(R.layout.n_energyblock,null);
	RelativeLayout bar = (RelativeLayout)root.findViewById(R.id.Bar);


	// Drops energy with a chance that shrinks as the player's level grows, plus a rare item drop.
	public final static void rollEnergyReward(int baseAmount)
	{
		int reward = 0;
		int artReward = 0;

		// Without a loaded level, player and appearance, nothing is rolled and nothing drops.
		if (Game.instance.getLevel() != null && Game.instance.getLevel().getPlayer() != null && Game.instance.getLevel().getPlayer().appearance != null)
		{
			// The player's level is truncated to int, and any value above 15 or below 0 takes the
			// default branch.
			int hardness = (int)Game.instance.getLevel().getPlayer().appearance.getLevel();
			// One roll from 0 to 99 decides both drops: a roll below 3 adds the item (3 in 100),
			// and the same roll is also checked against the energy threshold, so a roll of 2 gives
			// both drops.
			int rand = new Random().nextInt(100);
			if (rand < 3)
			{
				artReward = 1;
			}
			// Thresholds are inclusive, so levels 0 to 8 win on 61 of 100 rolls, 9 and 10 on 51,
			// 11 and 12 on 41, 13 and 14 on 31, 15 on 21, and every other level on 16.
			switch(hardness)
			{
			// Integer halving: baseAmount = 5 gives 2, and baseAmount = 1 gives 0, which drops nothing even on a
			// winning roll.
			case 0: if(rand <= 60)reward = baseAmount/2; break;
			case 1: if(rand <= 60)reward = baseAmount/2; break;
			case 2: if(rand <= 60)reward = baseAmount/2; break;
			case 3: if(rand <= 60)reward = baseAmount/2; break;
			case 4: if(rand <= 60)reward = baseAmount/2; break;
			case 5: if(rand <= 60)reward = baseAmount/2; break;
			case 6: if(rand <= 60)reward = baseAmount/2; break;
			case 7: if(rand <= 60)reward = baseAmount/2; break;
			case 8: if(rand <= 60)reward = baseAmount/2; break;
			case 9: if(rand <= 50)reward = baseAmount/2; break;
			case 10: if(rand <= 50)reward = baseAmount/2; break;
			case 11: if(rand <= 40)reward = baseAmount/2; break;
			case 12: if(rand <= 40)reward = baseAmount/2; break;
			case 13: if(rand <= 30)reward = baseAmount/2; break;
			case 14: if(rand <= 30)reward = baseAmount/2; break;
			case 15: if(rand <= 20)reward = baseAmount/2; break;
			default: if(rand <= 15)reward = baseAmount/2; break;
			}
			if (reward > 0)
			{
				// Both drops appear at the player's body position, with each coordinate truncated
				// to int.
				Point p = new Point((int)Game.instance.getLevel().getPlayer().getBody().getX(),(int)Game.instance.getLevel().getPlayer().getBody().getY());
				new DropItem(p, reward, "user_energy", (byte)0);
			}
			if (artReward > 0)
			{
				Point p = new Point((int)Game.instance.getLevel().getPlayer().getBody().getX(),(int)Game.instance.getLevel().getPlayer().getBody().getY());
				new DropItem(p, artReward, "art_852", (byte)0);
			}
		}
	}

	public EnergyBlock(ViewGroup container)
	{
		// All field initializers, including root, bar and the later-declared level and timer, have
		// already run when this body starts, so the views looked up here exist.
		bar.setOnClickListener(new HudClickListener(this));
		
		text = (StrokeTextView)root.findViewById(R.id.Text);
		addButton = (PImageButton)root.findViewById(R.id.AddEnergy);
		
		addButton.setPressAction(new HudDismissTask(this));
		
		addButton.setResources(R.drawable.n_btn_add_energ_in, R.drawable.n_btn_add_energ_click);
		icon = (ImageView)root.findViewById(R.id.Icon);
		
		gradHelper = (LinearLayout)root.findViewById(R.id.GradHelper);
		grad = (LinearLayout)root.findViewById(R.id.Grad);
		// Attaching to the container is posted to the UI thread instead of being done here, and
		// until it runs root has no layout params, so sizing must wait for it.
		Game.instance.runOnUiThread(new HudAttachTask(this,container));
	}
	
	int level = 1;
	LinearLayout gradHelper;
	private LinearLayout grad;
	
	/**
	 * Non-null while a countdown is scheduled; updateWeights only schedules a new task while this
	 * is null, so it must be cleared when the countdown stops.
	 */
	ScheduledTask timer = null;
	
	// Sizes the bar, the add button and the icon relative to the screen.
	static void applyLayout(EnergyBlock block)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Large low-density screens get a thinner bar: with integer sides, a longer side of 1280
		// gives (1280-1024)/120 = 2 steps and 0.07-0.03 = 0.04. From a longer side of 1624 (five
		// steps) the factor floors at 0, leaving only the 9 added to the height.
		float heightFactor = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide()) > 1024 && metrics.xdpi < 240.0F
				? Math.max(0F, 0.07F - 0.015F * ((HudManager.getLongerSide() - 1024) / 120)) : 0.07F;
		// Bar width is 23% of the longer side, e.g. 294 for 1280, with 1% margins on both sides.
		block.bar.getLayoutParams().width = (int) (HudManager.getLongerSide() * 0.23F);
		block.bar.getLayoutParams().height = (int) (heightFactor * HudManager.getShorterSide()) + 9;
		RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) block.bar.getLayoutParams();
		barParams.leftMargin = barParams.rightMargin = (int) (HudManager.getLongerSide() * 0.01F);
		// 90 by 40 gives 2.25.
		float buttonRatio = (float) block.addButton.getBackground().getIntrinsicWidth() / block.addButton.getBackground().getIntrinsicHeight();
		// The button is taller than the bar's inner area by twice the top padding, and its width
		// follows the drawable's aspect ratio.
		block.addButton.getLayoutParams().height = block.bar.getLayoutParams().height - block.bar.getPaddingBottom()
				+ block.bar.getPaddingTop() * 2;
		block.addButton.getLayoutParams().width = (int) (buttonRatio * block.addButton.getLayoutParams().height);
		RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) block.addButton.getLayoutParams();
		// These negative margins push the button out over the bar's right, top and bottom padding
		// so it overlaps the bar's edge.
		buttonParams.rightMargin = -block.bar.getPaddingRight();
		buttonParams.topMargin = -block.bar.getPaddingTop();
		buttonParams.bottomMargin = (int) (-block.bar.getPaddingTop() * 1.3F);
		float iconRatio = (float) block.icon.getBackground().getIntrinsicWidth() / block.icon.getBackground().getIntrinsicHeight();
		// The icon is 1.6 times the bar height; its negative left margin of half its width shifts
		// it left, and top and bottom margins of about minus five top paddings let it overhang
		// vertically.
		block.icon.getLayoutParams().height = (int) (block.bar.getLayoutParams().height * 1.6F);
		block.icon.getLayoutParams().width = (int) (iconRatio * block.bar.getLayoutParams().height);
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) block.icon.getLayoutParams();
		iconParams.leftMargin = -block.icon.getLayoutParams().width / 2;
		iconParams.topMargin = -block.bar.getPaddingTop() * 5 + 2;
		iconParams.bottomMargin = -block.bar.getPaddingTop() * 5 - 2;
		((RelativeLayout.LayoutParams) block.gradHelper.getLayoutParams()).rightMargin = block.addButton.getLayoutParams().width / 2;
		// Setting root's params requires root to be attached already, since it was inflated with
		// no parent.
		block.root.getLayoutParams().height = (int) (block.bar.getLayoutParams().height * 1.4F);
	}
	
	// Styles the energy and timer texts to fit the bar height.
	static void applyText(EnergyBlock block)
	{
		// Styling reads the bar height, so it uses the size applyLayout gave the bar; with height
		// 40 and paddings of 4 and 4, the text size is 40-4-3.6 = 32.4 px.
		block.text.setText("25/50");
		block.text.setStrokeColor(1442840575);
		block.text.setTextColor(-10813181);
		// Only the top padding is scaled by 0.9.
		block.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, block.bar.getLayoutParams().height - block.bar.getPaddingBottom() - block.bar.getPaddingTop() * 0.9F);
		block.text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		((RelativeLayout.LayoutParams) block.text.getLayoutParams()).topMargin = (int) (-block.text.getLineHeight() * 0.16F);
		// timeText is looked up only here, so it stays null until applyText has run, and
		// TimeTextUpdater writes into it.
		block.timeText = (TextView) block.root.findViewById(R.id.Time);
		// The timer text is 40% of the bar height and is raised by 20% of that height through a
		// negative top margin.
		block.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, block.bar.getLayoutParams().height * 0.4F);
		((RelativeLayout.LayoutParams) block.timeText.getLayoutParams()).topMargin = (int) (-block.bar.getLayoutParams().height * 0.2F);
	}
	
	static void stopTimer(EnergyBlock block)
	{
		// Resets the countdown and removes the repeating task, then hides the countdown view on
		// the UI thread through HideViewTask.
		energy = baseEnergy;
		Game.instance.getTaskPool().removeTask(block.timer);
		Game.instance.runOnUiThread(new HideViewTask(block));
		// Clearing timer is what lets a later updateWeights call schedule a new countdown.
		if (block.timer != null)
		{
			block.timer = null;
		}
	}
	
	public final void updateWeights()
	{
		// The fill weight is energy capped at the skill maximum, and the weight sum is that
		// maximum, so energy 25 of 50 fills half the bar and 70 of 50 fills all of it. Any
		// exception, such as a missing level or player, ends the update silently.
		try
		{
			((LinearLayout.LayoutParams)grad.getLayoutParams()).weight = Game.instance.getLevel().getPlayer().appearance.getEnergy() > Game.instance.getLevel().getPlayer().appearance.getSkillEnergy() ? Game.instance.getLevel().getPlayer().appearance.getSkillEnergy() : Game.instance.getLevel().getPlayer().appearance.getEnergy();
			gradHelper.setWeightSum(Game.instance.getLevel().getPlayer().appearance.getSkillEnergy());
			Game.instance.runOnUiThread(new StatusTextUpdater(this));
			// A countdown starts only when energy is below its maximum and none is running, so
			// repeated calls while energy refills schedule just one task.
			if (Game.instance.getLevel().getPlayer().appearance.getEnergy() < Game.instance.getLevel().getPlayer().appearance.getSkillEnergy() && timer == null)
			{
				energy = baseEnergy;
				Game.instance.runOnUiThread(new ShowViewTask(this));
				// The returned task is kept so stopTimer can remove it, and EnergyBlockTask runs
				// every 1000 units of the task pool's clock.
				timer = Game.instance.getTaskPool().scheduleRepeating(new EnergyBlockTask(this), 1000);
			}
		}
		catch (Exception ex)
		{
			
		}
	}
}
