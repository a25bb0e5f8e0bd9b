/*
 * Builds one row of a stats list from an inflated layout, with a name, a value and an icon all
 * scaled from one pixel size, and appends it to the given list. Each public constructor first runs
 * the private sizing constructor. It then fills the row from a StatType (with or without a
 * training button), a TattooType or a SkillType, reading values from the player's appearance. The
 * enum is kept so refresh can re-read the current value later. When a value is unavailable, the
 * row shows a translated placeholder in a smaller font.
 */
package calmevan.cc.huds.stats;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.game.huds.objects.primitive.PImageButton;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;
import calmevan.cc.utils.stats.SkillType;
import calmevan.cc.utils.stats.StatType;
import calmevan.cc.utils.stats.TattooType;

public final class StatRow
{
	private View rootView;
	private TextView nameView;
	private TextView countView;
	private LinearLayout statLayout;
	private LinearLayout.LayoutParams layoutParams;
	private ImageView iconView;
	
	/**
	 * Base pixel size; text size, margins, icon size and button width are all derived from it.
	 */
	private int size;
	/**
	 * Stored as a plain Enum so refresh can tell by instanceof which of the three kinds the row
	 * shows.
	 */
	private Enum stat;
	
	private StatRow(final int size)
	{
		// Inflated without a parent, so the row's own layoutParams decide its width when it is
		// added to the list.
		rootView=Game.instance.getLayoutInflater().inflate(R.layout.pl_profile_statistics, null);
		this.size=size;
		this.nameView=(TextView)rootView.findViewById(R.id.StatName);
		this.nameView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		this.countView=(TextView)rootView.findViewById(R.id.StatCount);
		this.countView.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		this.statLayout=(LinearLayout)rootView.findViewById(R.id.StatLayout);
		// Rows fill the list's width. The inner stat layout gets side margins of three sizes, so
		// 30px each for size 10, and the cast on the next line requires a RelativeLayout parent.
		this.layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		((RelativeLayout.LayoutParams)this.statLayout.getLayoutParams()).setMargins(3*size, 0, 3*size, 0);
		this.iconView=(ImageView)rootView.findViewById(R.id.StatIcon);
		
		this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.nameView.setTextColor(-16777216);
		this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		this.countView.setTextColor(-8309477);
		// The icon is a square 1.5 sizes wide (15px for size 10). Negative margins pull it out by
		// half a size on the left and a third of a size top and bottom (-5 and -3 for size 10),
		// and the next line's cast requires a FrameLayout parent.
		this.iconView.getLayoutParams().height=this.iconView.getLayoutParams().width=(int)(size*1.5);
		((FrameLayout.LayoutParams)this.iconView.getLayoutParams()).setMargins(-size/2, -size/3, 0, -size/3);
	}
	
	public StatRow(final StatType stat, final LinearLayout statesList, final int size)
	{
		this(size);
		
		this.stat=stat;
		
		this.nameView.setText(stat.getLocalizedName());
		
		// An unimplemented stat shows the translated developing text at 0.7 of the size instead of
		// a mastery number.
		if(stat.isImplemented())
			this.countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getMastery(stat)));
		else
		{
			this.countView.setText(LocaleManager.translate("developing"));
			this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)size*0.7F);
		}
		
		this.iconView.setImageResource(stat.getIconRes());
		
		// The row adds itself to the list, so creating a StatRow is enough to display it.
		statesList.addView(rootView, layoutParams);
	}
	
	public StatRow(final StatType stat, final LinearLayout statesList, final int size, final WindowDialog2 d)
	{
		this(size);
		
		this.stat=stat;
		
		this.nameView.setText(stat.getLocalizedName());
		
		if(stat.isImplemented())
			this.countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getMastery(stat)));
		else
		{
			this.countView.setText(LocaleManager.translate("developing"));
			this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)size*0.7F);
		}
		
		// The train button is shown only for implemented, non-reputation stats whose getValue(0)
		// is nonzero; otherwise its container's visibility is left as inflated.
		if(stat.isImplemented()&&!stat.isReputation()&&stat.getValue(0)!=0)
		{
			final PImageButton button=(PImageButton)rootView.findViewById(R.id.button);
			// The button is seven sizes wide with a right margin of three sizes, and making its
			// parent visible reveals it.
			button.getLayoutParams().width=7*size;
			button.setNormalResource(R.drawable.n_button_train);
			((RelativeLayout.LayoutParams)button.getLayoutParams()).rightMargin=3*size;
			((View)button.getParent()).setVisibility(View.VISIBLE);
			
			final TextView train=(TextView)rootView.findViewById(R.id.train);
			train.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.65F*(float)size);
			train.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
			train.setText(LocaleManager.translate("learn"));
			
			// Pressing the button runs TrainClickHandler, which dismisses d and starts training
			// for this stat.
			button.setPressAction(new TrainClickHandler(this, d, stat));
		}
		
		this.iconView.setImageResource(stat.getIconRes());
		
		statesList.addView(rootView, layoutParams);
	}
	
	public StatRow(final TattooType stat, final LinearLayout statesList, final int size)
	{
		this(size);
		
		this.stat=stat;
		
		this.nameView.setText(stat.getLocalizedName());
		this.countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getReputation(stat)));
		
		// The number is set first and then replaced when the reputation is -1, with the developing
		// text at 0.8 of the size.
		if(Game.instance.getLevel().getPlayer().appearance.getReputation(stat)==-1)
		{
			this.countView.setText(LocaleManager.translate("developing"));
			this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.8F*(float)size);
		}
		
		this.iconView.setImageResource(stat.getIconRes());
		
		statesList.addView(rootView, layoutParams);
	}
	
	public StatRow(final SkillType stat, final LinearLayout statesList, final int size)
	{
		this(size);
		
		this.stat=stat;
		
		this.nameView.setText(stat.getLocalizedName());
		this.countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getSkillValue(stat)));
		
		// Same -1 rule as for tattoos, but the placeholder font uses the 0.7 factor.
		if(Game.instance.getLevel().getPlayer().appearance.getSkillValue(stat)==-1)
		{
			this.countView.setText(LocaleManager.translate("developing"));
			this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.7F*(float)size);
		}
		
		this.iconView.setImageResource(stat.getIconRes());
		
		statesList.addView(rootView, layoutParams);
	}
	
	/**
	 * Re-reads the value for whichever enum kind the row holds, with the same rules and font
	 * factors as the matching constructor. The text size is only ever reduced here, never reset to
	 * size.
	 */
	public final void refresh()
	{
		if(stat instanceof TattooType)
		{
			countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getReputation((TattooType)stat)));
			
			if(Game.instance.getLevel().getPlayer().appearance.getReputation((TattooType)stat)==-1)
			{
				countView.setText(LocaleManager.translate("developing"));
				countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.8F*(float)size);
			}
		}
		
		if(stat instanceof StatType)
		{
			if(((StatType)stat).isImplemented())
				countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getMastery((StatType)stat)));
			else
			{
				countView.setText(LocaleManager.translate("developing"));
				countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.7F*(float)size);
			}
		}
		
		if(stat instanceof SkillType)
		{
			countView.setText(String.valueOf(Game.instance.getLevel().getPlayer().appearance.getSkillValue((SkillType)stat)));
			
			if(Game.instance.getLevel().getPlayer().appearance.getSkillValue((SkillType)stat)==-1)
			{
				countView.setText(LocaleManager.translate("developing"));
				countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.7F*(float)size);
			}
		}
	}
}
