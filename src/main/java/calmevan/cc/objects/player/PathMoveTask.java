/*
 * Runnable that walks the player toward a target tile and keeps the camera with it. It finds a
 * path from where the body is heading now, or from its area position when no waypoint move is
 * running, and hands the path lists to PlayerCharacter helpers. It then sends the camera toward
 * the path's end at a speed scaled to the walk time. Depending on the path, it either plays it
 * directly, or plays path1 with a fade-out and hands path2 to FadeInTask, or only recenters the
 * camera and runs onFinish through RunAfterTask. Any exception is logged and onFinish still runs.
 */
package calmevan.cc.objects.player;

import android.graphics.Point;

import java.util.ArrayList;

import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.objects.animation.WaypointPathModifier;
import calmevan.cc.utils.Logger;
import calmevan.cc.utils.PathFinder;
import calmevan.cc.utils.TileCoord;

import org.anddev.andengine.entity.modifier.AlphaModifier;

final class PathMoveTask implements Runnable
{
    final PlayerCharacter owner;
    private final TileCoord path;
    private final Runnable onFinish;

    PathMoveTask(final PlayerCharacter owner, final TileCoord path,
            final Runnable onFinish)
    {
        this.owner = owner;
        this.path = path;
        this.onFinish = onFinish;
    }

    @Override
    public final void run()
    {
        try
        {
            ArrayList<TileCoord> path2;
            final ArrayList<TileCoord> path1 = new ArrayList<TileCoord>();
            // Starting from the current waypoint of a running WaypointPathModifier lets a new
            // order continue from the tile the body is already walking to.
            path2 =
                    PathFinder.findPath(owner.getBody().getModifier() != null && owner.getBody()
                            .getModifier() instanceof WaypointPathModifier
                            && ((WaypointPathModifier) owner
                            .getBody().getModifier()).getCurrentWaypoint() != null
                                    ? ((WaypointPathModifier) owner
                                    .getBody().getModifier()).getCurrentWaypoint()
                                    : owner.getArea().position,
                            path);
            // path1 is passed in empty, and its first element is read further down.
            PlayerCharacter.copyHeadAndTrim(path2, path1);
            PlayerCharacter.clearMoveThread(owner);
            final Point result = new Point();
            // Camera travel per axis is the distance from the body to the path end, plus the
            // body's offset from the camera center, plus three tiles. Example: an end 200 px right
            // of the body, a camera 50 px off and a tile width of 64 give 200 + 50 + 192 = 442.
            result.x =
                    (int) ((Math.abs(path2.get(path2.size() - 1)
                            .toIsoGrid().toScreenPoint().x
                            - owner.getBody().getX()))
                            + (Math.abs(owner.getBody().getX() - Game.instance
                            .getCamera().getCenterX())) + (Tuning.tileSize.x * 3));
            result.y =
                    (int) (Math.abs(path2.get(path2.size() - 1).toIsoGrid()
                            .toScreenPoint().y
                            - owner.getBody().getY())
                            + (Math
                            .abs(owner.getBody().getY() - Game.instance
                            .getCamera().getCenterY())) + (Tuning.tileSize.y * 3));
            // Walk time is animation 6's duration times half the path length. For example, 0.4 s
            // and 10 tiles give 2.0 s, so the example above sets a max x velocity of 442 / 2.0 =
            // 221 px/s.
            final float moveTime =
                    owner.getBody().getAnim(6).getDuration() * (path2.size() / 2f);
            // Only a moving owner drives the camera here, and SetMaxVelocityTask runs when the
            // smooth move finishes.
            if (owner.isMoving)
            {
                Game.instance
                        .getCamera()
                        .setMaxVelocity(result.x / moveTime,
                                result.y / moveTime);
                Game.instance
                        .getCamera()
                        .setCenter(
                                path2.get(path2.size() - 1).toIsoGrid()
                                .toScreenPoint().x,
                                path2.get(path2.size() - 1).toIsoGrid()
                                .toScreenPoint().y);
                Game.instance.getCamera().setOnSmoothMoveFinished(
                        new SetMaxVelocityTask(this));
            }
            if (path2.size() > 1)
            {
                if (owner.getBody().getAnimIndex() == 7)
                {
                    Game.suspendInput();
                }
                // When path2 lacks path1's first tile, the two are played in sequence: path1
                // first, then FadeInTask with path2 and onFinish. Otherwise path2 is played
                // straight through.
                if (!path2.contains(path1.get(0)))
                {
                    // The 0.3 s fade from alpha 1 to 0 goes on the sprite, shadow and target
                    // marker only when the body has no modifier running.
                    if (owner.getBody().getModifier() == null && !(owner
                            .getBody().getModifier() instanceof WaypointPathModifier))
                    {
                        owner
                                .getBody()
                                .getSprite()
                                .registerEntityModifier(
                                        new AlphaModifier(0.3f, 1f, 0f));
                        owner.getShadow()
                                .registerEntityModifier(
                                        new AlphaModifier(0.3f, 1f, 0f));
                        owner.targetMarker.registerEntityModifier(
                                new AlphaModifier(0.3f, 1f, 0f));
                    }
                    owner.playPath(path1, new FadeInTask(this, path2,
                            onFinish));
                }
                else
                {
                    owner.playPath(path2, onFinish);
                }
            }
            else
            {
                // With one tile or fewer nothing is walked: input resumes, the camera recenters on
                // the body, and onFinish runs only once that camera move ends.
                Game.resumeInput();
                Game.instance.getCamera().setCenter(owner.getBody().getX(),
                        owner.getBody().getY());
                Game.instance.getCamera().setOnSmoothMoveFinished(
                        new RunAfterTask(this, onFinish));
            }
        }
        catch (final Exception ex)
        {
            // An empty path makes path2.get(size - 1) throw and lands here; onFinish still runs so
            // the caller is not left waiting.
            Logger.error("Error", "Error", ex);
            onFinish.run();
        }
    }
}
