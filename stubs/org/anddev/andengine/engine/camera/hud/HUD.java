// Plain stand-in for the AndEngine class org.anddev.andengine.engine.camera.hud.HUD: a scene in camera coordinates.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
	public HUD() {
	}
}
