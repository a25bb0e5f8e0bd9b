/*
 * Models a contract building on the tile map that can hold one timed contract bonus. It can be
 * dragged across the grid to be placed, and it shows a bubble icon with a contract picture and the
 * remaining time. A touch goes in stages: ACTION_DOWN records dragOffset, each ACTION_MOVE calls
 * moveTo(TileCoord), which also updates enabled, and an ACTION_UP with no drag calls onUpdate.
 * onUpdate either sends the player to collect an expired contract or opens building info or a
 * zoom. Position, selection and level are saved through saveState under getKey, and most
 * BuildingData getters forward to info.stats.
 */
package calmevan.cc.objects;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;

import calmevan.cc.assets.TextureCache;
import calmevan.cc.config.Tuning;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.huds.buildmenu.BuildingData;
import calmevan.cc.huds.buildmenu.BuildingInfoHud;
import calmevan.cc.land.BonusDefinition;
import calmevan.cc.land.BonusManager;
import calmevan.cc.land.LandSettings;
import calmevan.cc.land.TimedBonus;
import calmevan.cc.objects.info.ItemData;
import calmevan.cc.objects.player.PlayerSaveData;
import calmevan.shop.ItemState;
import calmevan.cc.utils.Bounds;
import calmevan.cc.utils.TileCoord;
import calmevan.cc.utils.TileGridOverlay;
import calmevan.cc.utils.timer.ScheduledTask;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;

public final class ContractSprite extends SpriteObject implements BuildingData
{
	/**
	 * Set on the first ACTION_MOVE and cleared on ACTION_UP, so releasing after a drag is not
	 * taken as a tap.
	 */
	private boolean dragged = false;

	/**
	 * Distance from the body's top-left corner to the finger at ACTION_DOWN; while it is null,
	 * ACTION_MOVE moves nothing.
	 */
	private PointF dragOffset;

	/**
	 * Tile where the building was last placed; place() charges the price only while this is null.
	 */
	private TileCoord target;

	// information about spawned contract if any
	TimedBonus contract = null;

	/**
	 * Whether the current drag position is valid; written only through setEnabled2.
	 */
	private boolean enabled = false;

	private boolean selected = false;

	private Sprite moneyIcon = null;

	private ScheduledTask scheduledTask;

	private Text timeText = null;

	/**
	 * Counter shared by all instances: each new sprite takes its value as id and then increments
	 * it, and setNextId overwrites it.
	 */
	private static int nextId = 0;

	private int level = 1;

	/**
	 * Part of getKey, so changing it with setId changes which save entry this sprite reads and
	 * writes.
	 */
	private int id = nextId++;

	/**
	 * Allowed range for area.position: starts at 0,0 and is as large as the level's tile count
	 * minus iconPosition on each axis, e.g. a 100-tile-wide level and iconPosition.x 2 give a
	 * width of 98.
	 */
	private final Bounds bounds;

	/**
	 * Sets the ID given to the next created contract.
	 * 
	 * @param value
	 *            The ID.
	 */
	public static void setNextId(final int value)
	{
		nextId = value;
	}

	/**
	 * Needs Game.instance to already hold a level, because bounds is built from its tile count;
	 * the grid overlay and its label start hidden.
	 */
	public ContractSprite(final int id, final TileCoord tile)
	{
		super(id, tile);
		this.mover = new TileGridOverlay(this);
		this.mover.setOverlayVisible(false);
		this.mover.label.setVisible(false);
		this.bounds = new Bounds(0, 0, Game.instance.getLevel().getTileCount().x
				- getObjectInfo().iconPosition.x, Game.instance.getLevel().getTileCount().y
				- getObjectInfo().iconPosition.y);
	}

	/**
	 * Moves the icon vertically by a sine offset that changes over time.
	 */
	static void bobIcon(final ContractSprite sprite)
	{
		// Gives a shift between -10 and 10 pixels with a period of about 2094 ms; it is added to
		// the icon's current y rather than to a stored base position.
		final int shift = (int) (10.0 * Math.sin(System.currentTimeMillis() * 0.003));
		sprite.icon.setPosition(sprite.icon.getPosition().x, shift
				+ sprite.icon.getPosition().y);
	}

