// Plain stand-in for the AndEngine class org.anddev.andengine.opengl.buffer.BufferObjectManager.
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager ACTIVE_INSTANCE = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return ACTIVE_INSTANCE;
	}

	/** Buffers live only in memory here, so there is no hardware copy to free. */
	public void unloadBufferObject(final BufferObject pBufferObject) {
	}
}
