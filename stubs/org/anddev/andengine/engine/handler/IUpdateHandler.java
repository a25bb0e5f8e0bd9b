// Plain stand-in for the AndEngine interface org.anddev.andengine.engine.handler.IUpdateHandler.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
