// Plain stand-in for the AndEngine interface org.anddev.andengine.util.modifier.IModifier.
package org.anddev.andengine.util.modifier;

/**
 * Unlike AndEngine's IModifier, this stub lacks removeModifierListener and the
 * remove-when-finished flag.
 */
public interface IModifier<T> {
	void reset();

	boolean isFinished();

	float getSecondsElapsed();

	float getDuration();

	/** Advances by up to pSecondsElapsed and returns the seconds used. The item is typed Object, as the game's modifiers override it. */
	float onUpdate(float pSecondsElapsed, Object pItem);

	void addModifierListener(IModifierListener<T> pModifierListener);

	IModifier<T> clone() throws CloneNotSupportedException;

	public static class CloneNotSupportedException extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	public static interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);

		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
