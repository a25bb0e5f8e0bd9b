// Plain stand-in for the AndEngine interface org.anddev.andengine.ui.IGameInterface.
package org.anddev.andengine.ui;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public interface IGameInterface {
	Engine onLoadEngine();

	void onLoadResources();

	Scene onLoadScene();

	void onLoadComplete();
}
