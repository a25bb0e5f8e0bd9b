/*
 * Builds a badge with a reward's name centered, its icon to the left and the gained amount to the
 * right. It credits that reward to the player while it builds. The type string, compared without
 * case, picks energy, money1, experience or artifact. For artifact, the amount is the artifact id
 * and one item is granted. Building a badge is what applies the reward, so each badge created
 * grants it again.
 */
package calmevan.cc.huds.dice;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.utils.fonts.FontFace;

final class RewardBadgeView extends RelativeLayout
{
	private DiceWindow owner;
	
	public RewardBadgeView(DiceWindow owner, String type, int amount) 
	{
		super(Game.instance);
		this.owner = owner;
		TextView text = new TextView(Game.instance);
		text.setTextColor(0xff5f4b3d);
		// Sizes scale with content height: at 480 px, the name is 30 px, the amount 32 px and the
		// icon 50 px square.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.contentHeight / 16);
		Typeface typeface = Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD);
		text.setTypeface(typeface);
		text.setGravity(Gravity.CENTER);
		// Id 1 anchors the icon to the left of the name and the amount to its right.
		text.setId(1);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		addView(text, params);

		ImageView icon = new ImageView(Game.instance);
		icon.setScaleType(ScaleType.CENTER_INSIDE);

		params = new LayoutParams((int)(owner.contentHeight / 9.5), (int)(owner.contentHeight / 9.5));
		params.addRule(RelativeLayout.LEFT_OF, 1);
		params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		addView(icon, params);

		TextView amountText = new TextView(Game.instance);
		amountText.setTextColor(0xff5f4b3d);
		amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.contentHeight / 15);
		typeface = Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD);
		amountText.setTypeface(typeface);
		amountText.setGravity(Gravity.CENTER);

		params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.RIGHT_OF, 1);
		params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		addView(amountText, params);
 
		// These are separate ifs on one string, so at most one matches; an unknown type leaves the
		// name, icon and amount empty and grants nothing.
		if (type.equalsIgnoreCase("energy"))
		{
			text.setText(LocaleManager.translate("Energy"));
			icon.setImageResource(R.drawable.resourses_energy);
			// The amount gets a leading space and plus sign: 25 becomes " +25".
			amountText.setText(" +" + amount);
			amountText.setTextColor(0xffde8737);
			Game.instance.getLevel().getPlayer().appearance.addEnergy(amount, true);
		}

		if (type.equalsIgnoreCase("money1"))
		{
			text.setText(LocaleManager.translate("Money"));
			icon.setImageResource(R.drawable.resourses_money1_ico);
			amountText.setText(" +" + amount);
			amountText.setTextColor(0xff72815e);
			Game.instance.getLevel().getPlayer().appearance.addGold(amount);
		}

		if (type.equalsIgnoreCase("experience"))
		{
			text.setText(LocaleManager.translate("Experience"));
			icon.setImageResource(R.drawable.resourses_exp);
			amountText.setText(" +" + amount);
			amountText.setTextColor(0xff72815e);
			Game.instance.getLevel().getPlayer().appearance.levelUp(amount);
		}

		if (type.equalsIgnoreCase("artifact")) 
		{
			// The amount is used as the artifact id, and the name shown is the artifact's
			// translated name.
			Artifact artifact = (Artifact) ArtifactRegistry.getArtifacts().get(amount);
			text.setText(LocaleManager.translate(artifact.name));
			// A failed image load leaves the icon blank, but the item is still granted.
			try
			{
				icon.setImageBitmap(TextureCache.getBitmap(Paths.graphicsDir+Paths.interfaceDir+artifact.image));
			}
			catch(Exception ignore)
			{}
			amountText.setText(" +1");
			amountText.setTextColor(0xffa24000);
			// One unit of the artifact with id amount is added to the player's items.
			Game.instance.getLevel().getPlayer().getItemManager().addItem(amount, 1);
		}
	}
}
