/*
 * Slide-out settings menu made of a pressable toggle frame (backFrame) and a settingsFrame for
 * seven ScalableButton panels: help, FAQ, blog, zoom mode, music, sound and screen. The
 * constructor builds the panels in a fixed order, picks a scale from screen size, display density
 * and the first panel's icon, posts AddViewTask to the UI thread, then runs applyScale to size the
 * frame and panels. show and hide slide settingsFrame over 500 ms and post a follow-up task after
 * the same delay. hidden records the current state and also picks backFrame's drawable in
 * applyPressState.
 */
package calmevan.crimestory.huds.objects;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import java.util.ArrayList;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.tickets.TicketsScreen;
import calmevan.game.huds.objects.primitive.ScalableButton;
import calmevan.game.huds.objects.primitive.ToggleButton;

public final class SettingsWindow {

	boolean ticked = false;
	/**
	 * Starts true, matching the closed drawable set on backFrame in the constructor.
	 */
	boolean hidden = true;
	boolean busy = false;
	private FrameLayout screenButtonWrap;
	/**
	 * Order matters: index 0 (help) sets the scale, and the zoom button must be last when
	 * settingsToggleIcon is read.
	 */
	private ArrayList<ScalableButton> panels;
	private ScalableButton helpButton;
	public ToggleButton primaryButton;
	public ToggleButton secondaryButton;

	
	LinearLayout container;
	LinearLayout settingsFrame;
	LinearLayout backFrame;
	ImageView screenImage;
	FrameLayout screenButton;
	
	/**
	 * Static, so it holds the icon of the most recently built window.
	 */
	static ImageView settingsToggleIcon;
	
	public static ImageView getSettingsToggleIcon() {
		return settingsToggleIcon;
	}
	
	static boolean settingsEnabled = true;
	
	public static void setSettingsEnabled(boolean doEnable) {
		settingsEnabled = doEnable;
	}
	
	/**
	 * Scaled size of backFrame, set in applyScale and used by applyPressState as the unpressed
	 * size.
	 */
	float baseWidth;
	float baseHeight;
	
	private float scale;
	
	private void applyScale() {
		// Raw pixel sizes carry no mode bits, so measure treats them as UNSPECIFIED specs and
		// backFrame reports its natural size, which is then multiplied by scale.
		backFrame.measure(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		
		backFrame.getLayoutParams().width = (int)(backFrame.getMeasuredWidth() * scale);
		baseWidth = backFrame.getLayoutParams().width;
		
		backFrame.getLayoutParams().height = (int)(backFrame.getMeasuredHeight() * scale);
		baseHeight = backFrame.getLayoutParams().height;
		
		// The wrapper is 1.1 times the scaled frame size.
		screenButtonWrap.getLayoutParams().width = (int) (baseWidth * 1.1);
		screenButtonWrap.getLayoutParams().height = (int) (baseHeight * 1.1);
		
		for (ScalableButton panel : panels) {
			// Every panel stores and applies the same scale.
			panel.setScale(panel.scale = scale);
		}
	}
	
	// State 1 shows the normal back frame, state 2 the pressed and enlarged one.
	static void applyPressState(SettingsWindow window, int state) {
		// Any state other than 1 or 2 keeps the current drawable but resets the size to factor 1.
		float factor = 1.0F;
		switch (state) {
			case 1:
				if (window.hidden) {
					window.backFrame.setBackgroundResource(R.drawable.set_btn_closed);
					break;
				}
				window.backFrame.setBackgroundResource(R.drawable.set_btn_open);
				break;
			case 2:
				factor = 1.15F;
				if (window.hidden) {
					window.backFrame.setBackgroundResource(R.drawable.set_btn_closed_click);
					break;
				}
				window.backFrame.setBackgroundResource(R.drawable.set_btn_open_click);
				break;
			default:
				break;
		}
		// Example: baseWidth 100 gives 115 pixels when pressed and 100 when released.
		window.screenButton.getLayoutParams().width = (int) (window.baseWidth * factor);
		window.screenButton.getLayoutParams().height = (int) (window.baseHeight * factor);
		window.backFrame.getLayoutParams().width = (int) (window.baseWidth * factor);
		window.backFrame.getLayoutParams().height = (int) (factor * window.baseHeight);
		window.screenButton.requestLayout();
	}
	
	public final boolean getTicked() {
		return ticked;
	}

	public final void setTicked(boolean work) {
		// ticked needs work and a hidden TicketsScreen, but the images follow work alone, so a
		// call with true while TicketsScreen is visible shows the tick images with ticked false.
		ticked = work && !TicketsScreen.visible;
		if (work) {
			screenImage.setImageResource(R.drawable.set_btn_tick);	
			helpButton.getIcon().setImageResource(R.drawable.set_icons_help_tick);
		} else {
			screenImage.setImageResource(R.drawable.set_btn);
			helpButton.getIcon().setImageResource(R.drawable.set_icons_help);
		}
	}

	public SettingsWindow(ViewGroup parent) {
		container = (LinearLayout)Game.instance.getLayoutInflater().inflate(R.layout.settingswindow, null);

		settingsFrame = (LinearLayout) container.findViewById(R.id.settings_frame);
		backFrame = (LinearLayout) container.findViewById(R.id.back_frame);
		backFrame.setBackgroundResource(R.drawable.set_btn_closed);
		
		screenImage = (ImageView) container.findViewById(R.id.screen);
		screenButton = (FrameLayout) container.findViewById(R.id.screenbutton);
		screenButtonWrap = (FrameLayout) container.findViewById(R.id.screenbutton_wrap);
		// Presses on the toggle frame go to ButtonTouchListener.
		backFrame.setOnTouchListener(new ButtonTouchListener(this));
		
		panels = new ArrayList<ScalableButton>();
		
		helpButton = new HelpButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				});
		
