// Plain stand-in for the AndEngine class org.anddev.andengine.util.AlphaMask (an addition in the game's engine build): an option a texture source is added with, kept as given.
package org.anddev.andengine.util;

public class AlphaMask {
	private final int mValue;

	public AlphaMask(final int pValue) {
		this.mValue = pValue;
	}
}
