/*
 * Builds one quest-list row for a Task: it inflates the row layout, adds it to the given parent
 * list and sizes its children from the row height, which is 30% of the display height. The
 * constructor fills in the icon, the translated name and the progress text. When a skill
 * requirement applies, it also fills the three requirement lines. The share button gets a
 * ShareClickListener except for count types 7, 8 and 9, where it is hidden. The completed flag
 * copies taskData.done at construction, so a later updateCompletion switches the row to its
 * finished look only on the first change from not done to done.
 */
package calmevan.cc.huds.quest;

import android.graphics.Color;
import android.graphics.Point;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.progress.IntSettings;
import calmevan.cc.progress.Task;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.StatType;

public final class QuestBox{
	RelativeLayout rootView;
	LinearLayout buttonLayout;	
	/**
	 * Task shown by this row; updateCompletion compares its done flag with completed to detect the
	 * change to finished.
	 */
	Task taskData;
	private ImageView buttonImage;
	private StrokeTextView buttonText;
	private ImageView iconImage;
	private Point displaySize;
	private TextView descriptionText;
	TextView completeText;
	private LinearLayout borderLayout;
	WindowDialog listener;
	private TextView reqText1;
	private StrokeTextView reqText2;
	private TextView reqText3;
	/**
	 * Requirement values keyed by name: "craft1" feeds the thief requirement and "craft4" the
	 * fight requirement; null means no requirement is shown.
	 */
	private IntSettings craftCounts;
	
	/**
	 * Done state already drawn; it keeps updateCompletion from calling markComplete a second time
	 * for the same task.
	 */
	private boolean completed;
	
