package calmevan.cc.utils;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import calmevan.cc.game.Game;
import calmevan.cc.level.MapTile;

/**
 * Calculates non-colliding paths.
 *
 */
public final class PathFinder {

    /**
     * Finds where a tile with the given score belongs in the sorted queue.
     *
     * @param pathQueue The current pull of tiles to search through.
     * @param gscore the path cost.
     * @return The position in the queue to put the tile.
     */
    private static int findInsertIndex(final LinkedList<MapTile> pathQueue, final int gscore) {
        // Returns 0 for an empty queue or a score below the first tile, and the size for a score
        // above the last. For scores 1, 3, 5 and gscore 3 it returns 2, after the existing 3.
        int result = 0;
        int size = pathQueue.size() - 1;
        if (size >= 0) {
            if (gscore >= pathQueue.get(0).gScore) {
                if (gscore > pathQueue.get(size).gScore) {
                    result = pathQueue.size();
                } else {
                    // The search stops when the scores at result and size are equal, not when the
                    // indices meet.
                    while (pathQueue.get(result).gScore != pathQueue.get(size).gScore) {
                        int m = (result + size) / 2;
                        if (gscore < pathQueue.get(m).gScore)
                            size = m;
                        else
                            result = m + 1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * @param from The start position
     * @param to The maximum movement range or end destination if it is within
     * that range.
     * @return path A list of map tiles that represent a path direction to take
     * for the given distance. Returns null if there is no possible path.
     */
    public static synchronized ArrayList<TileCoord> findPath(final TileCoord from, TileCoord to) {
        // give up if the destination lies outside the map
        if (!(to.x > 0 && to.x <= Game.instance.getLevel().getTileCount().x - 1 && to.y > 0
                && to.y <= Game.instance.getLevel().getTileCount().y - 1)) {
            // Index 0 on either axis is rejected. Index size − 1 is still accepted.
            return null;
        }

        // if the destination tile is solid (type 2), look for a free tile
        // (type 1) between it and the start; the first one found ends the search
        findFreeTile:
        if (Game.instance.getLevel().tiles[to.x][to.y].tileType == 2) {
            // move left
            if (Math.abs(from.x - to.x) >= Math.abs(from.y - to.y) && from.x > to.x) {
                // Scans from the destination back toward the start, so the free tile nearest the
                // destination wins. When |dx| equals |dy|, the row is tried before the column.
                for (int i = to.x; i <= from.x; i++) {
                    if (Game.instance.getLevel().tiles[i][to.y].tileType == 1) {
                        to = new TileCoord(i, to.y);
                        break findFreeTile;
                    }
                }
            }

            // move right
            if (Math.abs(from.x - to.x) >= Math.abs(from.y - to.y) && from.x < to.x) {
                for (int i = to.x; i >= from.x; i--) {
                    if (Game.instance.getLevel().tiles[i][to.y].tileType == 1) {
                        to = new TileCoord(i, to.y);
                        break findFreeTile;
                    }
                }
            }

            // move up
            if (Math.abs(from.x - to.x) <= Math.abs(from.y - to.y) && from.y > to.y) {
                for (int i = to.y; i <= from.y; i++) {
                    if (Game.instance.getLevel().tiles[to.x][i].tileType == 1) {
                        to = new TileCoord(to.x, i);
                        break findFreeTile;
                    }
                }
            }

            // move down
            if (Math.abs(from.x - to.x) <= Math.abs(from.y - to.y) && from.y < to.y) {
                // If no type-1 tile lies on the line, the destination stays solid. Solid tiles
                // never enter the open list, so the search ends with null.
                for (int i = to.y; i >= from.y; i--) {
                    if (Game.instance.getLevel().tiles[to.x][i].tileType == 1) {
                        to = new TileCoord(to.x, i);
                        break;
                    }
                }
            }
        }

        // Also stays null when from and to are the same tile, so the caller cannot tell that case
        // from an unreachable one.
        ArrayList<TileCoord> path = null;

        // cancel if we are in the same position as the destination
        if (!from.sameAs(to)) {
            // Start time, used to give up on searches that take too long.
            long time = SystemClock.uptimeMillis();

            // try to find a path
            LinkedList<MapTile> closedList = new LinkedList<MapTile>();
            LinkedList<MapTile> adjacentTiles = new LinkedList<MapTile>();
            LinkedList<MapTile> pathQueue = new LinkedList<MapTile>();

            // Scores and parents are written onto the level's shared MapTile objects, so each call
            // overwrites values left by the previous one.
            MapTile startTile = Game.instance.getLevel().tiles[from.x][from.y];
            MapTile endTile = Game.instance.getLevel().tiles[to.x][to.y];
            startTile.hScore = 0;

            // calculate the path from our start to our destination
            boolean foundPath = false;

            // set when the open list runs empty
            boolean isPathImpossible = false;

            // pathQueue is the open list, kept sorted by gScore with the lowest first.
            pathQueue.add(startTile);
            do {
                // take the best tile from the open list and move it to the
                // closed list
                MapTile nextStep = pathQueue.getFirst();
                closedList.add(nextStep);
                pathQueue.remove(nextStep);

                // Every neighbour test needs index − 1 > 0 where it steps back, so row and column
                // 0 are never entered, as with the destination check.
                adjacentTiles.clear();
                // add top-left tile
                if (nextStep.position.x - 1 > 0 && nextStep.position.y - 1 > 0
                        && nextStep.position.x < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.x > 0 && nextStep.position.y > 0
                        && Game.instance.getLevel().tiles[nextStep.position.x
                        - 1][nextStep.position.y].tileType != 2
                        && Game.instance.getLevel().tiles[nextStep.position.x][nextStep.position.y
                        - 1].tileType != 2) {
                    // A diagonal step is allowed only when both orthogonal tiles it passes between
                    // are not solid, so the path does not cut a corner.
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x
                            - 1][nextStep.position.y - 1]);
                }
                // add top tile
                if (nextStep.position.x > 0 && nextStep.position.y - 1 > 0
                        && nextStep.position.x < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.y > 0) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x][nextStep.position.y
                            - 1]);
                }
                // add top-right tile
                if (nextStep.position.x > 0 && nextStep.position.y - 1 > 0
                        && nextStep.position.x + 1 < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.x < Game.instance.getLevel().tiles.length
                        && nextStep.position.y > 0
                        && Game.instance.getLevel().tiles[nextStep.position.x][nextStep.position.y
                        - 1].tileType != 2
                        && Game.instance.getLevel().tiles[nextStep.position.x
                        + 1][nextStep.position.y].tileType != 2) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x
                            + 1][nextStep.position.y - 1]);
                }
                // add right
                if (nextStep.position.x > 0 && nextStep.position.y > 0
                        && nextStep.position.x + 1 < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.x < Game.instance.getLevel().tiles.length) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x
                            + 1][nextStep.position.y]);
                }
                // add bottom-right
                if (nextStep.position.x > 0 && nextStep.position.y > 0
                        && nextStep.position.x + 1 < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y + 1 < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.x < Game.instance.getLevel().tiles.length
                        && nextStep.position.y < Game.instance.getLevel().tiles[nextStep.position.x].length
                        - 1
                        && Game.instance.getLevel().tiles[nextStep.position.x][nextStep.position.y
                        + 1].tileType != 2
                        && Game.instance.getLevel().tiles[nextStep.position.x
                        + 1][nextStep.position.y].tileType != 2) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x
                            + 1][nextStep.position.y + 1]);
                }
                // add bottom
                if (nextStep.position.x > 0 && nextStep.position.y > 0
                        && nextStep.position.x < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y + 1 < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.y < Game.instance.getLevel().tiles[nextStep.position.x].length
                        - 1) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x][nextStep.position.y
                            + 1]);
                }
                // add bottom-left tile
                if (nextStep.position.x - 1 > 0 && nextStep.position.y > 0
                        && nextStep.position.x < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y + 1 < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.x > 0
                        && nextStep.position.y < Game.instance.getLevel().tiles[nextStep.position.x].length
                        - 1
                        && Game.instance.getLevel().tiles[nextStep.position.x][nextStep.position.y
                        + 1].tileType != 2
                        && Game.instance.getLevel().tiles[nextStep.position.x
                        - 1][nextStep.position.y].tileType != 2) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x
                            - 1][nextStep.position.y + 1]);
                }
                // add left tile
                if (nextStep.position.x - 1 > 0 && nextStep.position.y > 0
                        && nextStep.position.x < Game.instance.getLevel().getTileCount().x
                        && nextStep.position.y < Game.instance.getLevel().getTileCount().y
                        && nextStep.position.x > 0) {
                    adjacentTiles.add(Game.instance.getLevel().tiles[nextStep.position.x
                            - 1][nextStep.position.y]);
                }

                // add adjacent tiles to the open list via F cost
                for (MapTile p : adjacentTiles) {
                    // skip solid tiles and tiles already on the closed list
                    if (p.tileType == 2 || closedList.contains(p)) {
                        continue;
                    } else {
                        // tile is not in the open or closed list yet
                        if (!pathQueue.contains(p)) {
                            // calculate the scores used to order the open list
                            p.parentTile = nextStep;  // set the parent so we can
                            // trace back the position
                            // taken with this tile
                            p.fScore = p.heuristicCost(endTile);  // this tile to the
                            // destination
                            p.hScore = nextStep.hScore + p.movementCost(nextStep);
                            // Here fScore holds the heuristic to the end tile and hScore the cost
                            // from the start. gScore, their sum, is the key that orders the queue.
                            p.gScore = p.fScore + p.hScore;

                            // add this tile to our open list
                            int index = findInsertIndex(pathQueue, p.gScore);
                            if (index == pathQueue.size()) {
                                pathQueue.add(p);
                            } else {
                                pathQueue.add(index, p);
                            }
                        } else {
                            // Give up if the path finding takes too long
                            // (over three seconds).
                            if (SystemClock.uptimeMillis() - time > 3000) {
                                // The three-second limit is checked only when a tile already in
                                // the queue is met again. Giving up returns null, as an impossible
                                // path does.
                                return null;
                            }

                            // this tile already exists in the open list, check
                            // whether this is a better path to get to this tile
                            int tempG = nextStep.hScore + p.movementCost(nextStep);
                            // new path is shorter; update the parent and scores
                            if (tempG < p.hScore) {
                                p.parentTile = nextStep;
                                p.fScore = p.heuristicCost(endTile);
                                p.hScore = tempG;
                                p.gScore = p.fScore + p.hScore;
                            }
                        }
                    }
                }

                // The search stops as soon as the end tile is queued, not when it is taken. The
                // path follows whatever parent it has at that point.
                if (pathQueue.contains(endTile)) {
                    foundPath = true;
                }
                if (pathQueue.isEmpty()) {
                    isPathImpossible = true;
                }
            } while (!foundPath && !isPathImpossible);

            // only bother trying if we can actually find a path
            if (!isPathImpossible) {
                // create the path
                path = new ArrayList<TileCoord>();
                MapTile tile = endTile;
                // Positions are compared by reference, so the walk stops at the start tile's own
                // TileCoord object. A null parent also ends it.
                while (!(tile.position == startTile.position)) {
                    path.add(tile.position);
                    tile = tile.parentTile;
                    if (tile == null) {
                        break;
                    }
                }
                // The start is added last, so after the reversal the list runs from the start tile
                // to the end tile.
                path.add(startTile.position);

                // reverse the order of the list
                Collections.reverse(path);
            }
        }
        return path;
    }

    /**
     * Creates a free map tile for every empty level tile.
     */
    public static void initTiles() {
        for (int x = 0; x < Game.instance.getLevel().getTileCount().x; x++) {
            for (int y = 0; y < Game.instance.getLevel().getTileCount().y; y++) {
                // Only empty slots are filled, with free tiles of type 1. Tiles already present
                // keep their type.
                if (Game.instance.getLevel().tiles[x][y] == null) {
                    Game.instance.getLevel().tiles[x][y] = new MapTile(new TileCoord(x, y), (byte) 1);
                }
            }
        }
    }
}
