// Plain stand-in for the AndEngine maker's class org.anddev.andengine.util.AlphaMask: an option a texture source is added with, kept as given.
package org.anddev.andengine.util;

public class AlphaMask {
	private final int mValue;

	public AlphaMask(final int pValue) {
		this.mValue = pValue;
	}
}
