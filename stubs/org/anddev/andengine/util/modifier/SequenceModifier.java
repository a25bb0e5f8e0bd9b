// Plain stand-in for the AndEngine class org.anddev.andengine.util.modifier.SequenceModifier: runs its modifiers one after another.
package org.anddev.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	private final ISubSequenceModifierListener<T> mSubSequenceModifierListener;
	private final IModifier<T>[] mSubSequenceModifiers;
	private final float mDuration;
	private float mSecondsElapsed;
	private int mCurrentIndex;
	private boolean mStarted;
	private boolean mCurrentStarted;

	@SafeVarargs
	public SequenceModifier(final ISubSequenceModifierListener<T> pSubSequenceModifierListener, final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) throws IllegalArgumentException {
		super(pModifierListener);
		if (pModifiers.length == 0) {
			throw new IllegalArgumentException("pModifiers must not be empty!");
		}
		this.mSubSequenceModifierListener = pSubSequenceModifierListener;
		this.mSubSequenceModifiers = pModifiers;
		float duration = 0;
		for (final IModifier<T> modifier : pModifiers) {
			duration += modifier.getDuration();
		}
		this.mDuration = duration;
	}

	@Override
	public float getSecondsElapsed() {
		return this.mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}

	@Override
	public IModifier<T> clone() throws CloneNotSupportedException {
		// clone() always throws in this stub, unlike AndEngine's SequenceModifier, which returns a
		// copy built from cloned sub-modifiers.
		throw new CloneNotSupportedException();
	}

	@SuppressWarnings("unchecked")
	@Override
	public float onUpdate(final float pSecondsElapsed, final Object pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted((T) pItem);
		}
		float remaining = pSecondsElapsed;
		while (remaining > 0 && !this.mFinished) {
			final IModifier<T> current = this.mSubSequenceModifiers[this.mCurrentIndex];
			if (!this.mCurrentStarted) {
				this.mCurrentStarted = true;
				if (this.mSubSequenceModifierListener != null) {
					this.mSubSequenceModifierListener.onSubSequenceStarted(current, (T) pItem, this.mCurrentIndex);
				}
			}
			final float used = current.onUpdate(remaining, pItem);
			remaining -= used;
			if (current.isFinished()) {
				if (this.mSubSequenceModifierListener != null) {
					this.mSubSequenceModifierListener.onSubSequenceFinished(current, (T) pItem, this.mCurrentIndex);
				}
				this.mCurrentIndex++;
				this.mCurrentStarted = false;
				if (this.mCurrentIndex == this.mSubSequenceModifiers.length) {
					this.mFinished = true;
					this.onModifierFinished((T) pItem);
				}
			} else if (used == 0) {
				break;
			}
		}
		final float used = pSecondsElapsed - remaining;
		this.mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mCurrentStarted = false;
		this.mCurrentIndex = 0;
		this.mSecondsElapsed = 0;
		for (final IModifier<T> modifier : this.mSubSequenceModifiers) {
			modifier.reset();
		}
	}

	public static interface ISubSequenceModifierListener<T> {
		void onSubSequenceStarted(IModifier<T> pModifier, T pItem, int pIndex);

		void onSubSequenceFinished(IModifier<T> pModifier, T pItem, int pIndex);
	}
}