	private ViewGroup parentView;
	
	
	public QuestBox(ViewGroup list, Task taskData, Point displaySize, WindowDialog listener, IntSettings crafts) {
		parentView = list;
		craftCounts = crafts;
		
		this.taskData = taskData;
		this.displaySize = displaySize;
		this.listener = listener;
		
		completed = taskData.done;
		
		// Inflated with a null root, so the view has no layout params until addView on the next
		// line; every getLayoutParams() write below depends on that order.
		rootView = (RelativeLayout) Game.instance.layoutInflater.inflate(R.layout.n_quest_box, null);
		parentView.addView(rootView);
		
		completeText = (TextView) rootView.findViewById(R.id.complete_text);
		buttonLayout = (LinearLayout) rootView.findViewById(R.id.button);
		buttonImage = (ImageView) buttonLayout.findViewById(R.id.button_image);
		buttonText = (StrokeTextView) buttonLayout.findViewById(R.id.button_text);
		iconImage = (ImageView) rootView.findViewById(R.id.icon);
		descriptionText = (TextView) rootView.findViewById(R.id.text);
		borderLayout = (LinearLayout) rootView.findViewById(R.id.bottom_border);	
		
		reqText1 = (TextView)rootView.findViewById(R.id.TextReq1);
		reqText2 = (StrokeTextView)rootView.findViewById(R.id.TextReq2);
		reqText3 = (TextView)rootView.findViewById(R.id.TextReq3);
		
		// All later sizes derive from this height; for example, a 1080-pixel-tall display gives a
		// 324-pixel row.
		rootView.getLayoutParams().height = (int) (displaySize.y * 0.3f);
		
		// Requirement text is 20% of the row height (64.8 px for a 324 row), and the middle number
		// is larger at 25% (81 px).
		reqText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.getLayoutParams().height * 0.2f);
		reqText1.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		reqText2.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.getLayoutParams().height * 0.25f);
		reqText2.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		reqText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.getLayoutParams().height * 0.2f);
		reqText3.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));

		// For a 324 row, the border is 108 and the button area is 324*2/3+6 = 222 pixels tall; the
		// button width is a fifth of the display width.
		borderLayout.getLayoutParams().height = rootView.getLayoutParams().height / 3;
		buttonLayout.getLayoutParams().height = rootView.getLayoutParams().height * 2 / 3 + 6;
		buttonLayout.getLayoutParams().width = displaySize.x / 5;
		
		try {
			// The icon is loaded as a .jpg even when the task names a .png; any exception is
			// swallowed, and the view keeps whatever image the layout gave it.
			iconImage.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir
					+ Paths.interfaceDir
					+ this.taskData.getIcon().replace(".png", ".jpg")));
		} catch (Exception e) {}

		// Icon size 7/8 plus two margins of 1/16 equals the full row height; for a 324 row that is
		// 283 + 20 + 20 = 323 pixels after integer division.
		iconImage.getLayoutParams().width = rootView.getLayoutParams().height * 7 / 8;
		iconImage.getLayoutParams().height = rootView.getLayoutParams().height * 7 / 8;
		
		((RelativeLayout.LayoutParams)iconImage.getLayoutParams()).setMargins(rootView.getLayoutParams().height / 16,
				rootView.getLayoutParams().height / 16,
				rootView.getLayoutParams().height / 16,
				rootView.getLayoutParams().height / 16);
		
		
		// Aspect ratio of the button drawable, so the image can be scaled to a third of the button
		// height without distortion (222 → 74 tall, width 74*ratio).
		float KF = (float)buttonImage.getDrawable().getIntrinsicWidth() / (float)buttonImage.getDrawable().getIntrinsicHeight();
		
		buttonImage.getLayoutParams().height = buttonLayout.getLayoutParams().height / 3;
		buttonImage.getLayoutParams().width = (int)((float)KF *(float)buttonImage.getLayoutParams().height);

		// The count type arrives as a double and is truncated; types 7, 8 and 9 get no share
		// action. INVISIBLE rather than GONE keeps the button's space in the row.
		int countType = new Double(this.taskData.getCountType()).intValue();
		if (countType != 7 && countType != 8 && countType != 9) {
			buttonLayout.setOnClickListener(new ShareClickListener(this));
		}
		else {
			buttonLayout.setVisibility(View.INVISIBLE);
		}
		
		// Uses the translation when one exists, otherwise the raw task name; passing it through
		// Html.fromHtml and toString drops any markup tags.
		descriptionText.setText(
				Html.fromHtml(
				LocaleManager.translate(
						this.taskData.getName()
						) != null ? LocaleManager.translate(
								this.taskData.getName()
								).toString() 
									: this.taskData
										.getName()
								) .toString()
						);
		
		buttonText.setStrokeColor(Color.rgb(103, 181, 1));
		
		buttonText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonLayout.getLayoutParams().height / 3);
		buttonText.setTextColor(Color.rgb(0xff, 0xfe, 0xff));
		buttonText.setText(LocaleManager.translate("Forpurposes"));
		// The negative top padding lifts the label by 1/12 of the button height; a height of -1 is
		// MATCH_PARENT.
		buttonText.setPadding(0, -buttonLayout.getLayoutParams().height / 12, 0, 0);
		buttonText.getLayoutParams().height = -1;
		buttonText.setGravity(Gravity.CENTER);

		descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.getLayoutParams().height / 6);
		
		// Progress text prefers the task count; only when its integer part is 0 does it fall back
		// to the player count string. That string goes through Double.parseDouble, which throws on
		// non-numeric text. Example: progress 3 and count 10 give "<Performed> 3/10". If both
		// counts are 0, the text stays empty.
		String ct = "";
		if (new Double(this.taskData.getCount()).intValue() != 0) {
			ct = LocaleManager.translate("Performed") + " " + this.taskData.progress + "/" + new Double(this.taskData.getCount()).intValue();
		}
		else {
			if (new Double(Double.parseDouble(this.taskData.getPlayerCount())).intValue() != 0) {
				ct = LocaleManager.translate("Performed") + " " + this.taskData.progress + "/" + new Double(Double.parseDouble(this.taskData.getPlayerCount())).intValue();
			}
		}
		
		completeText.setText(ct);
		completeText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));		
		completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rootView.getLayoutParams().height / 6);		
		completeText.setPadding(rootView.getLayoutParams().height / 6, 0, rootView.getLayoutParams().height / 3, 0);
		
		descriptionText.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		
		// -1 marks "no requirement"; a value is read only when its key is present, which avoids
		// unboxing a null Integer.
		int thiefSkillReq = -1;
		int fightSkillReq = -1;
		
		if (craftCounts != null) {
			if (craftCounts.values.get("craft1") != null) {
				thiefSkillReq = craftCounts.values.get("craft1");
			}
			
			if (craftCounts.values.get("craft4") != null) {
				fightSkillReq = craftCounts.values.get("craft4");
			}
		}
		
		((LinearLayout.LayoutParams)reqText2.getLayoutParams()).topMargin = (int) (displaySize.y * 0.01f);
	
		Logger.debug("QuestTask", "Fight: " + fightSkillReq + " Thief: " + thiefSkillReq + 
				" YourFight: " + Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.FIGHT) + 
				" YourGrub: " + Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.THIEF));

		// Requirement lines are shown only for unfinished tasks whose skill requirement is not yet met
		if (!this.taskData.done && (fightSkillReq > 0 || thiefSkillReq > 0) && this.taskData.getTargetId() > 0) {
			// Fight requirements apply only to count type 1, and thief requirements only to count
			// type 2. Example: fight requirement 5, player fight mastery 3 and count type 1 show
			// "NeedSkill" with "@?" replaced by the translated "fighter", then " 5", then the
			// player's current 3 in the hint.
			if (fightSkillReq > Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.FIGHT) && new Double(this.taskData.getCountType()).intValue() == 1 ||
					thiefSkillReq > Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.THIEF) && new Double(this.taskData.getCountType()).intValue() == 2) {
				String s = LocaleManager.translate("NeedSkill");	
				
				if (fightSkillReq > 0 && new Double(this.taskData.getCountType()).intValue() == 1) {
					String s1 = LocaleManager.translate("fighter");
					s = s.replace("@?", s1);
					
					reqText1.setText(s);
					reqText2.setText(" " + String.valueOf(fightSkillReq));
					reqText3.setText("  (" + LocaleManager.translate("YouHaveHint").replace("@?", String.valueOf(Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.FIGHT))) + ")");
					
					s = s + "  ";
								
				}
				else if (thiefSkillReq > 0 && new Double(this.taskData.getCountType()).intValue() == 2) {
					String s1 = LocaleManager.translate("theif");
					s = s.replace("@?", s1);
					// The thief branch puts the spacing after the label, while the fight branch
					// puts it before the number in reqText2.
					reqText1.setText(s + "  ");
					reqText2.setText(String.valueOf(thiefSkillReq));
					reqText3.setText("  (" + LocaleManager.translate("YouHaveHint").replace("@?", String.valueOf(Game.instance.getLevel().getPlayer().appearance.getMastery(StatType.THIEF))) + ")");
				}
			}
			else {
				// Hidden when the player already meets the requirement or the count type does not
				// match the requirement's skill.
				reqText1.setVisibility(View.GONE);
				reqText2.setVisibility(View.GONE);
				reqText3.setVisibility(View.GONE);
			}
		}
		else {
			reqText1.setVisibility(View.GONE);
			reqText2.setVisibility(View.GONE);
			reqText3.setVisibility(View.GONE);
		}
		
		
		// A task already done at build time is drawn finished right away; its requirement lines
		// were already hidden by the outer else.
		if (taskData.done) {
			markComplete();
		}
	}

	/**
	 * Switches to the green background, turns the button into a check mark and posts a
	 * ResultRunnable for this box to the UI thread.
	 */
	private void markComplete() {
		rootView.setBackgroundResource(R.drawable.m_quest_box_backround_green);	
		buttonLayout.setBackgroundResource(R.drawable.n_check);
		Game.instance.runOnUiThread(new ResultRunnable(this));
	}
	
	/**
	 * Acts only when done has changed from false to true since the last drawn state; a task going
	 * from done back to not done changes nothing here.
	 */
	public final void updateCompletion() {
		if (completed != taskData.done && taskData.done) {
			reqText1.setVisibility(View.GONE);
			reqText2.setVisibility(View.GONE);
			reqText3.setVisibility(View.GONE);
			
			markComplete();
			completed = taskData.done;
		}
	}
	
}
