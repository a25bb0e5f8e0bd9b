/*
 * Shows the reward window for a finished Quest. The header holds a QuestTopView with the quest
 * giver and finish text, the body holds the element description and one PrizeView per nonzero
 * reward, and the footer holds three buttons. The Facebook and Twitter buttons each show either an
 * offer with a "+5" money badge that starts a share runnable, or, when the player already likes or
 * follows, an inert connected state with a check mark. The middle thanks button runs
 * QuestDoneRunnable. Callers use the static show, which builds a window only when none exists, so
 * the Quest passed in is used only for that first build.
 */
package calmevan.cc.huds.quest;

import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.Map;

import calmevan.cc.advisor.AdvisorDialog;
import calmevan.cc.advisor.AdvisorType;
import calmevan.cc.alert.BuildingCatalog;
import calmevan.cc.config.ResourceType;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.ScreenWindow;
import calmevan.cc.huds.levelup.PrizeView;
import calmevan.crimestory.huds.objects.BigButton;
import calmevan.game.huds.objects.primitive.PCheckBox;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.progress.Quest;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.fonts.FontFace;

/**
 * Quest-complete window kept as a single shared instance; onDismissed and resetQueue (the window
 * queue dropped) clear it, and shouldRebuild decides whether display() really shows it.
 */
public final class QuestCompleteDialog extends ScreenWindow {
	/**
	 * Set to false by the first real display and back to true by both dismiss paths and
	 * resetQueue, so a repeated show while the window is open does not display it again.
	 */
	public static boolean shouldRebuild = true;
	private LinearLayout shadowLayout;
	private TextView completeText;
	/**
	 * Only y is used: 65% of the screen height, which is the base for the shadow height and text
	 * sizes.
	 */
	private TileCoord screenSize2;
	private RelativeLayout contentView;
	
	private View prizeLayout;
	/**
	 * Set by showConnectedState for the matching title; each stays null while that network is not
	 * connected.
	 */
	PCheckBox facebookMark;
	PCheckBox twitterMark;
	
	private static QuestCompleteDialog sInstance;
	public static void resetQueue(){
		shouldRebuild = true;
		sInstance = null;
	}

	Quest questData;

	/**
	 * When an instance already exists, questData is ignored and the existing window is displayed
	 * again.
	 */
	public static void show(Quest questData){
		if(sInstance == null){
			sInstance = new QuestCompleteDialog(questData);
		}

		sInstance.display();
	}
	
	private QuestCompleteDialog(Quest questData) {
		this.questData = questData;
		
		// With a non-null root, inflate attaches the layout and returns that root, so contentView
		// is contentLayout itself and the lookups below search inside it.
		contentView = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_quest_complete_content, contentLayout);
		shadowLayout = (LinearLayout) contentView.findViewById(R.id.ShadowLayout);	
		prizeLayout = contentView.findViewById(R.id.PrizeLayout);
		((FrameLayout)contentView.findViewById(R.id.ContentHeader)).getLayoutParams().height = (int)((float)screenSize.y / 9.5f);
		
		completeText = (TextView) contentView.findViewById(R.id.CompleteText);
		completeText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		completeText.setText(LocaleManager.translate("You_Got"));
	
		TextView completeName = (TextView)contentView. findViewById(R.id.CompleteName);
		completeName.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		// When the description lookup throws, the error is logged and the name keeps its layout
		// text.
		try {
			completeName.setText(BuildingCatalog.getDescription(questData.getElemId()));
		} catch (Exception e) {
			Logger.error("SystemError", "Error: " + e.toString(), e);
		}
		
		// The header takes 2/5 of the screen height, and QuestTopView is given the full width and
		// that same height; false selects the quest's finish text for its bubble.
		headerLayout.getLayoutParams().height = screenSize.y * 2 / 5;
		
		Point manSize = new Point();
		manSize.x = screenSize.x;
		manSize.y = screenSize.y * 2 / 5;
		new QuestTopView(headerLayout, questData, manSize, false);
		
		manSize.y = screenSize.y * 3 / 5;
		
		// A null title becomes "", a null translation also becomes "", and Html.fromHtml plus
		// toString removes markup before the text is set as the window title.
		this.setTitle(
				Html.fromHtml(
				LocaleManager.translate(
						questData.getTitle() != null ? questData.getTitle().toString() : ""
						) != null ? 
								LocaleManager.translate(
										questData.getTitle() != null ? questData.getTitle().toString() : ""
										).toString() 
									: ""
								) .toString()
						);
			
		screenSize2 = new TileCoord();			

		footerLayout.setVisibility(View.VISIBLE);
		// The footer is 13% of the screen height; for example, 1080 gives 140 pixels.
		footerLayout.getLayoutParams().height = (int)(screenSize.y * 0.13f);	
		
