/*
 * Keeps a static list of type-id-to-action entries. find returns the first entry whose id matches
 * and whose action's level equals the current game level, or null if no level is loaded.
 */
package calmevan.cc.hudactions;

import java.util.ArrayList;

import calmevan.cc.game.Game;

public final class PanelRegistry {
	private static ArrayList<ActionEntry> entries = new ArrayList<ActionEntry>();
	
	public static PanelAction find(int typeId){
		if(Game.instance.getLevel()!=null){
			for(ActionEntry e : entries){
				if(e.id == typeId && e.action.getLevelId() == Game.instance.getLevel().getLevelId())
					return e.action;
			}
		}
		return null;
	}
	
	public static void registerAll(){
		entries.add(new ActionEntry(5, new FieldPanelAction()));
		entries.add(new ActionEntry(14, new ShopPanelAction()));
		// Id 14 is registered twice, and the two entries are told apart by level (57 and 105). As
		// a result, find returns whichever one belongs to the current level.
		entries.add(new ActionEntry(14, new NearbyObjectAction()));
	}
	
	public static void clear(){
		entries = new ArrayList<ActionEntry>();
	}
}