	static void clearContract(final ContractSprite sprite)
	{
		sprite.contract = null;
	}

	/**
	 * Returns null for an unknown item code. Otherwise it clears LandSettings.enabled, shifts a
	 * coordinate built from the camera centre by half the icon footprint, clamps each axis to
	 * between iconPosition-1 and tileCount-1, and centres the camera on that tile. Example: a
	 * centre y of 0 with iconPosition.y 4 gives 0+2=2, which is clamped up to 3.
	 */
	public static TileCoord centerOnObject(final int itemCode)
	{
		TileCoord offset = null;
		final ItemData data = Game.instance.getObjectMap().get(itemCode);
		if (data == null)
			return null;
		LandSettings.enabled = false;
		final TileCoord cameraCenter = new TileCoord(
				Game.instance.getCamera().getCenterX(), Game.instance.getCamera()
						.getCenterY());
		offset = new TileCoord();
		offset.x = cameraCenter.x + data.iconPosition.x / 2;
		offset.y = cameraCenter.y + data.iconPosition.y / 2;
		if (offset.x < data.iconPosition.x - 1)
			offset.x = data.iconPosition.x - 1;
		if (offset.y <= data.iconPosition.y - 1)
			offset.y = data.iconPosition.y - 1;
		if (offset.x > Game.instance.getLevel().getTileCount().x - 1)
			offset.x = Game.instance.getLevel().getTileCount().x - 1;
		if (offset.y > Game.instance.getLevel().getTileCount().y - 1)
		{
			offset.y = (Game.instance.getLevel().getTileCount()).y - 1;
		}
		final Point p = offset.toIsoGrid().toScreenPoint();
		Game.instance.getCamera().setCenter(p.x, p.y);
		return offset;
	}

	public static int getNextId()
	{
		return nextId;
	}

	/**
	 * Builds the icon if it is missing, otherwise removes the old time text; the fixed money
	 * picture is re-added only while a contract exists.
	 */
	public final void refreshIcon()
	{
		if (icon == null)
		{
			onAttached();
			moveToTile();
		}
		else if (timeText != null)
			icon.detachChild(timeText);

		if (moneyIcon != null)
		{
			icon.detachChild(moneyIcon);
			moneyIcon = null;
		}
		if (contract != null)
		{
			this.moneyIcon = new Sprite(
					30, 28, TextureCache
							.getRegion("other/contract_icons/icon_contracts_money_01.jpg"));
			this.moneyIcon.setScale(1.0f);
			icon.attachChild(this.moneyIcon);
		}
		// Each call replaces the previous task with a new one repeating every 100.
		if (scheduledTask != null)
			Game.instance.getTaskPool().removeTask(scheduledTask);
		scheduledTask = Game.instance.getTaskPool().scheduleRepeating(
				new CallbackAdapter(this), 100);
	}

	/**
	 * Re-registers the sprite with the object manager and moves it to the screen point of
	 * area.position; unlike moveTo(TileCoord), it leaves enabled unchanged.
	 */
	public final void moveToTile()
	{
		Game.instance.getLevel().getObjectManager().replace(this);
		final Point at = this.area.position.toIsoGrid().toScreenPointWithOffset(
				this.info.iconSize);
		this.moveTo(at.x, at.y);
	}

	/**
	 * The saved tile is position plus iconPosition-1 on each axis, e.g. position (10,7) with
	 * iconPosition (2,3) is stored as (11,9).
	 */
	public final void saveState()
	{
		PlayerSaveData.getExistingInstance().saveTask(this.getKey(),
				this.area.position.x + this.info.iconPosition.x - 1,
				this.area.position.y + this.info.iconPosition.y - 1,
				this.selected, Integer.valueOf(this.level));
	}

	/**
	 * Built from info.level and id, e.g. level 1002 and id 5 give "1002_5"; it names the save
	 * entries and the owner of a new TimedBonus.
	 */
	public final String getKey()
	{
		return info.level + "_" + this.id;
	}

