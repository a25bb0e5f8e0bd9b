/*
 * Zoom-style button drawn with the frame and good-button drawables; releasing it passes its owning
 * panel to BigButtonPanel.confirmPlacement.
 */
package calmevan.crimestory.huds.objects;

import com.elravo.crimestory.R;

import calmevan.game.huds.objects.primitive.ZoomButton;

final class GoodButton extends ZoomButton {

	private BigButtonPanel owner; 

	GoodButton(BigButtonPanel owner, String text) {
		super(R.drawable.frame, R.drawable.btn_good, R.drawable.btn_good, text);
		this.owner = owner;
	}
	
	@Override
	public final void onReleased() {
		BigButtonPanel.confirmPlacement(owner);
	}
}
