/*
 * Builds the HUD alert bar, sizes it from the screen's longer and shorter sides, and keeps its
 * fill width and countdown timer in step with the player's alert value. The constructor inflates
 * and wires the views, then posts AddViewRunnable so the block is attached on the UI thread.
 * layoutViews and setupTexts are static helpers that take the block and set sizes, margins and
 * fonts. update() resizes the filled bar, posts a text refresh, and on the first nonzero alert
 * resets the countdown and starts a single repeating AlertTimerTick. countdownLeft and
 * countdownMax are static, so every AlertBlock and tick shares one countdown.
 */
package calmevan.crimestory.huds.objects;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.timer.ScheduledTask;

public final class AlertBlock {

	RelativeLayout alertView;
	RelativeLayout alertBlockView;
	ImageView icon;
	StrokeTextView text;
	private LinearLayout gradHelper;
	private ImageView grad;
	
	/**
	 * Inner width of the block (layout width minus left and right padding), used in update() as
	 * the width of a 100 alert; it stays 0 until assigned.
	 */
	float fullWidth;
	
	TextView timeText;
	/**
	 * Handle of the repeating tick; null means no timer runs, and startTimer and update test it so
	 * only one timer is scheduled.
	 */
	ScheduledTask timerTask;
	
	/** Remaining countdown, decremented on every timer tick. */ 
	public static int countdownLeft = 10 * 60;
	
	/** Length of a full countdown. */
	public static int countdownMax = 10 * 60;

	public AlertBlock(ViewGroup parent) {
		// Inflated with no root, so alertView has no layout params until it is added to the
		// parent; layoutViews reads alertView.getLayoutParams(), so it needs the view attached
		// first.
		this.alertView = (RelativeLayout)Game.instance.getLayoutInflater().inflate(R.layout.n_alertblock, null);
		this.alertBlockView = (RelativeLayout)alertView.findViewById(R.id.AlertBlock);
		this.alertBlockView.setOnClickListener(new PlaceholderClickListener(this));
		this.icon = (ImageView)alertView.findViewById(R.id.Icon);
		this.icon.setOnClickListener(new EmptyClickListener(this));
		this.text = (StrokeTextView)alertView.findViewById(R.id.Text);
		this.gradHelper = (LinearLayout)alertView.findViewById(R.id.GradHelper);
		this.grad = (ImageView)alertView.findViewById(R.id.Grad);
		
		// Attaching is posted, so the block is not yet in parent when the constructor returns.
		Game.instance.runOnUiThread(new AddViewRunnable(this, parent));
	}

	/**
	 * Starts no second timer while timerTask is set.
	 */
	void startTimer() {
		// Schedules AlertTimerTick repeating with interval 1000 only when no task is held.
		if (timerTask == null)
			timerTask = Game.instance.getTaskPool().scheduleRepeating(new AlertTimerTick(this), 1000);
	}
	
