/*
 * Zoom-style button drawn with the frame and bad-button drawables; releasing it closes the dialog
 * of its owning big-button panel.
 */
package calmevan.crimestory.huds.objects;

import com.elravo.crimestory.R;

import calmevan.game.huds.objects.primitive.ZoomButton;

final class BadButton extends ZoomButton {

	private BigButtonPanel owner; 

	BadButton(BigButtonPanel owner, String text) {
		super(R.drawable.frame, R.drawable.btn_bad, R.drawable.btn_bad, text);
		this.owner = owner;
	}
		
	@Override
	public final void onReleased() {
		owner.closeDialog();
	}
}
