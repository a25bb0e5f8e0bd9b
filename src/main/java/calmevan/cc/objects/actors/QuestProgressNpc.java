/*
 * An Npc that shows a speech-bubble icon holding an item image, plus a progress bar with a
 * percentage label. It starts active, selected and not wandering. During a critical alert its
 * update triggers the pursuit's swat instead of the approach, and object 4002 never wanders.
 * Npc.moveTo skips its random alert and label placement for this type.
 */
package calmevan.cc.objects.actors;

import calmevan.cc.objects.AlertManager;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.assets.TextureCache;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;

public final class QuestProgressNpc extends Npc {
	private String imagePath = "";
	private final int barWidth = 52;
	private ChangeableText percentText;
	private Sprite barSprite;
	
	public QuestProgressNpc (final TileCoord position, int objectId, final String resourceName) {
		super (position, objectId, resourceName);
		active = true;
		selected = true;
		wandering = false;
	}
	
	public final void updateProgressBar() {
		// Integer division: for example, a value of 30 out of 120 gives 25%, so the bar is 25 * 52
		// / 100 = 13 px wide.
		final int percent = getCurrentValue() * 100 / getMaxHealth();
		final int newWidth = (int) percent * barWidth / 100;
		barSprite.setWidth(newWidth);
		percentText.setText(Math.round(percent) + "%");
        percentText.setPosition(getIcon().getWidth() / 2 - percentText.getWidth() / 2, 50);
        
	}
	
	@Override
	public final void onUpdate() {
		if (AlertManager.isCriticalAlert()) {
			AlertManager.getPursuit().triggerSwat();
		} else {
			super.onUpdate();
		}
	}
	
	@Override
	protected final Sprite createIcon() {
		final Sprite icon = new Sprite(0, 0, TextureCache.getRegion("other/chars/bubble.jpg"));
		final Sprite iconItem = new Sprite(28, 28, TextureCache.getRegion(imagePath));
		offset.x = -22;
		offset.y = -10;
		icon.setScale(0.65f);
		icon.attachChild(iconItem);
		return icon;
	}
	
	public final void setImagePath (final String imagePath) {
		this.imagePath = imagePath;
	}
	
	@Override
	public final void wander() {
		if (getObjectId() != 4002) {
			super.wander();
		}
	}
}
