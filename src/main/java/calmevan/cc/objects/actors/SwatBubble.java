/*
 * Actor whose icon is a speech bubble scaled to 0.65, with a SWAT picture attached at (28, 28)
 * inside it; offset moves the whole icon by (-22, -10).
 */
package calmevan.cc.objects.actors;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.sprite.Sprite;

final class SwatBubble extends CharacterObject
{
	/**
	 * Stored when the bubble is built, as one of the three actors of its sequence.
	 */
	private AlertSequence alertSequence;

	SwatBubble(AlertSequence seq, TileCoord coord)
	{
		super(coord);
		alertSequence = seq;
	}

	@Override
	protected final Sprite createIcon()
	{
		final Sprite parent = new Sprite(0, 0, TextureCache
				.getRegion("other/chars/bubble.jpg"));
		final Sprite sprite = new Sprite(28, 28, TextureCache
				.getRegion("other/chars/swat.jpg"));
		offset.x = -22.0f;
		offset.y = -10.0f;
		parent.setScale(0.65f);
		parent.attachChild(sprite);
		return parent;
	}
}
