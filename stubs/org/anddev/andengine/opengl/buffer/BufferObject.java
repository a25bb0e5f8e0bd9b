// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.buffer.BufferObject: keeps its data and managed flag.
package org.anddev.andengine.opengl.buffer;

public abstract class BufferObject {
	protected final float[] mBufferData;
	private boolean mManaged;

	public BufferObject(final int pCapacity, final boolean pManaged) {
		// Array only here; AndEngine also loads it into hardware buffers.
		this.mBufferData = new float[pCapacity];
		this.mManaged = pManaged;
	}

	public boolean isManaged() {
		return this.mManaged;
	}

	public void setManaged(final boolean pManaged) {
		this.mManaged = pManaged;
	}
}
