/*
 * Builds one area card for the map scroll. It inflates the card layout and sizes the frame, clip,
 * photo, title and ribbon as fractions of the given box size. It picks the photo, title colour and
 * ribbon from the area's status and enabled flag. The window creates one card per page and calls
 * addToContainer to put it in the scroll row. The selected flag is what the click listener checks
 * before asking the window to show its footer button.
 */
package calmevan.cc.huds.map;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import calmevan.cc.areas.Area;
import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.utils.fonts.FontFace;

/** Implementation of a single map box.
  *
  */
public final class MapBox
{
	/**
	 * BoxClickListener reads this flag. select and deselect only flip it and change nothing on
	 * screen.
	 */
	boolean selected;
	Area page;
	int pageId;
	MapWindow owner;
	private Point boxSize;
	private Point scaledSize;
	private Drawable background;
	private ImageView ribbon;
    private TextView title;
	private ImageView clip;
	private ImageView lockIcon;
    private ImageView photo;
    private RelativeLayout root;
	private View container;
	/* constructor */
	
	@SuppressWarnings("deprecation")
	public MapBox(MapWindow owner, View container, Drawable backgroundDrawable, Point boxSize, int pageId, Area page)
	{
		this.container = container;
		this.background = backgroundDrawable;
		// Copied, so the window's shared size point is not aliased.
		this.boxSize = new Point(boxSize.x, boxSize.y);
		this.page = page;
		this.pageId = pageId;
		this.owner = owner;
		// Inflated with no parent. The card gets layout params only when addToContainer adds it to
		// the container, a LinearLayout, at the scaled size.
		this.root = (RelativeLayout)Game.instance.layoutInflater.inflate(R.layout.n_map_box, null);
		this.title = (TextView)this.root.findViewById(R.id.Title);
		this.clip = (ImageView)this.root.findViewById(R.id.Clip);
		this.photo = (ImageView)this.root.findViewById(R.id.Photo);
		this.ribbon = (ImageView)this.root.findViewById(R.id.Ribbon);
		this.lockIcon = (ImageView)this.root.findViewById(R.id.LockIco);
		float ratio = (float)this.background.getIntrinsicHeight() / this.background.getIntrinsicWidth();
		this.scaledSize = new Point();
		// The card is 86% of the box height and keeps the frame image's aspect. A 600 px box and a
		// 400x500 frame give ratio 1.25, so the card is 516 px high and 412 px wide.
		this.scaledSize.y = (int)(this.boxSize.y * 0.86);
		this.scaledSize.x = (int)(this.scaledSize.y / ratio);
		this.root.setBackgroundDrawable(this.background);
		ratio = (float)this.clip.getDrawable().getIntrinsicHeight() / this.clip.getDrawable().getIntrinsicWidth();
		// The clip is 15% of the card width, with its height taken from its own aspect.
		this.clip.getLayoutParams().width = (int)(this.scaledSize.x * 0.15);
		this.clip.getLayoutParams().height = (int)(ratio * this.clip.getLayoutParams().width);
		((RelativeLayout.LayoutParams)this.clip.getLayoutParams()).setMargins(this.clip.getLayoutParams().width / 5, 0, 0, (int)(this.clip.getLayoutParams().height * 0.266));
		
		try
		{
			// The photo path reuses the area url with .png turned into .jpg. Any exception while
			// loading it, including a null url, falls back to park.jpg.
			this.photo.setImageDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + "map/" + page.url.replace(".png", ".jpg"))));
		}
		catch (Exception ex)
		{
			this.photo.setImageDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + "map/park.jpg")));
		}
		// Photo height is 68% of the card height and its width follows its aspect; it is inset 8%
		// from the card's top-left corner.
		ratio = (float)this.photo.getDrawable().getIntrinsicHeight() / this.photo.getDrawable().getIntrinsicWidth();
		this.photo.getLayoutParams().height = (int)(this.scaledSize.y * 0.68);
		this.photo.getLayoutParams().width = (int)(this.photo.getLayoutParams().height / ratio);
		((RelativeLayout.LayoutParams)this.photo.getLayoutParams()).setMargins((int)(this.scaledSize.x * 0.08), (int)(this.scaledSize.y * 0.08), 0, 0);
		// Uses the raw name when there is no translation.
		this.title.setText((LocaleManager.translate(page.name) != null ? LocaleManager.translate(page.name) : page.name));
		this.title.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		// Statuses 2 and 3 share one title colour; every other status gets the second colour.
		if (page.areaStatus == 2)
			this.title.setTextColor(-10484992);
		else if (page.areaStatus == 3)
			this.title.setTextColor(-10484992);
		else
			this.title.setTextColor(-11252663);
		// Text size in pixels is scaledSize.y/20 with integer division, so a 516 px card gives 25
		// px.
		this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.scaledSize.y / 20);
		((RelativeLayout.LayoutParams)this.title.getLayoutParams()).setMargins(0, (int)(this.scaledSize.x * 0.93), 0, 0);
		// Status 2 or 3 shows the coming-soon ribbon and any other enabled area shows the lock
		// frame. Anything else keeps the ribbon as inflated.
		if (page.areaStatus == 2 || page.areaStatus == 3 || page.enabled)
		{
			if (page.areaStatus == 2 || page.areaStatus == 3)
				this.ribbon.setImageDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + "map/coming_soon_ribbon.png")));
			else
				this.ribbon.setImageDrawable(new BitmapDrawable(TextureCache.getBitmap(Paths.graphicsDir + Paths.interfaceDir + "map/pic_frame_lock.png")));
			// The ribbon is 58% of the card height, with its width from its own aspect, placed 12%
			// down from the top.
			ratio = (float)this.ribbon.getDrawable().getIntrinsicHeight() / this.ribbon.getDrawable().getIntrinsicWidth();
			this.ribbon.getLayoutParams().height = (int)(this.scaledSize.y * 0.58);
			this.ribbon.getLayoutParams().width = (int)(this.ribbon.getLayoutParams().height / ratio);
			((RelativeLayout.LayoutParams)this.ribbon.getLayoutParams()).setMargins(0, (int)(this.scaledSize.y * 0.12), 0, 0);
		}
		// Clicks anywhere on the card go through BoxClickListener.
		this.root.setOnClickListener(new BoxClickListener(this));
	}
	
	/**
	 * The window selects page 1 after building its pages. MapSnapTask deselects every box before
	 * selecting the centred one, so one box is selected after each snap.
	 */
	public final void select()
	{
		if (!this.selected)
			this.selected = true;
		return;
	}
	
	public final void deselect()
	{
		if (this.selected)
			this.selected = false;
		return;
	}

	/* actions */
	
	public final void addToContainer()
	{
		((ViewGroup)this.container).addView(this.root, this.scaledSize.x, this.scaledSize.y);
		((LinearLayout.LayoutParams)this.root.getLayoutParams()).setMargins(this.boxSize.x / 10, 0, this.boxSize.x / 10, 0);
	}
}
