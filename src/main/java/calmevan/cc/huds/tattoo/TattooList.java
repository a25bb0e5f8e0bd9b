/*
 * Builds a horizontal, scaled list of TattooBox entries for one tattoo type and adds it to a
 * parent view. The items list is given to the adapter first and filled afterwards by populate.
 * populate takes every registered artifact that passes the default shop category filter, orders
 * them with that category's comparator, and keeps those whose tattoo id matches.
 */
package calmevan.cc.huds.tattoo;

import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.artifact.TattooType;
import calmevan.shop.ShopCatalog;
import calmevan.cc.utils.IUtils.HorizontialListView;
import calmevan.cc.utils.IUtils.ItemAdapter;

public final class TattooList {

	HorizontialListView list;
	private List<TattooBox> items = new ArrayList<TattooBox>();
	private Point size;
	
	public TattooList(TattooType tattoo,ViewGroup parent,  Point size, WindowDialog2 owner) {
		
		this.size = size;
		list = new HorizontialListView(Game.instance);
		list.setItemScale(0.75F);
		list.setOnItemClickListener(new TattooItemClickListener(this));
		list.setClipChildren(false);
		list.setClipToPadding(false);
		parent.addView(list);
		// The height comes from size.y. The top margin set after populate is 24% of it, for
		// example 96 for a height of 400.
		list.getLayoutParams().height = size.y;
		
		ItemAdapter adapter = new ItemAdapter<TattooBox>(Game.instance, items);
		list.setAdapter(adapter);
		
		populate(tattoo, owner);
		((RelativeLayout.LayoutParams)list.getLayoutParams()).topMargin = (int) (list.getLayoutParams().height * 0.24F);
		
	}
	
	private void populate(TattooType tattoo,WindowDialog2 owner) {
		
		// A TreeSet keeps only one of any artifacts that the comparator ranks as equal.
		TreeSet<Artifact> master_set = new TreeSet<Artifact>(ShopCatalog.getDefaultCategory().getComparator());
		
		for(Map.Entry<Integer, Artifact>e:ArtifactRegistry.getArtifacts().entrySet()){
			if(ShopCatalog.getDefaultCategory().getFilter().matches(e.getValue()))
				master_set.add(e.getValue());
		}
		
		for(Artifact art: master_set){
			if(art.tattoo.getId()==tattoo.getId()){
				TattooBox ti = new TattooBox(art, size, owner);
				items.add(ti);
			}
		}
		
	}
}
