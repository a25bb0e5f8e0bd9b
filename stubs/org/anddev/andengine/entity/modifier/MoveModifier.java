// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.MoveModifier: moves an entity linearly.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DurationEntityModifier {
	private final float mFromX;
	private final float mToX;
	private final float mFromY;
	private final float mToY;

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) {
		super(pDuration);
		this.mFromX = pFromX;
		this.mToX = pToX;
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onManagedInitialize(final Object pItem) {
		this.onSetInitialValues((IEntity) pItem, this.mFromX, this.mFromY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final Object pItem) {
		// The ease is always IEaseFunction.DEFAULT in this stub, while AndEngine's MoveModifier
		// can also take an ease function.
		final float percentageDone = IEaseFunction.DEFAULT.getPercentageDone(this.getSecondsElapsed(), this.mDuration, 0, 1);
		this.onSetValues((IEntity) pItem, percentageDone, this.mFromX + (this.mToX - this.mFromX) * percentageDone, this.mFromY + (this.mToY - this.mFromY) * percentageDone);
	}

	protected void onSetInitialValues(final IEntity pEntity, final float pX, final float pY) {
		pEntity.setPosition(pX, pY);
	}

	protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pX, final float pY) {
		pEntity.setPosition(pX, pY);
	}
}
