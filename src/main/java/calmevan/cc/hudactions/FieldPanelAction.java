/*
 * Panel action bound to level 110 that initialises the map window views when run.
 */
package calmevan.cc.hudactions;

import calmevan.cc.huds.map.MapWindow;

public final class FieldPanelAction extends PanelAction{
	public FieldPanelAction(){
		super(110);
	}
	
	public final void run(){
		MapWindow.initViews();
	}
}
