/*
 * Action bound to level 105 that looks up game object 14. Only when that object is a Placeable2
 * does it pass it to DiceWindow.show3; otherwise it does nothing.
 */
package calmevan.cc.hudactions;

import calmevan.cc.huds.dice.DiceWindow;
import calmevan.cc.objects.GameObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.utils.ObjectUtils;

public final class NearbyObjectAction extends PanelAction{
	public NearbyObjectAction(){
		super(105);
	}
	
	public final void run(){
		GameObject go = ObjectUtils.findObjectById(14);
		if(go!=null && go instanceof Placeable2){
			DiceWindow.show3((Placeable2)go);
		}
	}
}
