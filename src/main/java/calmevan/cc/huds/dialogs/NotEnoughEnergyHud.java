/*
 * Shows a singleton window with a horizontal strip of the artifacts that PositiveDataFilter
 * accepts, ordered by DataItemComparator, under a title and a subheader strip. open builds the
 * window only when none exists and then displays it. onDismissed clears the instance, so the next
 * open builds a new window. Taps on the strip go to BadgeItemClickListener.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravo.crimestory.R;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;

import calmevan.cc.game.Game;
import calmevan.cc.locale.LocaleManager;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.game.huds.objects.primitive.InventoryBox;
import calmevan.shop.SortTab;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.ItemAdapter;
import calmevan.cc.utils.fonts.FontFace;

public final class NotEnoughEnergyHud extends ScreenWindow
{
	private static NotEnoughEnergyHud instance;
	/**
	 * Callback from the open call that created this window; later opens made while the window
	 * exists keep the first callback.
	 */
	Runnable callback;

	private NotEnoughEnergyHud(Runnable callbackOnAdd)
	{
		callback = callbackOnAdd;
		contentLayout.setBackgroundDrawable(makeBackground());
		// The header holds the title plus the y/10 subheader added below; the footer is y/6.5,
		// e.g. 73 px for a 480 px tall window.
		setHeaderHeight(screenSize.y / 10 + screenSize.y / 7);
		footerLayout.getLayoutParams().height = (int) (screenSize.y / 6.5);
		footerLayout.setVisibility(View.VISIBLE);
		setTitle(LocaleManager.translate("notEnoughEnergy"));

		final HorizontialListView shop = new HorizontialListView(Game.instance);
		shop.setItemScale(0.75f);
		shop.setClipToPadding(false);
		shop.setClipChildren(false);
		shop.setPadding(5, 5, 5, 5);

		RelativeLayout.LayoutParams lp;
		// -2 is WRAP_CONTENT and -1 is MATCH_PARENT; the strip spans from below the header to the
		// bottom of the root.
		lp = new RelativeLayout.LayoutParams(-2, -1);
		lp.addRule(RelativeLayout.BELOW, R.id.Header);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		lp.setMargins(0, 6, 0, 3);
		rootLayout.addView(shop, lp);
		final TextView tv = new TextView(Game.instance);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.y / 25);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, screenSize.y / 10);
		// The subheader is pinned to the header's bottom edge, under the title.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		headerLayout.addView(tv, lp);
		tv.setTypeface(Game.instance.getResourceLoader().getTypeface(FontFace.TAHOMABOLD));
		tv.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF84583B, 0xFF5D3A26}));
		tv.setTextColor(0xFFFAF5A1);
		tv.setText(LocaleManager.translate("AddEnergyHeader"));
		tv.setGravity(Gravity.CENTER);

		SortTab sort = new SortTab(LocaleManager.translate("shop_energy"), new PositiveDataFilter(this), new DataItemComparator(this));
		populateShop(sort, shop);
	}

	public static void open(Runnable callback)
	{
		if (instance == null)
			instance = new NotEnoughEnergyHud(callback);
		instance.display();
	}

	private void populateShop(final SortTab provider, HorizontialListView shop)
	{
		// The TreeSet orders artifacts by the tab's comparator and keeps only one of any artifacts
		// the comparator rates as equal.
		final TreeSet<Artifact> items = new TreeSet<Artifact>(provider.getComparator());
		final Map<Integer, Artifact> allItems = ArtifactRegistry.getArtifacts();

		for (final Artifact item : allItems.values())
		{
			if (provider.getFilter().matches(item))
				items.add(item);
		}
		ArrayList<InventoryBox> cont = new ArrayList<InventoryBox>();
		final ItemAdapter<InventoryBox> adapter = new ItemAdapter<InventoryBox>(Game.instance, cont);
		// Each box is given the height left after subtracting the header and footer heights read
		// from their layout params.
		for (final Artifact value : items)
			cont.add(new InventoryBox(screenSize.y - headerLayout.getLayoutParams().height - footerLayout.getLayoutParams().height, value, true, true, this));

		shop.setAdapter(adapter);
		shop.setOnItemClickListener(new BadgeItemClickListener(this));
	}

	@Override
	public void onDismissed()
	{
		instance = null;
	}
}
