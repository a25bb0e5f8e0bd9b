/*
 * Shows one piece of advice as an overlay inflated from the advisor layout, using an AdvisorType's
 * texts, condition and TutorialStep action. The constructor checks the condition, calls onLoad and
 * starts a DelayedShowThread, whose call to closeScreen binds and styles the views.
 * FillTextRunnable then fills in the text and attaches the container on the UI thread.
 * runWithTransition fades the overlay out through FadeOutRunnable and runs the given action once
 * the overlay is removed.
 */
package calmevan.cc.advisor;

import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.ScreenTransition;
import calmevan.cc.utils.fonts.FontFace;

public class AdvisorDialog extends ScreenTransition {
	
	protected final AdvisorType type;
	
	protected View contentLayout;
	protected StrokeTextView titleText;
	protected TextView messageText;
	protected TextView playButtonText;
	protected RelativeLayout playButton;
	private RelativeLayout rootLayout;
	private LinearLayout centerLayout;
	private FrameLayout talkingPersonFrame;
	
	private boolean queued = true;
	protected String gotItCaption;
	
	public AdvisorDialog(AdvisorType type) {
		this(type, true);
	}
	
	protected AdvisorDialog(AdvisorType type, boolean queued) {
		this.type = type;
		this.queued = queued;
		// A queued dialog of the same type as the current one is dropped before onLoad, so
		// repeated requests show nothing. Unqueued dialogs skip this test.
		if (!this.queued || AdvisorManager.getCurrent() == null || AdvisorManager.getCurrent().getType() != type) {
			if (this.type.condition.check()) {
				type.action.onLoad();
				container = (ViewGroup)Game.instance.getLayoutInflater().inflate(R.layout.advisor, null);
				// When both texts are empty, as for QUEST_CHECK, nothing is shown: the transition
				// starts at once with a null action and no delayed show, so the container is never
				// attached.
				if (type.header.equals(""))
					if (type.message.equals(""))
						runWithTransition(null);
					else {
						new DelayedShowThread(this).start();
						if (this.queued)
							AdvisorManager.setCurrent(this);
					}
				else {
					new DelayedShowThread(this).start();
					if (this.queued)
						AdvisorManager.setCurrent(this);
				}
			}
			
		}
	}
	
	public final AdvisorType getType() {
		return type;
	}

	/**
	 * Both listeners are cleared first so that a tap during the fade cannot close the dialog
	 * twice; playButton stays null until closeScreen runs. Any exception here, including one from
	 * action.start, is swallowed.
	 */
	@Override
	public void runWithTransition(Runnable action) {
		try {
			container.setOnClickListener(null);
			if (playButton != null)
				playButton.setOnClickListener(null);
			Game.instance.runOnUiThread(new FadeOutRunnable(this, action));
			type.action.start();
		} catch (Exception e) {;}		
	}
	
	/**
	 * Runs on the DelayedShowThread. Every view field must be bound here before applyStyle, which
	 * dereferences all of them.
	 */
	@Override
	public final void closeScreen() {
		type.action.stop();
		centerLayout = (LinearLayout)container.findViewById(R.id.centerQuest);		
		titleText = (StrokeTextView)centerLayout.findViewById(R.id.quest_name);
		playButtonText = (TextView)container.findViewById(R.id.Text);
		messageText = (TextView)centerLayout.findViewById(R.id.quest_text);
		rootLayout = (RelativeLayout)container.findViewById(R.id.RLayout);
		talkingPersonFrame = (FrameLayout)centerLayout.findViewById(R.id.talking_pers);
		talkingPersonFrame.setBackgroundResource(R.drawable.advisor);
		playButton = (RelativeLayout)centerLayout.findViewById(R.id.play_btn);
		contentLayout = container.findViewById(R.id.LLayout1);
		gotItCaption = LocaleManager.translate("AdvisorGotItCaption");
	    applyStyle();
	    playButton.setOnClickListener(new DismissClickListener(this));
	    Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
	    fadeInAnim.setDuration(500);
	    fadeInAnim.setZAdjustment(Animation.ZORDER_TOP);
	    container.setAnimation(fadeInAnim);
		super.closeScreen();
	}

	public void applyStyle() {
		container.setVisibility(View.INVISIBLE);
		container.setOnClickListener(new CloseClickListener(this));
		titleText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		titleText.setStrokeColor(Color.parseColor("#FF975F12"));
		titleText.setTextColor(Color.parseColor("#FFFFFFFF"));
		playButtonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		playButtonText.setText(LocaleManager.translate("AdvisorGotItCaption"));
		messageText.setTextColor(Color.parseColor("#FFFDF3E9"));
		messageText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	    rootLayout.setOnTouchListener(new TouchFilterListener(this));
	    Point screenSize = new Point(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
	    // On an 800x480 screen the frame is min(240, 263) = 240, the message text is max(10, 11) =
	    // 11 sp and the title is max(18, 18) = 18 sp.
	    talkingPersonFrame.getLayoutParams().width = talkingPersonFrame.getLayoutParams().height = Math.min(screenSize.y/2, 263);
	    messageText.setTextSize(Math.max(screenSize.y/48, 11));
	    titleText.setTextSize(Math.max(screenSize.y/26, 18));
	    DisplayMetrics metrics = new DisplayMetrics();
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// getTextSize returns pixels, but setTextSize(float) takes sp, so each size becomes 0.3
		// times its pixel value.
		if (metrics.xdpi>240&&Game.instance.getWindowManager().getDefaultDisplay().getWidth()>1024) {
			titleText.setTextSize(titleText.getTextSize()*0.3f);
			messageText.setTextSize(messageText.getTextSize()*0.3f);
		}
	    // Heights of 480 or more give (int)43.2 = 43, a caption of (int)(43 / 2.6) = 16 px and a
	    // bottom margin of -43 / 3 = -14.
	    int btnHeight = (int)(Math.min(screenSize.y, 480)*0.09);
	    playButtonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(btnHeight/2.6));
	    playButton.findViewById(R.id.btn).getLayoutParams().height = btnHeight;
	    ((LinearLayout.LayoutParams)playButton.getLayoutParams()).bottomMargin = -btnHeight/3;
		/***** Set windows size for tablets *****/
	    DisplayMetrics metricsForLayout = new DisplayMetrics(); 
	    Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metricsForLayout); 
		// Wide, low-density screens get half width, e.g. 640 of 1280. An xdpi of exactly 240 meets
		// neither density test.
		if (screenSize.x>1024&&metricsForLayout.xdpi<240) {
			contentLayout.getLayoutParams().width = (int)(screenSize.x*0.5f);
		}
		container.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, screenSize));
		Game.instance.runOnUiThread(new FillTextRunnable(this));
	}
	
	protected void onClosed() {
		closeWithoutCallback();
    }
}