		panels.add(helpButton);
		panels.add(new FaqButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				}));
		panels.add(new BlogButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				}));
		
		panels.add(new ZoomModeButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				}));
		// Takes the icon of the last panel added, so ZoomModeButton must stay the last one added
		// before this line.
		settingsToggleIcon = panels.get(panels.size()-1).getIcon();
		
		// Music and sound panels have four drawables, the last two for the disabled look, and
		// start from the current SoundManager settings.
		panels.add(primaryButton = new MusicButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				R.drawable.set_disable_in,
				R.drawable.set_disable_click,
				}, SoundManager.isMusicEnabled()));
		panels.add(secondaryButton = new SoundButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				R.drawable.set_disable_in,
				R.drawable.set_disable_click,
				}, SoundManager.isEffectsEnabled()));
		
		
		panels.add(new ScreenButton(this, settingsFrame, new int[] {
				R.drawable.set_in,
				R.drawable.set_click,
				}));
		
		DisplayMetrics metrics = new DisplayMetrics();				
		Game.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// base is the longer screen side in pixels.
		float base = Math.max(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
		if (base > 1024 && metrics.xdpi < 240) { //tablet hi-res settings 
			// Large low-density screens scale by 1 plus 0.01 per 120 pixels above 800 and ignore
			// icon width; for example base 1280 gives 1 + 0.01 * 4 = 1.04.
			scale = 1 + 0.01F * ((base - 800) / 120); 
		} else {
			base = Math.max(Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
			if (base > 800) { //tablet scale settings
				// Example: screen width 1040 gives 1.02 here; with density 2 and a 40-pixel icon
				// the next line gives (1040 - 6) / 1000 / 1.02, about 1.014.
				scale = 1 + 0.01F * ((base - 800) / 120);
				scale = (Game.instance.getScreenSize().x - 12/Game.instance.getResources().getDisplayMetrics().density) / (panels.get(0).getIcon().getDrawable().getIntrinsicWidth()*25) / scale;
			} else { //default scale settings
				// Example: width 800, density 1.5 and a 40-pixel icon give (800 - 8) / 800 = 0.99.
				scale = (Game.instance.getScreenSize().x - 12/Game.instance.getResources().getDisplayMetrics().density) / (panels.get(0).getIcon().getDrawable().getIntrinsicWidth()*20);
			}
		}
		
		Game.instance.runOnUiThread(new AddViewTask(this, parent));
		
		// applyScale only changes views inside container, whose layout params come from inflation,
		// so it does not wait for AddViewTask.
		applyScale();
	}
	
	
	public final ViewGroup getContainer() {
		return container;
	}
	
	public final void hide() {
		// The guard keeps repeated calls from restarting the slide-out, which moves settingsFrame
		// right by the container's width.
		if (!hidden) {
			Animation animation = new TranslateAnimation(0, container.getWidth(), 0, 0);
			animation.setDuration(500);
			settingsFrame.startAnimation(animation);
			hidden = true;

			// new Handler() binds to the calling thread's Looper, so hide and show must be called
			// on a thread that has one, such as the UI thread.
			Handler handler = new Handler();
			// The 500 delay matches the animation length, so SettingsHideTask runs once the slide
			// ends.
			handler.postDelayed(new SettingsHideTask(this), 500);
			
			hidden = true;
		}
	}
	
	public final void show() {
		if (hidden) {
			// Made visible before animating so the slide in from the container's width to 0 can be
			// seen.
			settingsFrame.setVisibility(View.VISIBLE);
			settingsFrame.requestLayout();
			Animation animation = new TranslateAnimation(container.getWidth(), 0, 0, 0);
			animation.setDuration(500);
			settingsFrame.startAnimation(animation);
			hidden = false;

			Handler handler = new Handler();
			// SettingsShowTask runs after the 500 ms slide-in ends.
			handler.postDelayed(new SettingsShowTask(this), 500);
			hidden = false;
		}
	}
}
