// Plain stand-in for the AndEngine class org.anddev.andengine.entity.scene.background.ColorBackground: keeps its colour.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground implements IBackground {
	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
