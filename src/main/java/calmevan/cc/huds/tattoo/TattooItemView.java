/*
 * Tile for one tattoo type in the shop's tab strip: an icon, the name, a badge below the bottom
 * edge, and a dark overlay with a "Coming Soon" label. All sizes are fractions of the screen.
 * setState switches between three looks: 0 plain, 1 highlighted with the badge, 2 locked with the
 * overlay. setSize writes into the tile's layout params, so it must be called after the tile has
 * been added to a parent.
 */
package calmevan.cc.huds.tattoo;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.TattooType;
import calmevan.cc.utils.fonts.FontFace;

public final class TattooItemView extends RelativeLayout
{
	private TextView comingSoonLabel;
	private ImageView icon;
	private int state;
	private TextView nameLabel;
	private ImageView lockBadge;
	private RelativeLayout lockOverlay;
	
	public TattooItemView(Context context, TattooType tattoo, Point screenSize)
	{
		super(context);
		
		setClipChildren(false);
		setClipToPadding(false);
		
		icon = new ImageView(Game.instance);
		addView(icon);
		float ps = 0;
		// The icon drawable comes from the stats TattooType with the same id. Any failure is
		// swallowed and leaves ps at 0, which gives the icon width 0.
		try{
			icon.setImageDrawable(calmevan.cc.utils.stats.TattooType.fromTypeId(tattoo.getId()).getDrawable());
			ps = (float)this.icon.getDrawable().getIntrinsicWidth()/this.icon.getDrawable().getIntrinsicHeight();
		}catch(Exception e){}
		// These params exist only because the icon was added above; before addView,
		// getLayoutParams returns null.
		icon.getLayoutParams().height = (int) (screenSize.y * 0.08375F);
		// The width keeps the drawable's aspect ratio. For example, a 200x100 image at screen
		// height 1280 gives height 107 and width 214.
		icon.getLayoutParams().width = (int) (ps * icon.getLayoutParams().height);
		
		((RelativeLayout.LayoutParams)icon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		((RelativeLayout.LayoutParams)icon.getLayoutParams()).topMargin = (int) (screenSize.y * 0.02F);
		
		nameLabel = new TextView(Game.instance);
		addView(nameLabel);
		nameLabel.setText(tattoo.getName());
		nameLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.0315F);
		nameLabel.setTextColor(0xff2a4302);
		
		((RelativeLayout.LayoutParams)nameLabel.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		((RelativeLayout.LayoutParams)nameLabel.getLayoutParams()).topMargin = (int) (screenSize.y * 0.09546875F);
		
		lockBadge = new ImageView(Game.instance);
		addView(lockBadge);
		lockBadge.setImageResource(R.drawable.n_promo_begunok);
		lockBadge.setVisibility(View.GONE);
		// ps is reused here for the badge's own width-to-height ratio.
		ps = (float)lockBadge.getDrawable().getIntrinsicWidth()/lockBadge.getDrawable().getIntrinsicHeight();
		lockBadge.getLayoutParams().height = (int) (screenSize.y * 0.03265625F);
		lockBadge.getLayoutParams().width = (int) (ps * lockBadge.getLayoutParams().height);
		((RelativeLayout.LayoutParams)lockBadge.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		((RelativeLayout.LayoutParams)lockBadge.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		((RelativeLayout.LayoutParams)lockBadge.getLayoutParams()).bottomMargin = (int) (-screenSize.y * 0.012F);
		
		// The overlay and its label start out visible. States 0 and 1 hide both; state 2 shows the
		// overlay but leaves the label's visibility as it was.
		lockOverlay = new RelativeLayout(Game.instance);
		addView(lockOverlay);
		
		comingSoonLabel = new TextView(Game.instance);
		lockOverlay.addView(comingSoonLabel);
		comingSoonLabel.setTextColor(0xffc73100);
		comingSoonLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y * 0.03f);
		comingSoonLabel.setText("Coming Soon");
		comingSoonLabel.setGravity(Gravity.CENTER);
		comingSoonLabel.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		((RelativeLayout.LayoutParams)comingSoonLabel.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, -1);
	}
	
	/**
	 * Returns the last value passed to setState, or 0 before any call.
	 */
	public final int getState(){
		return state;
	}
	
	/**
	 * The overlay takes 88% of the width with a 4% left margin, which centres it. For example,
	 * width 164 gives an overlay of 144 at margin 6. Its 30% height is replaced by wrap-content in
	 * state 2.
	 */
	public final void setSize(float width, float height)
	{
		getLayoutParams().width = (int) width;
		getLayoutParams().height = (int) height;
		lockOverlay.getLayoutParams().width = (int) (getLayoutParams().width * 0.88F);
		lockOverlay.getLayoutParams().height = (int) (height * 0.3F);
		((RelativeLayout.LayoutParams)lockOverlay.getLayoutParams()).leftMargin = (int) (getLayoutParams().width * 0.04F);
		((RelativeLayout.LayoutParams)lockOverlay.getLayoutParams()).addRule(RelativeLayout.ALIGN_LEFT, -1);
	}
	
	@SuppressWarnings("deprecation")
	public final void setState(int newState)
	{
		// Values other than 0, 1 and 2 change no visuals but are still stored as the state. Only
		// states 1 and 2 set the name color, so state 0 keeps whichever color was set last.
		switch (newState)
		{
			case 0:
				setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + "n_tattoo_tub_up.png")));
				lockBadge.setVisibility(View.GONE);
				lockOverlay.setVisibility(View.GONE);
				comingSoonLabel.setVisibility(View.GONE);
				setClipChildren(false);
				setClipToPadding(false);
				break;
			case 1:
				setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + "n_tattoo_tub_over.png")));
				lockBadge.setVisibility(View.VISIBLE);
				lockOverlay.setVisibility(View.GONE);
				comingSoonLabel.setVisibility(View.GONE);
				nameLabel.setTextColor(0xff432700);
				setClipChildren(false);
				setClipToPadding(false);
				break;
			case 2:
				setBackgroundDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.standardDir + "n_tattoo_tub_lock.png")));
				lockBadge.setVisibility(View.GONE);
				nameLabel.setTextColor(0xffffffff);
				lockOverlay.setVisibility(View.VISIBLE);
				// Clipping is turned on here and off in the other states. While it is on, the
				// overlay is cut to the tile bounds and the badge's negative margin cannot show
				// outside them.
				setClipChildren(true);
				setClipToPadding(true);
				lockOverlay.setBackgroundColor(0xbb000000);
				lockOverlay.getLayoutParams().height = -2;
				((RelativeLayout.LayoutParams)lockOverlay.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, -1);
				break;
			default:
				break;
		}
		state = newState;
	}
}
