/*
 * Handles touches on the sell button. Pressing swaps to the highlighted drawable. Releasing closes
 * the overlay with zoom restored and opens a translated demolish dialog. SellConfirmTask and
 * SellCancelTask are passed as the yes and cancel actions.
 */
package calmevan.cc.building;

import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.huds.dialogs.MessageDialog;
import calmevan.cc.locale.LocaleManager;

final class SellTouchListener implements View.OnTouchListener {
	/**
	 * Package-visible because SellConfirmTask reaches the building through it.
	 */
	final BuildingOverlay overlay;

	SellTouchListener(final BuildingOverlay overlay) 
	{
		this.overlay = overlay;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) 
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN) 
		{
			overlay.sellButton.setBackgroundResource(R.drawable.building_sell_over);
		}
			
		if (event.getAction() == MotionEvent.ACTION_UP) 
		{
			overlay.sellButton.setBackgroundResource(R.drawable.building_sell_up);
			overlay.hide(true);
			SoundManager.playClick();
			// The message is the translated "DoYouWantToDemolish" text, a space, the building's
			// translated title and a question mark.
			MessageDialog.showMessage(LocaleManager.translate("Demolish"),
				(new SpannableStringBuilder(LocaleManager.translate("DoYouWantToDemolish")).append(" ").append(LocaleManager.translate(overlay.building.getTitleKey())).append("?")),
				LocaleManager.translate("Yes"), LocaleManager.translate("Cancel"),
				new SellConfirmTask(this), new SellCancelTask(this));
		}
		// Consuming ACTION_DOWN keeps ACTION_UP coming to this view.
		return true;
	}
}
