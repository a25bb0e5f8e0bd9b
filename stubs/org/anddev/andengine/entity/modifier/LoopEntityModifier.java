// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.LoopEntityModifier: repeats its modifier without end.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier mEntityModifier;
	private float mSecondsElapsed;
	private boolean mStarted;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mEntityModifier = pEntityModifier;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return -1;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final Object pItem) {
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted((IEntity) pItem);
		}
		float remaining = pSecondsElapsed;
		while (remaining > 0) {
			final float used = this.mEntityModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if (this.mEntityModifier.isFinished()) {
				this.mEntityModifier.reset();
			}
			if (used == 0) {
				break;
			}
		}
		this.mSecondsElapsed += pSecondsElapsed;
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		this.mEntityModifier.reset();
	}

	/**
	 * Throws here, unlike AndEngine, where clone returns a copy of the loop and its modifier.
	 */
	@Override
	public IEntityModifier clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
