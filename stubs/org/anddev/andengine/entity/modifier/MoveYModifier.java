// Plain stand-in for the AndEngine class org.anddev.andengine.entity.modifier.MoveYModifier: moves an entity's y linearly.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends DurationEntityModifier {
	private final float mFromY;
	private final float mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onManagedInitialize(final Object pItem) {
		final IEntity entity = (IEntity) pItem;
		entity.setPosition(entity.getX(), this.mFromY);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final Object pItem) {
		final IEntity entity = (IEntity) pItem;
		// The ease is always IEaseFunction.DEFAULT in this stub, while AndEngine's MoveYModifier
		// can also take an ease function.
		final float percentageDone = IEaseFunction.DEFAULT.getPercentageDone(this.getSecondsElapsed(), this.mDuration, 0, 1);
		entity.setPosition(entity.getX(), this.mFromY + (this.mToY - this.mFromY) * percentageDone);
	}
}
