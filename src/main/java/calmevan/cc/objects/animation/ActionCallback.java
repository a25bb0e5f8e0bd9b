/*
 * Timer callback that, on tick, asks the linked action sprite to play its popup for the stored
 * artifact, passing the runnable along so the sprite can run it afterwards.
 */
package calmevan.cc.objects.animation;

import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.timer.TaskCallback;

final class ActionCallback implements TaskCallback {
	//Link to animated sprite
	private ActionSprite sprite;
		
	//Related artifact
	private final Artifact artifact;
	
	//Callback to execute
	private final Runnable callback;
	
	//Default constructor
	ActionCallback(final ActionSprite inSprite, final Artifact inArtifact, final Runnable inCallback) {
		this.sprite = inSprite;
		this.artifact = inArtifact;
		this.callback = inCallback;
	}

	@Override
	public final void onTick() {
		sprite.playPopup(artifact, callback);
	}
}
