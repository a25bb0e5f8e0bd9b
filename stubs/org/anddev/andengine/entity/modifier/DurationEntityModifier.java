// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.DurationEntityModifier.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseDurationModifier;

public abstract class DurationEntityModifier extends BaseDurationModifier<IEntity> implements IEntityModifier {
	public DurationEntityModifier(final float pDuration) {
		super(pDuration);
	}

	/**
	 * Always throws here, unlike AndEngine, whose modifiers return copies.
	 */
	@Override
	public IEntityModifier clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
