/*
 * Toggles a PCheckBox on each click, flipping its checked flag and showing or hiding its tick icon
 * to match.
 */
package calmevan.game.huds.objects.primitive;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	
	private PCheckBox owner; 
	
	CheckBoxClickListener(PCheckBox owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (owner.checked) {
			owner.checked = false;
			owner.icon.setVisibility(View.INVISIBLE);
		}
		else {
			owner.checked = true;
			owner.icon.setVisibility(View.VISIBLE);
		}
	}
}
