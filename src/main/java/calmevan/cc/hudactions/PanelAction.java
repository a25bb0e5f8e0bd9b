package calmevan.cc.hudactions;

/**
 * PanelRegistry.find offers this action only while its level is current.
 */
public class PanelAction {
	private int levelId;

	public PanelAction(int levelId){
		this.levelId = levelId;
	}
	
	public void run(){}
	
	public final int getLevelId(){
		return this.levelId;
	}
}
