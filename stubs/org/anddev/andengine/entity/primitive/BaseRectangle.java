// Plain stand-in for the AndEngine class org.anddev.andengine.entity.primitive.BaseRectangle.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.RectangularShape;

public abstract class BaseRectangle extends RectangularShape {
	public BaseRectangle(final float pX, final float pY, final float pWidth, final float pHeight) {
		// Unlike AndEngine, builds no vertex buffer.
		super(pX, pY, pWidth, pHeight);
	}
}
