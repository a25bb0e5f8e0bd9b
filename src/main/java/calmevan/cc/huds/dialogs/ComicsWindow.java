/*
 * Shows a back-blocked, full-screen comic of seven pages held in a view switcher. It has next and
 * previous arrows, a skip control that exits and a sound toggle. show6 keeps one cached window: it
 * builds the window on first use and displays it on every call. onDismissed clears the cache so
 * the next call builds a new window, and dismiss resumes the game after the base dismissal. The
 * constructor inflates the layout and wires the controls to runnables and click listeners that
 * receive this window. It then sizes every part from the screen's shorter and longer sides so the
 * comic scales with the display.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.RealViewSwitcher;
import calmevan.crimestory.huds.objects.ComicsBox;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;

public final class ComicsWindow extends WindowDialog2
{	
	private RelativeLayout comicsLayout;
	/**
	 * Run by the skip button; the Skip frame gets its own ExitClickListener as well.
	 */
	Runnable skipAction = new ExitRunnable(this);
	Runnable nextPageAction = new NextPageRunnable(this);
	
	/**
	 * Holds the seven ComicsBox pages, added in the constructor in page order.
	 */
	RealViewSwitcher pageState;
	PImageButton nextButton;
	PImageButton backButton;
	PImageButton skipButton;
	private PImageButton soundButton;
	
	private FrameLayout skipLayout;
	private RelativeLayout contentHolder;
	private StrokeTextView headerText;
	
	TextView skipText;
	TextView soundText;
	
	private static ComicsWindow instance;
	public static void show6()
	{
		if (instance == null)
			instance = new ComicsWindow();
		
		instance.display();
	}

	private ComicsWindow()
	{
		super();
		setBackBlocked(true);
		
		// Inflated with a null root, so the layout has no layout params until setContent attaches
		// it; that is why the sizing of comicsLayout comes after setContent.
		comicsLayout = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_comics, null);

		// sound button
		soundButton = (PImageButton)comicsLayout.findViewById(R.id.sound_off_btn);
		soundButton.setNormalResource(R.drawable.n_btn_skip);
		soundButton.setPressAction(new SoundToggleRunnable(this));
		FrameLayout.LayoutParams glp1 = (FrameLayout.LayoutParams) soundButton.getLayoutParams();
		glp1.gravity = Gravity.CENTER;
		soundText = new TextView(Game.instance);
	    soundButton.addView(soundText);
	    // Read after addView, which is what gives the TextView its FrameLayout params; reading
	    // them before the add would return null.
	    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) soundText.getLayoutParams();
	    soundText.setMaxLines(1);
	    soundText.setGravity(Gravity.CENTER);
	    lp.gravity = Gravity.CENTER;
	    soundText.setText(LocaleManager.translate("settingsSoundDisable"));
	    Drawable img = Game.instance.getResources().getDrawable(R.drawable.sound_ico);
	    // The speaker icon is a square 4% of the shorter side; a 720 px shorter side gives 28 px.
	    img.setBounds(0, 0, (int) (HudManager.getShorterSide() * 0.04f), (int) (HudManager.getShorterSide() * 0.04f));
	    soundText.setCompoundDrawables(img, null, null, null);
	    ((View) soundButton.getParent()).setOnClickListener(new SoundToggleClickListener(this));
	    soundText.setTextColor(0xffffffff);
	    soundText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	    
	    soundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HudManager.getShorterSide() * 0.03f);
	    
	    // Same size as the skip button below: about 10% of the shorter side tall and 13.9% of the
	    // longer side wide.
	    soundButton.getLayoutParams().height = (int) (HudManager.getShorterSide() * 0.100520834f);
	    soundButton.getLayoutParams().width = (int) (HudManager.getLongerSide() * 0.1390625f);
	    ((View) soundButton.getParent()).getLayoutParams().height = (int) (soundButton.getLayoutParams().height * 1.2f);
	    
		skipLayout = (FrameLayout)comicsLayout.findViewById(R.id.Skip);
		
		nextButton = (PImageButton)comicsLayout.findViewById(R.id.NextBtn);
		nextButton.setImage("n_comics_page_next.png");
		nextButton.setPressAction(nextPageAction);
		
		backButton = (PImageButton)comicsLayout.findViewById(R.id.BackBtn);
		backButton.setImage("n_comics_page_prev.png");
	
		// Hidden at start, so only the next arrow is offered when the comic opens.
		backButton.setVisibility(View.INVISIBLE);
		backButton.setPressAction(new PrevPageRunnable(this));
		
		pageState = new RealViewSwitcher(Game.instance);
		contentHolder = (RelativeLayout)comicsLayout.findViewById(R.id.Content);
		contentHolder.addView(pageState);
		
		// add comics pages
		for (int i = 0; i < 7; ++i)
		{
			ComicsBox tmpBox = new ComicsBox(i + 1, this);
			pageState.addView(tmpBox);
		}
		
		skipButton = (PImageButton)comicsLayout.findViewById(R.id.SkipButton);
		skipButton.setNormalResource(R.drawable.n_btn_skip);
		skipButton.setPressAction(skipAction);
		// Clicking the Skip frame exits too, through a separate listener rather than skipAction.
		skipLayout.setOnClickListener(new ExitClickListener(this));
		
		skipText = new TextView(Game.instance);
	    skipButton.addView(skipText);
	    skipText.setMaxLines(1);
	    skipText.setGravity(Gravity.CENTER);
	    FrameLayout.LayoutParams glp = (FrameLayout.LayoutParams) skipButton.getLayoutParams();
	    glp.gravity = Gravity.CENTER;
	    FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) skipText.getLayoutParams();
	    lp1.gravity = Gravity.CENTER;
	    skipText.setText(LocaleManager.translate("skipComics"));
	    
		headerText = (StrokeTextView)comicsLayout.findViewById(R.id.Header);
		
		setContent(comicsLayout);
				
		// The comic fills the screen in landscape terms: the longer side is its width and the
		// shorter side its height.
		comicsLayout.getLayoutParams().width = HudManager.getLongerSide();
		comicsLayout.getLayoutParams().height = HudManager.getShorterSide();
		
		// Aspect ratio of the back arrow's image, applied to both arrows so they keep its
		// proportions.
		float ratio = (float)backButton.getBackground().getIntrinsicWidth() / backButton.getBackground().getIntrinsicHeight();
		
		// Arrows are 20% of the shorter side tall; a 720 px shorter side gives 144 px, and a
		// 100x150 image (ratio 0.667) then gives a width of 96.
		backButton.getLayoutParams().height = nextButton.getLayoutParams().height = (int)(HudManager.getShorterSide() * 0.2f);
		backButton.getLayoutParams().width = nextButton.getLayoutParams().width = (int)(ratio * backButton.getLayoutParams().height);
		
		skipButton.getLayoutParams().height = (int) (HudManager.getShorterSide() * 0.100520834f);
		skipButton.getLayoutParams().width = (int) (HudManager.getLongerSide() * 0.1390625f);
		
		skipLayout.getLayoutParams().height = (int) (skipButton.getLayoutParams().height * 1.2f);
		
		// The page area is about 78% of the longer side by 89% of the shorter side.
		contentHolder.getLayoutParams().width = (int)(HudManager.getLongerSide() * 0.7833333f);
		contentHolder.getLayoutParams().height = (int)(HudManager.getShorterSide() * 0.88671875f);

		headerText.setText("★ " + LocaleManager.translate("story0") + " ★");
		
		headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HudManager.getShorterSide() * 0.08f);
		headerText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		headerText.setShadowColor(0xff000000);
		// Shadow and stroke scale with the pixel text size: at 57.6 px (8% of 720) the shadow
		// drops 8 px and the stroke is 7 px.
		headerText.setShadowOffset(new Point(0, (int)(headerText.getTextSize() * 0.15f)));
		headerText.setStrokeWidth((int)(headerText.getTextSize() / 8));
		headerText.setTextColor(0xFF531E00); 
		headerText.setStrokeColor(0xFFFAFAD8); 
		
		skipText.setTextColor(0xffffffff);
		skipText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, HudManager.getShorterSide() * 0.03f);
	}
	
	@Override
	public final void onDismissed() {
		// Clearing the cache makes the next show6 build a fresh window instead of redisplaying
		// this one.
		instance = null;
	}


	@Override
	public final void dismiss()
	{
		super.dismiss();
		// Resumes the game once the comic is closed.
		Game.instance.resumeGame();
	}
	
}