	static void layoutViews(AlertBlock block) {
		DisplayMetrics metrics = new DisplayMetrics();				
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// maxh is the block height as a fraction of the shorter screen side.
		float maxh = 0.07F;
		float max = Math.max(HudManager.getLongerSide(), HudManager.getShorterSide());
		// Large low-density screens shrink maxh by 0.015 per 120 pixels of longer side above 1024,
		// never below 0; for example a longer side of 1264 at 160 xdpi gives 0.07 - 0.015 * 2 =
		// 0.04.
		if (max > 1024 && metrics.xdpi < 240) { //tablet hi-res settings 
			maxh = Math.max(0F, maxh - 0.015F * ((HudManager.getLongerSide() - 1024) / 120));
		}
		block.alertBlockView.getLayoutParams().width = (int) (HudManager.getLongerSide() * 0.23F);
		// Example: maxh 0.04 with a shorter side of 800 gives 32 + 9 = 41 pixels.
		block.alertBlockView.getLayoutParams().height = (int) (maxh * HudManager.getShorterSide()) + 9;
		
		RelativeLayout.LayoutParams blockParams = (RelativeLayout.LayoutParams) block.alertBlockView.getLayoutParams();
		blockParams.leftMargin = blockParams.rightMargin = (int) (HudManager.getLongerSide() * 0.01F);
		
		// Aspect ratio of the icon's background drawable, so the icon width follows the image
		// shape.
		float iconAspect = (float) block.icon.getBackground().getIntrinsicWidth() / block.icon.getBackground().getIntrinsicHeight();
		block.icon.getLayoutParams().height = (int) (block.alertBlockView.getLayoutParams().height * 1.2F);
		block.icon.getLayoutParams().width = (int) (iconAspect * block.alertBlockView.getLayoutParams().height);
		
		RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) block.icon.getLayoutParams();
		// Negative margins pull the icon a third of its width left and above and below the block,
		// so it overlaps the block's edges.
		iconParams.leftMargin = -block.icon.getLayoutParams().width / 3;
		iconParams.topMargin = -block.alertBlockView.getPaddingTop() * 4 + 2;
		iconParams.bottomMargin = -block.alertBlockView.getPaddingTop() * 4 - 2;
		
		block.fullWidth = block.alertBlockView.getLayoutParams().width - block.alertBlockView.getPaddingLeft() - block.alertBlockView.getPaddingRight();
		block.alertView.getLayoutParams().height = (int) (block.alertBlockView.getLayoutParams().height * 1.4F);
	}
	
	static void setupTexts(AlertBlock block) {
		block.text.setText("100");
		block.text.setStrokeColor(0x55ffffff);
		block.text.setTextColor(0xff5b0103);
		// Text size in pixels is the block height minus bottom padding minus 0.9 of the top
		// padding, so the digits fill the inner height.
		block.text.setTextSize(TypedValue.COMPLEX_UNIT_PX, block.alertBlockView.getLayoutParams().height - block.alertBlockView.getPaddingBottom() - block.alertBlockView.getPaddingTop()*0.9F);
		block.text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		((RelativeLayout.LayoutParams)block.text.getLayoutParams()).topMargin = (int) (-block.text.getLineHeight()*0.16F);
		
		block.timeText = (TextView)block.alertView.findViewById(R.id.Time);
		block.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, block.alertBlockView.getLayoutParams().height * 0.4F);
		((RelativeLayout.LayoutParams)block.timeText.getLayoutParams()).topMargin = (int) (-block.alertBlockView.getLayoutParams().height * 0.2F);
	}
	
	public final void update() {
		float alert = 0;
		// If the level or player is not ready the exception is ignored and alert stays 0, giving
		// an empty bar.
		try {
			if (Game.instance.getLevel() != null) {
				alert = Game.instance.getLevel().getPlayer().appearance.getAlert();
				alert = this.fullWidth * alert / 100f;
			}
		} catch (Exception ex) {
			//level not loaded yet
		}
		
		// Example: fullWidth 200 and alert 25 give 50 pixels; gradHelper shows those 50 while the
		// negative right margin of -150 lets grad keep the full 200-pixel length.
		this.gradHelper.getLayoutParams().width = (int) alert;
		((LinearLayout.LayoutParams)this.grad.getLayoutParams()).rightMargin = (int) (alert - this.fullWidth);
		
		Game.instance.runOnUiThread(new UpdateTextRunnable(this));
		
		try {
			// Runs only while no timer is held, so later updates with a running timer do not reset
			// countdownLeft.
			if (Game.instance.getLevel().getPlayer().appearance.getAlert() != 0 && timerTask == null) {
				
				countdownLeft = countdownMax;
				
				Game.instance.runOnUiThread(new ShowViewRunnable(this));
				
				startTimer();
			}
		} catch (Exception ex) {
			
			//	If got an exception because level is still not loaded,
			//		start the timer: it will try to retrieve the state
			//		each time later.
			
			 startTimer();
		}
	}
}
