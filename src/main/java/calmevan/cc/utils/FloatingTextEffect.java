/*
 * On each timer tick, spawns a floating label with an icon and a signed number that rises and
 * fades out on layer 4 of the main scene. Its distance and duration come from the owning
 * DelayedNotifier. FloatingTextListener counts running effects and detaches the entity when the
 * fade finishes.
 */
package calmevan.cc.utils;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.utils.timer.TaskCallback;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;

final class FloatingTextEffect implements TaskCallback {
	private DelayedNotifier owner;
	private final String iconName;
	private final int value;

	FloatingTextEffect(DelayedNotifier notifier, String icon, int text) {
		owner = notifier;
		iconName = icon;
		value = text;
	}

	public final void onTick() {
		Entity entity = new Entity(40.0F, 0.0F);

		Sprite icon = new Sprite(5.0F, 15.0F,
				TextureCache.getRegion(Paths.otherDir + "icons/" + iconName));

		entity.attachChild(icon);

		// Positive values get a plus sign, so 25 gives "+25", while -3 and 0 stay "-3" and "0".
		String label = (value > 0 ? "+" : "") + value;

		Font font = Game.instance.getResourceLoader().getFont(
				"OneColor");

		// The text starts 15 pixels left of the entity per character, so "+25" sits at x -45 and
		// longer labels start further left.
		Text text = new Text(-15 * label.length(), 0.0F, font, label,
				HorizontalAlign.RIGHT);

		text.setScale(0.4F);

		entity.attachChild(text);

		Game.instance.getMainScene().getChild(4).attachChild(entity);

		// Rises from y 0 to minus the notifier's interval over fadeAmount seconds.
		MoveYModifier slide = new MoveYModifier(owner.fadeAmount, 0.0F,
				-owner.interval);

		entity.registerEntityModifier(slide);

		AlphaModifier fade = new AlphaModifier(owner.fadeAmount, 1.0F, 0.0F);

		IModifier.IModifierListener fadeListener = new FloatingTextListener(
				this, entity);

		fade.addModifierListener(fadeListener);

		// The same AlphaModifier instance goes on both text and icon, so they share its listener.
		text.registerEntityModifier(fade);

		icon.registerEntityModifier(fade);
	}
}
