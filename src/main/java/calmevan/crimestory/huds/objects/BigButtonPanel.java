/*
 * Bottom panel holding two ZoomButtons, a GoodButton at the lower right and a BadButton at the
 * lower left, that act on the object being dragged (Game.getDragTarget). setEnabled swaps the
 * right button between its colored and gray images and, when loadingEnabled and buttonsReady hold,
 * shows or removes a HighlightOverlay pointing at it. confirmPlacement either places the dragged
 * object, recording a purchase event for new ones, or falls back to closeDialog, which returns or
 * disposes it. Both clear the overlay and the static buttonsReady flag, which only the constructor
 * sets back to true.
 */
package calmevan.crimestory.huds.objects;

import android.content.Context;
import android.widget.RelativeLayout;

import com.elravo.crimestory.R;

import java.util.Map;
import java.util.TreeMap;

import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.game.huds.objects.primitive.ZoomButton;
import calmevan.shop.PurchaseHelper;
import calmevan.cc.objects.ContractSprite;
import calmevan.cc.progress.PhoneManager;
import calmevan.cc.utils.view.HighlightOverlay;

public final class BigButtonPanel extends RelativeLayout {
	
	private ZoomButton rightButton;
	private ZoomButton leftButton;

	HighlightOverlay loader;

	public static boolean loadingEnabled = false;

	/**
	 * Static, so shared by all panels: true after a panel is built, false after closeDialog or
	 * confirmPlacement, which stops setEnabled from creating an overlay until a new panel exists.
	 */
	static boolean buttonsReady;

	public BigButtonPanel(Context context) {
		super(context);
				
		LayoutParams layoutParams;
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// FILL_PARENT is -1, the same value as RelativeLayout.TRUE, so these rules switch the
		// alignments on.
		layoutParams.addRule(ALIGN_PARENT_RIGHT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM, LayoutParams.FILL_PARENT);
		
		rightButton = new GoodButton(this, "");
		rightButton.setId(1);
		addView(rightButton, layoutParams); 
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(ALIGN_PARENT_LEFT, LayoutParams.FILL_PARENT);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM, LayoutParams.FILL_PARENT);
		
		leftButton = new BadButton(this, "");
		leftButton.setId(2);
		addView(leftButton, layoutParams);
		
		buttonsReady = true;
	}
	
	@Override
	public final void setEnabled(boolean buttonsEnabled) {
		if (buttonsEnabled) {
			rightButton.setImages(R.drawable.btn_good, R.drawable.btn_good);
			// Creates an overlay only when none exists, so repeated setEnabled(true) calls do not
			// stack overlays.
			if (loadingEnabled && loader == null && buttonsReady) {
				loader = new HighlightOverlay();
				loader.pointAt(rightButton.getImage());
			}
		} else {
			rightButton.setImages(R.drawable.btn_good_gray, R.drawable.btn_good_gray);
			if (loadingEnabled && loader != null && buttonsReady) {
				loader.dismiss();
				loader = null;
			}
		}
	}
	final void closeDialog() {
		// A dragged object with a target position is moved back to it and set to tile type 2; one
		// without a position is disposed.
		if (Game.instance.getDragTarget() != null) {
			if (Game.instance.getDragTarget().getTargetPosition() != null) {
				Game.instance.getDragTarget().moveTo(Game.instance.getDragTarget().getTargetPosition());
				Game.instance.getDragTarget().setTileType((byte) 2);
			} else
				Game.instance.getDragTarget().dispose();
		}
		
		HudManager.exitZoomMode();
		
		// Dismisses and drops the overlay so a later setEnabled(true) can make a new one.
		if (loader != null) {
			loader.dismiss();
			loader = null;
		}
		
		buttonsReady = false;
	}
	
	// Places the dragged object if it can be paid for, otherwise closes the dialog.
	static void confirmPlacement(BigButtonPanel panel) {
		if (Game.instance.getDragTarget() != null && Game.instance.getDragTarget().isEnabled()) {
			ContractSprite target;
			// Traced by case: with no target position (a new object) the dialog closes when its
			// money and gold cost can't be afforded; with a target position (an existing object)
			// it closes only if canAfford(0, 0) is false. target is assigned only in the first
			// case, by short-circuit.
			if ((Game.instance.getDragTarget().getTargetPosition() != null
					|| !PurchaseHelper.canAfford((target = Game.instance.getDragTarget()).getCostMoney(), target.getCostGold()))
					&& (Game.instance.getDragTarget().getTargetPosition() == null || !PurchaseHelper.canAfford(0, 0))) {
				panel.closeDialog();
			} else {
				// Only new objects, with no target position, raise the buy event with a count of 1
				// before being placed.
				if (Game.instance.getDragTarget().getTargetPosition() == null) {
					Map<String, Object> event = new TreeMap<String, Object>();
					event.put("action", "elems");
					event.put("sub_action", "buy");
					event.put("elem_id", Game.instance.getDragTarget().getBuildingId());
					event.put("count", 1);
					PhoneManager.refreshAll(event);
				}
				Game.instance.getDragTarget().place();
				Game.instance.getDragTarget().setTileType((byte) 2);
				HudManager.exitZoomMode();
			}
		}
		
		if (panel.loader != null) {
			panel.loader.dismiss();
			panel.loader = null;
		}
		
		buttonsReady = false;
	}

	/**
	 * Each ZoomButton child gets resizeX * 1.2; other children keep their scale.
	 */
	public final void scaleButtons(float resizeX) {
		float scale = (float) (resizeX * 1.2);
		
		for (int i = 0; i < getChildCount(); ++i)
			if (getChildAt(i) instanceof ZoomButton)
				((ZoomButton)getChildAt(i)).setScale(scale);
	}
}