	public final void unregister()
	{
		this.dispose();
		PlayerSaveData.getExistingInstance().deleteHomeContract(this.getKey());
	}

	public final void toggleSelected()
	{
		this.selected = !this.selected;
		if (selected)
			this.rebuildSprite(true);
		else
			this.rebuildSprite(false);
	}

	/**
	 * An unknown definition id leaves contract unchanged, but the sprite is still moved to its
	 * tile. A known one creates a bonus owned by this key, adds it to the shared active list while
	 * locking that list, saves it, and stores it.
	 */
	public final void assignContract(final Integer definitionId)
	{
		final BonusDefinition definition = BonusManager.definitions
				.get(definitionId);
		if (definition != null)
		{
			final TimedBonus bonus = new TimedBonus(definition, this.getKey());
			synchronized (BonusManager.activeBonuses)
			{
				BonusManager.activeBonuses.add(bonus);
			}
			PlayerSaveData.getExistingInstance().saveTimed(bonus.getKey(),
					bonus.id, 0L, bonus.expired, "");
			this.contract = bonus;
		}
		this.moveToTile();
	}

	public final void setContract(final TimedBonus timedBonus)
	{
		this.contract = timedBonus;
	}

	public final void setTargetPosition(final TileCoord position)
	{
		this.target = position;
	}

