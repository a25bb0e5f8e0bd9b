/*
 * Builds one titled section of the player profile from an inflated block layout and fills it with
 * StatRow entries. The reputation constructor adds reputation StatTypes and positive TattooTypes,
 * the characteristics constructor adds every SkillType, and the skills constructor adds
 * non-reputation StatTypes whose rows get train buttons tied to a dialog. Each constructor styles
 * the header from the same size and then posts a task that adds rootView to the outer layout on
 * the UI thread. The rows are kept so refresh can update every value in place.
 */
package calmevan.cc.huds.stats;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elravo.crimestory.R;

import java.util.LinkedList;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.text.StrokeTextView;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.SkillType;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class StatsBlock
{
	/**
	 * Package-visible, like layoutParams, so the attach tasks can add this view to the outer
	 * layout.
	 */
	View rootView;
	private StrokeTextView nameView;
	private FrameLayout headerFrame;
	private FrameLayout listFrame;
	private LinearLayout statesList;
	LinearLayout.LayoutParams layoutParams;
	
	public StatsBlock(final LinearLayout layout, final int size)
	{
		rootView=Game.instance.getLayoutInflater().inflate(R.layout.profile_states_block, null);
		this.headerFrame=(FrameLayout)rootView.findViewById(R.id.HeaderFrame);
		this.nameView=(StrokeTextView)rootView.findViewById(R.id.BlockName);
		this.nameView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		this.listFrame=(FrameLayout)rootView.findViewById(R.id.ListFrame);
		this.statesList=(LinearLayout)rootView.findViewById(R.id.StatesList);
		this.layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Negative vertical margins of 3px make neighbouring blocks overlap slightly.
		layoutParams.setMargins(0, -3, 0, -3);
		
		// The header is half the size high, with text at 0.38 of the size pulled up by 0.085 of
		// it. For size 200 that gives a 100px header, 76px text and a -17 top margin.
		this.headerFrame.getLayoutParams().height=(int)(0.5F*size);
		this.nameView.setStrokeColor(0xff555555);
		this.nameView.setTextColor(0xffffffff);
		this.nameView.setStrokeWidth(4);
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.38F*size);
		((FrameLayout.LayoutParams)this.nameView.getLayoutParams()).setMargins(0, (int)(-0.085*size), 0, 0);
		
		this.nameView.setText(LocaleManager.translate("reputationHeader"));
		
		for(final StatType stat : StatType.values())
		{
			// Each row's base size is size/3.25 truncated, so 61 for size 200.
			if(stat.isReputation()) rows.add(new StatRow(stat, this.statesList, (int)(size/3.25)));
		}
		
		for(final TattooType stat : TattooType.values())
		{
			if(stat.isPositive()) rows.add(new StatRow(stat, this.statesList, (int)(size/3.25)));
		}
		
		// runOnUiThread runs the task at once on the UI thread or queues it from any other thread,
		// and every row already exists by then.
		Game.instance.runOnUiThread(new ReputationBlockAttachTask(this, layout));
	}
	
	/**
	 * Declared after the first constructor but initialised before any constructor body runs, so
	 * the loops can add to it.
	 */
	private LinkedList<StatRow> rows=new LinkedList<StatRow>();
	
	public StatsBlock(final LinearLayout layout, final int size, final byte kind)
	{
		rootView=Game.instance.getLayoutInflater().inflate(R.layout.profile_states_block, null);
		this.headerFrame=(FrameLayout)rootView.findViewById(R.id.HeaderFrame);
		this.nameView=(StrokeTextView)rootView.findViewById(R.id.BlockName);
		this.nameView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		this.listFrame=(FrameLayout)rootView.findViewById(R.id.ListFrame);
		this.statesList=(LinearLayout)rootView.findViewById(R.id.StatesList);
		this.layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, -3, 0, -3);
		
		this.headerFrame.getLayoutParams().height=(int)(0.5F*size);
		this.nameView.setStrokeColor(0xff555555);
		this.nameView.setTextColor(0xffffffff);
		this.nameView.setStrokeWidth(4);
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.38F*size);
		((FrameLayout.LayoutParams)this.nameView.getLayoutParams()).setMargins(0, (int)(-0.085*size), 0, 0);
		
		this.nameView.setText(LocaleManager.translate("Characteristics"));
		
		// One row per SkillType with no filter, in enum order.
		for(final SkillType stat : SkillType.values())
		{
			rows.add(new StatRow(stat, this.statesList, (int)(size/3.25)));
		}
		
		Game.instance.runOnUiThread(new CharacteristicsBlockAttachTask(this, layout));
	}
	
	/**
	 * The dialog is passed to each row so that row's train button can close it.
	 */
	public StatsBlock(final LinearLayout layout, final int size, final WindowDialog2 dialog)
	{
		rootView=Game.instance.getLayoutInflater().inflate(R.layout.profile_states_block, null);
		this.headerFrame=(FrameLayout)rootView.findViewById(R.id.HeaderFrame);
		this.nameView=(StrokeTextView)rootView.findViewById(R.id.BlockName);
		this.nameView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.STEBIOS));
		this.listFrame=(FrameLayout)rootView.findViewById(R.id.ListFrame);
		this.statesList=(LinearLayout)rootView.findViewById(R.id.StatesList);
		this.layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, -3, 0, -3);
		
		this.headerFrame.getLayoutParams().height=(int)(0.5F*size);
		this.nameView.setStrokeColor(0xff555555);
		this.nameView.setTextColor(0xffffffff);
		this.nameView.setStrokeWidth(4);
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.38F*size);
		((FrameLayout.LayoutParams)this.nameView.getLayoutParams()).setMargins(0, (int)(-0.085*size), 0, 0);
		
		this.nameView.setText(LocaleManager.translate("skills"));
		
		for(final StatType stat : StatType.values())
		{
			if(!stat.isReputation()) rows.add(new StatRow(stat, this.statesList, (int)(size/3.25), dialog));
		}
		
		Game.instance.runOnUiThread(new SkillsBlockAttachTask(this, layout));
	}
	
	/**
	 * Updates the rows in insertion order; the header text stays as set.
	 */
	public final void refresh()
	{
		for(final StatRow row : rows)
		{
			row.refresh();
		}
	}
}
