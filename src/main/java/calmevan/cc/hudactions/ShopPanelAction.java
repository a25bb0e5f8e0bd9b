/*
 * Action bound to level 57 that opens the skill shop's default view when run.
 */
package calmevan.cc.hudactions;

import calmevan.cc.huds.skillshop.SkillShop;

public final class ShopPanelAction extends PanelAction{
	public ShopPanelAction(){
		super(57);
	}
	
	public final void run(){
		SkillShop.showDefault();
	}
}
