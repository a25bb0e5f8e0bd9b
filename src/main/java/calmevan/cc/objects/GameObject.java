/*
 * Base for map objects that cover a tile area and draw a body rectangle with optional icon, arrow,
 * badge and alert-bubble sprites. attachIcon, reached through onAttached, builds the icon with
 * createIcon and places it from the area's isometric screen point, and moveTo keeps icon and badge
 * placed relative to the body. pickTarget and resolveTarget choose a tile the player can reach
 * next to the object, falling back to findNearbyTile over a growing radius. dispose resets the
 * covered tiles, removes the sprites and takes the object out of the level's manager and scene
 * layer. Showing and hiding sprites is synchronized on the instance.
 */
package calmevan.cc.objects;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.concurrent.locks.ReentrantLock;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.bubble.BubbleFactory;
import calmevan.cc.bubble.Gender;
import calmevan.cc.config.Paths;
import calmevan.cc.game.Game;
import calmevan.cc.level.MapTile;
import calmevan.cc.objects.actors.Npc;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.PathFinder;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.TileGridOverlay;
import calmevan.cc.utils.timer.ScheduledTask;

import org.anddev.andengine.entity.primitive.BaseRectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;

public class GameObject
  implements ObjectHandler
{
  /**
   * Arrow, badge and alert sprites are attached to this rectangle as children, so it must be set
   * before they are shown.
   */
  protected BaseRectangle body;
  /**
   * Built by createIcon and attached to the scene layer itself, not to the body.
   */
  protected Sprite icon;
  protected Sprite alert;
  Sprite arrow;
  private Sprite badge;
  /**
   * Tile rectangle the object covers, read by setTileType, the target pickers and attachIcon.
   */
  protected Bounds area = null;
  protected TileGridOverlay mover = null;
  /**
   * Index of the main scene child that the icon is attached to and the body is detached from; 2 by
   * default.
   */
  protected int layer = 2;
  /**
   * True while the icon is on the scene layer; keeps attachIcon and removeIcon from acting twice
   * and makes containsPoint test the icon too.
   */
  private boolean attached = false;
  private boolean alertShown = false;
  /**
   * Repeating ContractBobber task with interval 40 while the arrow shows; null otherwise.
   */
  private ScheduledTask arrowAnimation;
  private boolean arrowVisible = false;
  private boolean badgeVisible = false;
  protected String label;
  /**
   * Extra shift applied to the icon alone in moveTo.
   */
  protected PointF offset = new PointF(0.0F, 0.0F);
  private PointF position = new PointF(0.0F, 0.0F);

  private PointF anchor = new PointF(0.0F, 0.0F);
  public boolean locked = false;

  public GameObject()
  {
  }

  public GameObject(Bounds area)
  {
    this.area = area;
  }

  /**
   * Looks for a walkable tile in the area grown by radius tiles on every side, scanning from the
   * bottom-right corner backwards. With position.x 5, right() 7 and radius 1, x runs from 7 down
   * to 4. It returns null when no tile fits.
   */
  private TileCoord findNearbyTile(int radius)
  {
    Bounds levelBounds = new Bounds(TileCoord.origin, Game.instance.getLevel().getTileCount());
    TileCoord heroTile = Game.instance.getLevel().getPlayer().getArea().position;

    for (int i = -1 + (radius + this.area.right()); ; i--)
    {
      if (i < -radius + this.area.position.x)
        return null;
      for (int j = -1 + (radius + this.area.bottom()); j >= -radius + this.area.position.y; j--)
      {
        TileCoord tile = new TileCoord(i, j);
        // The player's own tile is accepted without the bounds, tile type or path checks.
        if ((heroTile.x == tile.x) && (heroTile.y == tile.y))
          return tile;
        // Bounds are tested before tiles[i][j] is indexed, so tiles outside the level cannot raise
        // an index error.
        if ((levelBounds.contains(tile)) && (Game.instance.getLevel().tiles[i][j].tileType != 2) && (PathFinder.findPath(heroTile, tile) != null))
          return tile;
      }
    }
  }

  /**
   * Runs only when a body exists and the icon is not yet attached; a failure before attached is
   * set leaves it false, so a later onAttached tries again.
   */
  private synchronized void attachIcon()
  {
    if ((this.body != null) && (!this.attached))
    {
      try
      {
        this.icon = createIcon();

        // The icon is created first so moveTo can place it against the body.
        moveToPoint(this.area.position.toIsoGrid().toScreenPoint());

        Game.instance.getMainScene().getChild(this.layer).attachChild(this.icon);
        this.icon.setZIndex(this.body.getZIndex());
        this.attached = true;
      }
      catch (Exception localException)
      {
      }
    }
  }

  public final boolean isAlertShown()
  {
    return this.alertShown;
  }

  /**
   * Stops the bob task before the arrow is detached and cleared.
   */
  public final synchronized void hideArrow()
  {
    if (this.arrowVisible)
    {
      stopArrowAnimation();
      this.arrowVisible = false;
      ReentrantLock localReentrantLock = new ReentrantLock();
      localReentrantLock.lock();
      this.body.detachChild(this.arrow);
      localReentrantLock.unlock();
      this.arrow = null;
    }
  }

  /**
   * Centres the arrow on the body's top edge using its unscaled width, then halves its scale.
   * Example: a body 100 wide and an arrow 40 wide give x = 50 - 20 = 30.
   */
  public final synchronized void showArrow()
  {
    if ((!this.arrowVisible) && (this.body != null))
    {
      this.arrowVisible = true;
      this.arrow = new Sprite(0.0F, 0.0F, TextureCache.getRegion(Paths.otherDir + "common/arrow.png"));
      this.arrow.setPosition(this.body.getWidth() / 2.0F - 0.5F * this.arrow.getWidth(), 0.0F);
      this.arrow.setScale(0.5F);
      this.body.attachChild(this.arrow);
      startArrowAnimation();
    }
  }

  protected final void startArrowAnimation()
  {
    this.arrowAnimation = Game.instance.getTaskPool().scheduleRepeating(new ContractBobber(this), 40);
  }

  protected final void stopArrowAnimation()
  {
    if (this.arrowAnimation != null)
    {
      Game.instance.getTaskPool().removeTask(this.arrowAnimation);
      this.arrowAnimation = null;
    }
  }

  public final synchronized void hideBadge()
  {
    if (this.badgeVisible)
    {
      this.badgeVisible = false;
      ReentrantLock localReentrantLock = new ReentrantLock();
      localReentrantLock.lock();
      this.body.detachChild(this.badge);
      localReentrantLock.unlock();
      this.badge = null;
    }
  }

  public final boolean isIconAttached()
  {
    return this.attached;
  }

  public final TileGridOverlay getMover()
  {
    return this.mover;
  }

  public BaseRectangle getBody()
  {
    return this.body;
  }

  public final PointF getPosition()
  {
    return this.position;
  }

  public final Sprite getIcon()
  {
    return this.icon;
  }

  /**
   * Writes tileType into every level tile under the area. Tiles outside the level are skipped,
   * and null slots get a new MapTile. Type 2 is never chosen as a walk target by the pickers in
   * this class.
   */
  public final void setTileType(byte tileType)
  {
    if ((Game.instance.getLevel() != null) && (Game.instance.getLevel().tiles != null))
    {
      Bounds levelBounds = new Bounds(TileCoord.origin, Game.instance.getLevel().getTileCount());
      for (int i = this.area.position.x; i < this.area.right(); i++)
      {
        for (int j = this.area.position.y; j < this.area.bottom(); j++)
        {
          if (levelBounds.contains(new Point(i, j)))
          {
            if (Game.instance.getLevel().tiles[i][j] != null)
              Game.instance.getLevel().tiles[i][j].tileType = tileType;
            else
              Game.instance.getLevel().tiles[i][j] = new MapTile(new TileCoord(i, j), tileType);
          }
        }
      }
    }
  }

  /**
   * x and y are the body's screen position. The icon is centred over the body and raised by its
   * height minus 10, plus offset; when an icon exists the body must exist too. Example: body at
   * (100, 200) 64 wide and icon 32 by 48 with zero offset puts the icon at (116, 162).
   */
  public void moveTo(int x, int y)
  {
    if (this.body != null)
      this.body.setPosition(x, y);
    if (this.icon != null)
      this.icon.setPosition(x + this.body.getWidth() / 2.0F - this.icon.getBaseWidth() / 2.0F + this.offset.x, y - this.icon.getBaseHeight() + 10.0F + this.offset.y);
    if (this.badgeVisible)
      this.badge.setPosition(getBody().getWidth() / 2.0F - this.badge.getWidthScaled() / 2.0F, 0.0F);
    // This later setPosition decides the badge's final place: centred and raised like the icon,
    // without offset.
    if (this.badge != null)
      this.badge.setPosition(x + this.body.getWidth() / 2.0F - this.badge.getBaseWidth() / 2.0F, y - this.badge.getBaseHeight() + 10.0F);
  }

  public final void setBody(BaseRectangle body)
  {
    this.body = body;
  }

  public final void setAlert(Sprite alert)
  {
    this.alert = alert;
  }

  /**
   * Hit test in screen pixels against the body rectangle, plus the icon rectangle while it is
   * attached; false without a body. Coordinates are truncated to int.
   */
  public boolean containsPoint(Point point)
  {
    boolean bool = false;
    if (this.body != null)
    {
      Bounds bodyBounds = new Bounds((int)this.body.getX(), (int)this.body.getY(), (int)this.body.getWidth(), (int)this.body.getHeight());
      if (this.attached)
      {
        Bounds iconBounds = new Bounds((int)this.icon.getX(), (int)this.icon.getY(), (int)this.icon.getWidth(), (int)this.icon.getHeight());
        if ((bodyBounds.contains(point)) || (iconBounds.contains(point)))
          bool = true;
      }
      else
      {
        bool = bodyBounds.contains(point);
      }
    }
    return bool;
  }

  @Override
  public void onUpdate()
  {
  }

  /**
   * Uses the first point stored under key in the object info, shifted by the area origin; the
   * player's own tile is accepted as is. A null key delegates to pickTarget. Any exception (not a
   * BaseObject, missing key, no path) falls back to findNearbyTile with radius 1, then 2, so the
   * result can be null.
   */
  public final TileCoord resolveTarget(String key)
  {
    Bounds levelBounds = new Bounds(TileCoord.origin, Game.instance.getLevel().getTileCount());
    TileCoord heroTile = Game.instance.getLevel().getPlayer().getArea().position;
    TileCoord target;
    try
    {
      // Throwing sends objects that are not BaseObject straight to the fallback search.
      if (!(this instanceof BaseObject))
        throw new Exception();
      if (key != null)
      {
        target = new TileCoord(((BaseObject)this).getObjectInfo().entriesByKey.get(key).items.get(0));
        target.x += this.area.position.x;
        target.y += this.area.position.y;
        if (((heroTile.x != target.x) || (heroTile.y != target.y)) && ((!levelBounds.contains(target)) || (Game.instance.getLevel().tiles[target.x][target.y].tileType == 2) || (PathFinder.findPath(heroTile, target) == null)))
          throw new Exception("NoPathException");
      }
      else
      {
        target = pickTarget();
      }
    }
    catch (Exception localException)
    {
      target = findNearbyTile(1);
      if (target == null)
        target = findNearbyTile(2);
    }
    return target;
  }

  protected Sprite createIcon()
  {
    return null;
  }

  public final void moveToPoint(Point point)
  {
    moveTo(point.x, point.y);
  }

  /**
   * Only sets the z-index of each existing sprite; the scene layer in the layer field stays the
   * same.
   */
  public void setLayer(int zIndex)
  {
    if (this.body != null)
      this.body.setZIndex(zIndex);
    if (this.arrow != null)
      this.arrow.setZIndex(zIndex);
    if (this.icon != null)
      this.icon.setZIndex(zIndex);
    if (this.badge != null)
      this.badge.setZIndex(zIndex);
  }

  protected void onLoad()
  {
  }

  /**
   * Sets the covered tiles to type 1, then removes icon, arrow, alert and badge before leaving the
   * manager and scene. All steps share one try, so an exception ends the teardown at that step
   * without reporting it.
   */
  public synchronized void dispose()
  {
    try
    {
      setTileType((byte)1);
      removeIcon();
      hideArrow();
      hideAlert();
      hideBadge();
      if (this.mover != null)
        this.mover.removeTiles();
      if ((Game.instance.getLevel() != null) && (Game.instance.getLevel().getObjectManager() != null) && (Game.instance.getLevel().getObjectManager().getObjects() != null) && (Game.instance.getLevel().getObjectManager().getObjects().contains(this)))
        Game.instance.getLevel().getObjectManager().remove(this);
      if ((Game.instance.getMainScene() != null) && (Game.instance.getMainScene().getChild(this.layer) != null))
        Game.instance.getMainScene().getChild(this.layer).detachChild(this.body);
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Hides the icon, the badge and, for an Npc, its name text, then attaches the bubble once per
   * showing. A bubble is built from the name text only when setAlert gave no sprite.
   */
  public synchronized void showAlert()
  {
    Text nameText = null;
    if (this.body != null)
    {
      if (this.icon != null)
        this.icon.setVisible(false);
      if ((this instanceof Npc))
        nameText = ((Npc)this).getNameText();
      if (this.badge != null)
        this.badge.setVisible(false);
      if (!this.alertShown)
      {
        this.alertShown = true;
        if (nameText != null)
          nameText.setVisible(false);
        if (this.alert == null)
          this.alert = BubbleFactory.createBubble(nameText, Gender.MALE, null);
        if ((this.body != null) && (this.alert != null))
          this.body.attachChild(this.alert);
      }
    }
  }

  /**
   * Icon and badge become visible again even when no alert was shown. The alert sprite is dropped,
   * so the next showAlert builds a new bubble unless setAlert is called first.
   */
  public synchronized void hideAlert()
  {
    if (this.alertShown)
    {
      this.alertShown = false;
      this.body.detachChild(this.alert);
      this.alert = null;
    }
    if (this.icon != null)
      this.icon.setVisible(true);
    if (this.badge != null)
      this.badge.setVisible(true);
  }

  /**
   * Same target rule as resolveTarget, using the first requirement point. Objects that are not
   * BaseObject search radius 1 then 2, a BaseObject without requirements tries radius 1 only.
   * Example: requirement (1, 2) on an area at (10, 5) targets tile (11, 7).
   */
  @Override
  public TileCoord pickTarget()
  {
    Bounds levelBounds = new Bounds(TileCoord.origin, Game.instance.getLevel().getTileCount());
    TileCoord heroTile = Game.instance.getLevel().getPlayer().getArea().position;
    TileCoord target;
    if (!(this instanceof BaseObject))
    {
      target = findNearbyTile(1);
      if (target == null)
        target = findNearbyTile(2);
    }
    else
    {
      if (((BaseObject)this).getObjectInfo().requirements == null)
      {
        target = findNearbyTile(1);
      }
      else
      {
        target = new TileCoord(((BaseObject)this).getObjectInfo().requirements.get(0));
        target.x += this.area.position.x;
        target.y += this.area.position.y;
        if (((heroTile.x != target.x) || (heroTile.y != target.y)) && ((!levelBounds.contains(target)) || (Game.instance.getLevel().tiles[target.x][target.y].tileType == 2) || (PathFinder.findPath(heroTile, target) == null)))
        {
          target = findNearbyTile(1);
          if (target == null)
            target = findNearbyTile(2);
        }
      }
    }
    return target;
  }

  /**
   * Detaches from the same layer attachIcon used; does nothing while detached.
   */
  @Override
  public synchronized void removeIcon()
  {
    if (this.attached)
    {
      this.attached = false;
      Game.instance.getMainScene().getChild(this.layer).detachChild(this.icon);
      this.icon = null;
    }
  }

  @Override
  public final synchronized void onAttached()
  {
    attachIcon();
  }

  @Override
  public final Bounds getArea()
  {
    return this.area;
  }
}
