/*
 * Turns a building's world position into screen pixels and widens the level bounds by a quarter of
 * the screen width. It then creates a BuildingOverlay at that point and clears the current
 * advisor.
 */
package calmevan.cc.building;

import android.graphics.Point;

import calmevan.cc.advisor.AdvisorManager;
import calmevan.cc.game.Game;
import calmevan.cc.objects.ContractSprite;

public final class BuildingOverlayFactory {
	private static BuildingOverlay overlay;
	private static ContractSprite	building;

	public static BuildingOverlay createOverlay(final ContractSprite building)
	{
		BuildingOverlayFactory.building = building;
		Point position = new Point();

		// Gives world units per pixel; for example, a camera 1600 units wide on an 800 px screen
		// gives 2.
		float worldPerPixel = Game.instance.getCamera().getWidth()/ Game.instance.getScreenSize().x;

		// Horizontal centre of the body relative to the camera's left edge: x 400, width 200, minX
		// 100 at 2 units per pixel give (400 + 100 - 100) / 2 = 200 px.
		position.x = (int) ((BuildingOverlayFactory.building.getBody().getX() + (BuildingOverlayFactory.building.getBody().getWidth()/2.0f) - Game.instance.getCamera().getMinX()) / worldPerPixel);
		position.y = (int) ((BuildingOverlayFactory.building.getBody().getY() - Game.instance.getCamera().getMinY()) /worldPerPixel);


		// Undone in BuildingOverlay.hide, which calls expandBounds(0).
		Game.instance.getLevel().expandBounds(Game.instance.getScreenSize().x / 4);
		overlay = new BuildingOverlay(position, building);
		AdvisorManager.cleanupCurrent();

		return overlay;
	}
}
