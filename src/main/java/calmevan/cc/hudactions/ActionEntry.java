/*
 * Pairs a numeric type id with the action PanelRegistry.find returns for it.
 */
package calmevan.cc.hudactions;

public final class ActionEntry {
	public int id;
	public PanelAction action;
	
	public ActionEntry(int id, PanelAction action){
		this.id=id;
		this.action=action;
	}
}