		LinearLayout buttonsGroup = new LinearLayout(Game.instance);
		footerLayout.addView(buttonsGroup,new WindowManager.LayoutParams(-1, -1));
	
		BigButton fbButton = new BigButton();
		
		buttonsGroup.addView(fbButton);
		buttonsGroup.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		
		// All three footer buttons use the same width and height fractions of the screen.
		fbButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
		
		// A player who already likes the page gets the inert connected state instead of the share
		// offer.
		if (Game.instance.getLevel().getPlayer().appearance.isLikeFb()) {
			showConnectedState(fbButton, "Facebook");
		}
		else {
			fbButton.setBackgroundRes(R.drawable.n_btn_fb);
			fbButton.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);	
			fbButton.setText(LocaleManager.translate("connectGet"));		
			fbButton.getLabel().setPadding((int)(screenSize.x * 0.05f), 0, 0, (int)(screenSize.x * 0.01f));
			fbButton.getLabel().setTextColor(Color.WHITE);
			fbButton.getLabel().setStrokeColor(0xff5579ff);
			fbButton.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.033f);
			((RelativeLayout.LayoutParams)fbButton.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			
			fbButton.setIcon(R.drawable.fb_ico);
			
			fbButton.setClickAction(new ShareRunnable(this, fbButton));				
		
			// The reward badge uses a fixed id (124 here, 123 on Twitter) because the coin image
			// is placed with RIGHT_OF, and that rule needs the badge's id.
			TextView fbp = new TextView(Game.instance);
			fbButton.addView(fbp);
			RelativeLayout.LayoutParams pParam = (RelativeLayout.LayoutParams)fbp.getLayoutParams();
			pParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			pParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			// The negative bottom margin pushes the "+5" slightly below the button's bottom edge.
			pParam.bottomMargin = (int)(-screenSize.y * 0.01f);
						
			fbp.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.04f);
			fbp.setTextColor(Color.WHITE);
			fbp.setText("+5");
			fbp.setId(124);
			
			ImageView img = new ImageView(Game.instance);
			fbButton.addView(img);
			img.setImageResource(R.drawable.resourses_money2_ico);
			
			img.getLayoutParams().width = img.getLayoutParams().height = (int)(screenSize.y * 0.04f);
			
			RelativeLayout.LayoutParams cParam = (RelativeLayout.LayoutParams)img.getLayoutParams();
			
			cParam.addRule(RelativeLayout.RIGHT_OF, fbp.getId());
			cParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);				
			
		}
		
		BigButton dBut = new BigButton();

		buttonsGroup.addView(dBut);
		
		// The middle button closes the flow through QuestDoneRunnable; its label size is 40% of
		// the button's layout height.
		dBut.setClickAction(new QuestDoneRunnable(this));
		dBut.setText(LocaleManager.translate("thanks"));
		dBut.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
		dBut.getLabel().setTextColor(0xff000000);
		dBut.getLabel().setStrokeColor(0xffe9c95a);
		dBut.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)dBut.getLayoutParams().height * 0.4f);
		dBut.setBackgroundRes(R.drawable.n_btn_thx);	
		
		BigButton twBut = new BigButton();
		
		buttonsGroup.addView(twBut);
		
		// Same choice as for Facebook, driven by whether the player already follows on Twitter.
		if (Game.instance.getLevel().getPlayer().appearance.isFollowTw()) {
			showConnectedState(twBut, "Twitter");
		}
		else {
			twBut.setBackgroundRes(R.drawable.n_btn_tw);		
			twBut.setSize(screenSize.x * 0.26041666f, screenSize.y * 0.11875f);
			twBut.setText(LocaleManager.translate("connectGet"));		
			twBut.getLabel().setPadding((int)(screenSize.x * 0.05f), 0, 0, (int)(screenSize.x * 0.01f));
			twBut.getLabel().setTextColor(Color.WHITE);
			twBut.getLabel().setStrokeColor(0xff3ea7c4);
			twBut.getLabel().setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.033f);
			((RelativeLayout.LayoutParams)twBut.getLabel().getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			twBut.setIcon(R.drawable.twit_ico);
			// The Twitter offer uses ShareHandlerRunnable, while the Facebook offer uses
			// ShareRunnable.
			twBut.setClickAction(new ShareHandlerRunnable(this, twBut));
			
			TextView fbp = new TextView(Game.instance);
			twBut.addView(fbp);
			RelativeLayout.LayoutParams pParam = (RelativeLayout.LayoutParams)fbp.getLayoutParams();
			pParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			pParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			pParam.bottomMargin = (int)(-screenSize.y * 0.01f);
			
			fbp.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.04f);
			fbp.setTextColor(Color.WHITE);
			fbp.setText("+5");
			fbp.setId(123);
			
			ImageView img = new ImageView(Game.instance);
			twBut.addView(img);
			img.setImageResource(R.drawable.resourses_money2_ico);
			
			img.getLayoutParams().width = img.getLayoutParams().height = (int)(screenSize.y * 0.04f);
			
			RelativeLayout.LayoutParams cParam = (RelativeLayout.LayoutParams)img.getLayoutParams();
			
			cParam.addRule(RelativeLayout.RIGHT_OF, fbp.getId());
			cParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		}
		
		((LinearLayout.LayoutParams)twBut.getLayoutParams()).leftMargin = ((LinearLayout.LayoutParams)fbButton.getLayoutParams()).rightMargin = (int)(screenSize.x * 0.05f);
	
		// For a 1080-pixel screen: screenSize2.y = 702, shadow = 702*1.3/50 = 18 pixels, and both
		// text sizes = 702/15 = 46 pixels.
		screenSize2.y = (int) (screenSize.y * 6.5 / 10.0);
		shadowLayout.getLayoutParams().height = (int) (screenSize2.y * 1.3 / 50.0);
		
		initViews();
		
		completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize2.y / 15);
		completeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize2.y / 15);
	}

	/**
	 * Turns a share button into a non-clickable "connected" look: it clears the click action,
	 * hides the label, the icon and trailing children, then adds a check box and a caption. title
	 * must be exactly "Twitter" or "Facebook" for the check box to be stored in a field.
	 */
	void showConnectedState(BigButton button, String title) {
			button.setBackgroundRes(R.drawable.n_checkbox_back);
			button.setClickAction((Runnable) null);			
			button.getLayoutParams().width = (int)(screenSize.x * 0.26041666f);
			
			if (button.getLabel() != null) {
				button.getLabel().setVisibility(View.GONE); 
			}
			
			if (button.getIcon() != null) {
				button.getIcon().setVisibility(View.GONE); 
			}			
			
			if (button.getChildAt(button.getChildCount() - 1) != null) {
				button.getChildAt(button.getChildCount() - 1).setVisibility(View.GONE); 	
			}
						
			if (button.getChildAt(button.getChildCount() - 1) != null) {
				button.getChildAt(button.getChildCount() - 2).setVisibility(View.GONE); 				
			}
			
			PCheckBox mark = new PCheckBox(Game.instance);
			// Stored so the matching check box stays reachable through twitterMark or facebookMark
			// after construction.
			if (title.equals("Twitter")) {
				twitterMark = mark;
			}
			else if (title.equals("Facebook")) {
				facebookMark = mark;
			}
			
			mark.updateIcon();
			button.addView(mark);
			mark.getLayoutParams().width = mark.getLayoutParams().height = (int)(screenSize.x * 0.05f);
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mark.getLayoutParams();
			p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			p.leftMargin = (int)(screenSize.x * 0.005f);
			
			TextView text = new TextView(Game.instance);
			
			button.addView(text);
			
			text.setTextColor(0xffbed4fd);
			
			// "@?" in the translation becomes the network name, and a literal backslash-n pair
			// becomes a real line break.
			text.setText(LocaleManager.translate("speakTo").replace("@?", title).replace("\\n", "\n"));
			
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(screenSize.y * 0.035f));
			text.setPadding((int)(screenSize.x * 0.06f), 0, 0, 0);
			text.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
	}
	
	/**
	 * Adds a PrizeView for each reward with a nonzero amount; the null check runs first, so
	 * comparing the value with 0 never unboxes null.
	 */
	private void initViews(){
		for(Map.Entry<ResourceType, Integer> reward : questData.getWinRewards().entrySet()){			
			if(reward.getValue() == null || reward.getValue() == 0)
				continue;
			
			new PrizeView(prizeLayout, reward.getKey(), reward.getValue(), screenSize);
		}
	}
	
	@Override
	public final void onDismissed() {
		sInstance = null;
	}
	
	@Override
	public final void display(){
		// Only the first display after a rebuild reaches ScreenWindow; for example, two show calls
		// without a dismiss in between display the window once.
		if(shouldRebuild){
			super.display();
			shouldRebuild = false;
		}
	}
	
	@Override
	protected final void dismissWindow(){
		 // Both dismiss paths re-arm display and drop the quest from PhoneManager before closing.
		 // Neither clears sInstance, which is left to onDismissed and to resetQueue.
		 shouldRebuild = true;
		 PhoneManager.removeQuest(questData);
		 super.dismissWindow();
	}

	@Override
	public final void dismiss() {
		shouldRebuild = true;
		PhoneManager.removeQuest(questData);
		super.dismiss();
		new AdvisorDialog(AdvisorType.WORK_INTRO);
	}
}
