/*
 * Listener for a whole waypoint walk: at start it switches the body to animation 6, and at the end
 * it clears the body's modifier, restarts its loop and runs the path callback.
 */
package calmevan.cc.objects.animation;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.util.modifier.IModifier;

@SuppressWarnings("rawtypes")
final class EntityMoveListener implements IEntityModifierListener {
	//Link to moving path modifier
	private WaypointPathModifier path;
	
	//Data for path graph
	private final PathSpec spec;
	
	/** Default constructor */
	EntityMoveListener(final WaypointPathModifier inPath, final PathSpec inSpec) {
		this.path = inPath;
		this.spec = inSpec;
	}

	@Override
	public final void onModifierFinished(final IModifier pModifier, final IEntity pItem) {
		// Passing the finish on to the path modifier lets listeners registered on
		// WaypointPathModifier itself hear that the walk ended.
		path.onModifierFinished(pItem);
		spec.target.getBody().modifier = null;
		spec.target.getBody().startLoop();
		
		//Execute on a separate thread
		if (spec.callback != null) new Thread(new RunnableForwarder4(this, spec)).start();
	}

	@Override
	public final void onModifierStarted(final IModifier pModifier, final IEntity pItem) {
		path.onModifierStarted(pItem);
		
		//Walking animation
		spec.target.getBody().setAnimIndex(6);
	}
}
