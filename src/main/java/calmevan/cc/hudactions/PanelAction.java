package calmevan.cc.hudactions;

/**
 * The id is a level id; PanelRegistry.find offers this action only while that level is current.
 */
public class PanelAction {
	private int id;

	public PanelAction(int panel_id){
		this.id = panel_id;
	}
	
	public void run(){}
	
	public final int getId(){
		return this.id;
	}
}
