// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.vertex.RectangleVertexBuffer: keeps the rectangle's size.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

public class RectangleVertexBuffer extends BufferObject {
	private final int mDrawType;

	public RectangleVertexBuffer(final int pDrawType, final boolean pManaged) {
		super(2, pManaged);
		this.mDrawType = pDrawType;
	}

	public void update(final float pWidth, final float pHeight) {
		this.mBufferData[0] = pWidth;
		this.mBufferData[1] = pHeight;
	}
}
