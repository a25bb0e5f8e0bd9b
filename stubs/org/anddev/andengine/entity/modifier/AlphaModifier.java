// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.AlphaModifier: fades an entity's alpha linearly.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends DurationEntityModifier {
	private final float mFromAlpha;
	private final float mToAlpha;

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
		super(pDuration);
		this.mFromAlpha = pFromAlpha;
		this.mToAlpha = pToAlpha;
	}

	@Override
	protected void onManagedInitialize(final Object pItem) {
		this.onSetValue((IEntity) pItem, 0, this.mFromAlpha);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final Object pItem) {
		// The ease is always IEaseFunction.DEFAULT in this stub, while AndEngine's AlphaModifier
		// can also take an ease function.
		final float percentageDone = IEaseFunction.DEFAULT.getPercentageDone(this.getSecondsElapsed(), this.mDuration, 0, 1);
		this.onSetValue((IEntity) pItem, percentageDone, this.mFromAlpha + (this.mToAlpha - this.mFromAlpha) * percentageDone);
	}

	protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pAlpha) {
		pEntity.setAlpha(pAlpha);
	}
}