	/**
	 * Also enables or disables the zoom panel; any exception from the HUD is caught, so the
	 * enabled flag is still updated.
	 */
	public final void setEnabled2(final boolean enabled)
	{
		this.enabled = enabled;
		try
		{
			if (HudManager.getZoomPanel() != null)
				HudManager.getZoomPanel().setEnabled(enabled);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Gives false while there is no body. On an axis where iconPosition is 2 or less, the hit box
	 * reaches one body size past each side, e.g. body x 100 and width 40 give x 60 and width 120.
	 * If the box misses, the attached icon's rectangle is checked.
	 */
	@Override
	public final boolean containsPoint(final Point location)
	{
		boolean returnValue = false;
		if (body != null)
		{
			final Bounds bounds = new Bounds();
			final Point topLeft = new Point();
			if (this.getObjectInfo().iconPosition.x <= 2)
			{
				topLeft.x = (int) (body.getX() - body.getWidth());
				bounds.size.x = (int) (body.getWidth() * 3);
			}
			else
			{
				topLeft.x = (int) body.getX();
				bounds.size.x = (int) body.getWidth();
			}
			if (this.getObjectInfo().iconPosition.y <= 2)
			{
				topLeft.y = (int) (body.getY() - body.getHeight());
				bounds.size.y = (int) (body.getHeight() * 3);
			}
			else
			{
				topLeft.y = (int) body.getY();
				bounds.size.y = (int) body.getHeight();
			}
			bounds.position = new TileCoord(topLeft.x, topLeft.y);
			if (bounds.contains(location))
				returnValue = true;
			else if (isIconAttached())
			{
				final Bounds iconBounds = new Bounds((int) icon.getX(),
						(int) icon.getY(), (int) icon.getWidth(),
						(int) icon.getHeight());
				if (iconBounds.contains(location))
					returnValue = true;
			}
		}
		return returnValue;
	}

	/**
	 * Returns true for every action, so each touch event counts as handled.
	 */
	public final boolean onTouch(final TouchEvent event)
	{
		switch (event.getAction())
		{
			case TouchEvent.ACTION_UP:
			{
				if (!dragged)
				{
					onUpdate();
				}
				dragged = false;
				break;
			}
			case TouchEvent.ACTION_MOVE:
			{
				if (!dragged)
				{
					dragged = true;
				}
				if (dragOffset != null)
				{
					// Get new location and adjust its position because of the
					// offset
					final TileCoord newLocation = new TileCoord(event.getX()
							- dragOffset.x - getObjectInfo().iconSize.x, event.getY()
							- dragOffset.y - getObjectInfo().iconSize.y);
					// A position outside bounds is ignored, so the sprite stays at its last valid
					// tile.
					if (bounds.contains(newLocation))
					{
						moveTo(newLocation);
					}
				}
				break;
			}
			case TouchEvent.ACTION_DOWN:
			{
				dragOffset = new PointF(event.getX() - getBody().getX(), event
						.getY()
						- getBody().getY());
				break;
			}
		}
		return true;
	}

	/**
	 * Does nothing while zoomed. An expired contract stops the repeating icon task and sends the
	 * player with a RewardRunnable; otherwise, a building with empty stats zooms in to
	 * zoomedScale/2.5 and runs UiPoster when the zoom ends, and any other building opens
	 * BuildingInfoHud.
	 */
	@Override
	public final void onUpdate()
	{
		if (!HudManager.isZoomed())
		{
			Game.instance.getLevel().getPlayer().isMoving = true;
			if (contract != null && contract.expired)
			{
				Game.instance.getTaskPool().removeTask(this.scheduledTask);
				// Cleared so that a later refreshIcon does not try to remove the same task again.
				this.scheduledTask = null;
				Game.instance.getLevel().getPlayer().moveTo(
						new RewardRunnable(this), null);
			}
			else
			{
				Game.instance.getCamera().setCenterDirect(
						Game.instance.getCamera().getCenterX(),
						Game.instance.getCamera().getCenterY());
				if (this.info.stats.isEmpty())
				{
					Game.instance.getCamera().setZoomFactor(
							Tuning.zoomedScale / 2.5f);
					Game.instance.getCamera().setOnSmoothZoomFinished(
							new UiPoster(this));
				}
				else
				{
					BuildingInfoHud.show(this);
				}
			}
		}
	}

	/**
	 * Measures the bubble at scale 1, then scales it by the inverse of the camera zoom. It moves
	 * the bubble left by half the change in width and up by the whole change in height between the
	 * two measurements.
	 */
	@Override
	protected final Sprite createIcon()
	{
		final Sprite sprite = new Sprite(0, 0, TextureCache
				.getRegion("other/common/bubble_contract.jpg"));
		offset.x = 0.0f;
		offset.y = 0.0f;
		sprite.setScale(1.0f);
		final Point boundingBox = sprite.getSize();
		sprite.setScale(1.0f / Game.instance.getCamera().getZoomFactor());
		sprite.setPosition(sprite.getPosition().x
				- (sprite.getSize().x - boundingBox.x) / 2, sprite.getPosition().y
				- (sprite.getSize().y - boundingBox.y));
		return sprite;
	}

	public final void setId(final int value)
	{
		this.id = value;
	}

	public final void moveTo(final TileCoord location)
	{
		// Calculate the isometric position based on tile position and icon
		// size.
		Game.instance.getLevel().getObjectManager().replace(this);
		final Point isometricLocation = location.toIsoGrid().toScreenPointWithOffset(
				this.info.iconSize);
		// Set before updateTiles so the overlay checks the tiles at the new position.
		this.area.position = location;
		// Placement stays enabled only while it is valid and inside the bounds.
		this.setEnabled2(this.getMover().updateTiles());
		if (this.enabled)
			this.setEnabled2(this.bounds.contains(this.area.position));
		super.moveTo(isometricLocation.x, isometricLocation.y);
	}

	@Override
	public final String getImageName()
	{
		return this.info.stats.getImageName();
	}

	/**
	 * Saves at once, so the new level is kept even if no other save follows.
	 */
	public final void setLevel(final int level)
	{
		this.level = level;
		this.saveState();
	}

	@Override
	public final String getTitleKey()
	{
		return this.info.stats.getTitleKey();
	}

	@Override
	public final int getCostMoney()
	{
		return this.info.stats.getCostMoney();
	}

	@Override
	public final int getCostGold()
	{
		return this.info.stats.getCostGold();
	}

	@Override
	public final int getPremiumCost()
	{
		return this.info.stats.getPremiumCost();
	}

	@Override
	public final int getBuildingId()
	{
		return this.info.stats.getBuildingId();
	}

	@Override
	public final int getCategory()
	{
		return this.info.stats.deleteMoney;
	}

	@Override
	public final Point getSize()
	{
		return this.info.stats.getSize();
	}

	@Override
	public final TimedBonus getBuildingDef()
	{
		return this.contract;
	}

	@Override
	public final int getMaxLevel()
	{
		return this.info.stats.getMaxLevel();
	}

	@Override
	public final ItemState getState()
	{
		return this.info.stats.getState();
	}

	@Override
	public final int getCount()
	{
		return this.level;
	}

	@Override
	public final int getLevelRequirement()
	{
		return this.info.stats.getLevelRequirement();
	}

	/**
	 * Looks up unlockLevels with the next level, level+1.
	 */
	@Override
	public final Integer getOptionalLevel()
	{
		return this.info.stats.unlockLevels.get(this.level + 1);
	}

	@Override
	public final ArrayList<BonusDefinition> getPrerequisites()
	{
		return BonusManager.getDefinitionsByLevel(this.info.level);
	}

	/**
	 * Starts from the gold cost, adds half of it (integer division) for each level above 1, and
	 * then halves the result. Example: cost 100 at level 3 gives 100, 150, 225, and then 112.
	 */
	@Override
	public final int getSlot()
	{
		int goldCost = getCostGold();
		for (int i = 1; i < level; i++)
			goldCost += goldCost / 2;
		return goldCost / 2;
	}

	/**
	 * Same growth using the money cost, e.g. cost 40 at level 2 gives 40, 60, and then 30.
	 */
	@Override
	public final int getBuildTime()
	{
		int moneyCost = this.getCostMoney();
		for (int i = 1; i < level; i++)
		{
			moneyCost += moneyCost / 2;
		}
		return moneyCost / 2;
	}

	public final TileCoord getTargetPosition()
	{
		return this.target;
	}

	/**
	 * Puts the dragged building down where it stands: a new one (no target position) is paid for
	 * with its money and gold prices, a moved one costs nothing; then its place is saved.
	 */
	public final void place()
	{
		if (this.target == null)
		{
			Game.instance.getLevel().getPlayer().appearance.addGold(-getCostMoney());
			Game.instance.getLevel().getPlayer().appearance.addCoins(-getCostGold());
		}
		this.target = this.area.position;
		this.saveState();
	}

	public final boolean isEnabled()
	{
		return this.enabled;
	}

	public final void updateIcons()
	{
		if (this.icon == null)
		{
			this.onAttached();
			this.moveToTile();
		}
		// A missing money icon is rebuilt only when a contract is assigned. The ".png" description
		// is mapped to its ".jpg" file.
		if (this.moneyIcon == null && this.contract != null)
		{
			final String imageName = this.contract.definition.description.replace(
					".png", ".jpg");
			this.moneyIcon = new Sprite(
					30, 28, TextureCache
							.getRegion("other/contract_icons/" + imageName));
			this.moneyIcon.setScale(1.0f);
			icon.attachChild(this.moneyIcon);
		}
		if (this.timeText != null)
			this.icon.detachChild(this.timeText);
		if (this.contract != null)
		{
			this.timeText = Game.instance.getResourceLoader().createText(
					"NPC", this.contract.getRemainingTime());
			// On screens whose larger side exceeds 800, the scale becomes max(1-(s-800)/120*0.1,
			// 800/s)*1.3 times the current one, and the next line multiplies it by 1.3 again.
			// Example: s=1280 gives max(0.6, 0.625)=0.625, so about 1.056 overall; smaller screens
			// get 1.3.
			final float screenSize = Math.max(
					Game.instance.getScreenSize().x, Game.instance.getScreenSize().y);
			if (screenSize > 800)
				this.timeText.setScale(Math.max(1 - (screenSize - 800) / 120 * 0.1f, 800f / screenSize)
						* 1.3f * this.timeText.getScaleX());
			this.timeText.setScale(this.timeText.getScaleX() * 1.3f);
			this.timeText.setPosition(-14, 90);
			this.icon.attachChild(this.timeText);
		}
	}

	/**
	 * Clears every icon reference, so the next refreshIcon or updateIcons builds the icon again
	 * through onAttached.
	 */
	@Override
	public final synchronized void removeIcon()
	{
		super.removeIcon();
		this.icon = null;
		this.timeText = null;
		this.moneyIcon = null;
	}
}
