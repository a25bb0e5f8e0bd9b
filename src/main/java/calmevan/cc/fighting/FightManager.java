/*
 * Singleton that runs a fight between the player and one target. It holds up to five equipped
 * weapon artifacts, works out each attack's energy cost and damage, and reports changes to a
 * single FightListener as FightEvent values. A fight runs from start(target) to stop(). attack
 * needs an active fight and is gated by the ready flag: attack clears it, and NpcHitTask or
 * ResetReadyTask set it back once the hit lands. The task classes in this package read and write
 * the package-private fields directly and switch the HUD between AUTO and PAUSE through
 * Game.instance.runOnUiThread.
 */
package calmevan.cc.fighting;

import android.graphics.Point;
import android.os.SystemClock;

import java.util.Map;
import java.util.Random;

import calmevan.cc.alert.DropManager;
import calmevan.cc.alert.PlayerSlot;
import calmevan.cc.game.Game;
import calmevan.cc.huds.dialogs.AmmoDialog;
import calmevan.cc.huds.dialogs.NotEnoughEnergyHud;
import calmevan.cc.huds.dialogs.WindowDialog2;
import calmevan.cc.huds.market.MarketWindow;
import calmevan.crimestory.huds.objects.EnergyBlock;
import calmevan.cc.objects.AlertManager;
import calmevan.cc.objects.CharacterObject;
import calmevan.cc.objects.Placeable2;
import calmevan.cc.objects.actors.QuestProgressNpc;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.player.PlayerCharacter;
import calmevan.cc.utils.DropItem;
import calmevan.cc.utils.Logger;

public final class FightManager {

	private static String tag = "CrimeStory_fighting";
	private static FightManager instance;
	/**
	 * locked marks a weapon waiting for a free slot (see lockItem); armed and armedSlot are set by
	 * setArmed.
	 */
	private boolean active, locked, armed;
	/**
	 * autoMode makes attacks repeat after each hit; DelayedAutoAttackTask also needs confirmed
	 * before it attacks again.
	 */
	boolean autoMode, confirmed;
	/**
	 * An empty slot is null. setItems can swap in an array of another length, and every bound
	 * check reads items.length.
	 */
	private Artifact[] items = new Artifact[5];
	/**
	 * Integer.MIN_VALUE means no slot is selected, which attack treats as attacking without an
	 * item.
	 */
	int selectedSlot = Integer.MIN_VALUE;
	private int armedSlot;
	/**
	 * Set by lockItem while a weapon waits for a free slot; replaceItem reads it together with
	 * inventory.
	 */
	private Artifact pendingItem;
	Placeable2 npc;
	/**
	 * Energy spent by the last attack, surcharge included; AttackWhenReadyTask compares it with
	 * the player's energy, and dropRewards passes it to EnergyBlock.
	 */
	int lastEnergyCost;
	private PlayerCharacter player;
	/**
	 * attack returns without effect while this is false, from the moment energy is committed until
	 * the hit resolves.
	 */
	boolean ready = true;
	private FightListener listener;
	private int lastDamage;
	/**
	 * Counts attacks since the last start().
	 */
	private int attackCount = 0;
	private int startCount = 2;
	private MarketWindow inventory;

	/**
	 * Creates the instance lazily; after reset() a fresh one is built with empty slots, no
	 * listener and no cached player.
	 */
	public static FightManager getInstance() {
		if (instance == null)
			instance = new FightManager();
		return instance;
	}

	/**
	 * withoutEvent also skips clearing selectedSlot, so replaceItem can swap an item in place and
	 * keep the selection on that slot.
	 */
	private void clearSlot(int slot, boolean withoutEvent) throws InvalidSlotException {
		if ((slot < 0) || (slot > this.items.length))
			throw new InvalidSlotException();
		this.items[slot] = null;
		if (!withoutEvent) {
			if (slot == this.selectedSlot)
				this.selectedSlot = Integer.MIN_VALUE;
			fireEvent(FightEvent.ITEM_DETACHED);
		}
	}

	// Drops the NPC's loot at its position (or the player's): all "job" drops when killed, otherwise a chance of an energy reward.
	final void dropRewards(boolean killed) {
		// The drop point is the target's body position, or the player's when there is no target or
		// body; any failure here aborts with no drops.
		Point point;
		try {
			if ((this.npc != null) && (this.npc.getBody() != null))
				point = new Point((int) this.npc.getBody().getX(), (int) this.npc.getBody().getY());
			else
				point = new Point((int) Game.instance.getLevel().getPlayer().getBody().getX(), (int) Game.instance.getLevel().getPlayer().getBody().getY());
		} catch (Exception e) {
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
			return;
		}
		PlayerSlot npcInfo = getNpcInfo();
		// Rewards come only from targets that map to a job entry (see getNpcInfo).
		if (npcInfo != null) {
			if (!killed) {
				// nextInt(100) yields 0 to 99 and only 81 to 99 pass, a 19 in 100 chance per
				// non-lethal hit.
				if (new Random().nextInt(100) > 80) {
					try {
						EnergyBlock.rollEnergyReward(this.lastEnergyCost);
					} catch (Exception e) {
						Logger.error("Error", e.toString(), e);
					}
				}
			} else {
				// Each job drop gets its own energy roll plus a DropItem; an empty list gives
				// nothing.
				for (Map<String, Object> drop : DropManager.getObjects(npcInfo.getSlot(), "job")) {
					EnergyBlock.rollEnergyReward(this.lastEnergyCost);
					new DropItem(point, ((Integer) drop.get("count")).intValue(), (String) drop.get("item"), (byte) 0);
				}
			}
		}
	}

	/**
	 * Locking from the unlocked state needs both item and window, or a NullPointerException is
	 * thrown. Locking again while locked keeps the first pending item, and unlocking clears both
	 * fields.
	 */
	private void lockItem(boolean lock, Artifact item, MarketWindow fromWindow) {
		if ((!this.locked) && (lock)) {
			if ((item == null) || (fromWindow == null))
				throw new NullPointerException();
			this.pendingItem = item;
			this.inventory = fromWindow;
		} else if ((this.locked) && (!lock)) {
			this.pendingItem = null;
			this.inventory = null;
		}
		this.locked = lock;
	}

	public static void reset() {
		instance = null;
	}

	/**
	 * A slot of Integer.MIN_VALUE or above items.length picks the first empty slot; otherwise the
	 * given slot is overwritten.
	 */
	private void attachItem(int slot, int artifact, MarketWindow fromWindow)
			throws ItemUnavailableException,
			NoFreeSlotException {
		if (!canAttach(artifact))
			throw new ItemUnavailableException();
		if ((slot == Integer.MIN_VALUE) || (slot > this.items.length)) {
			// look for the first free slot
			int freeSlot = Integer.MIN_VALUE;
			for (int i = 0; i < this.items.length; i++)
				if (this.items[i] == null) {
					freeSlot = i;

					break;
				}
			slot = freeSlot;
			// With every slot full, the weapon is locked as pending with its window and
			// NO_FREE_SLOT is fired; replaceItem later uses the pending weapon.
			if (slot == Integer.MIN_VALUE) {
				lockItem(true, getArtifact(artifact), fromWindow);
				fireEvent(FightEvent.NO_FREE_SLOT);
				if (findItem(artifact) == null)
					throw new NoFreeSlotException();
				return;
			}
		}
		this.items[slot] = getArtifact(artifact);
		fireEvent(FightEvent.ITEM_ATTACHED);
	}

	private static Artifact getArtifact(int artifact) {
		return ArtifactRegistry.getArtifacts().get(artifact);
	}

	/**
	 * Accepts only a registered weapon that is in no slot yet, so each artifact fills at most one
	 * slot.
	 */
	private boolean canAttach(int artifact) {
		if (getArtifact(artifact) == null)
			return false;
		if (!getArtifact(artifact).isWeapon())
			return false;
		for (int i = 0; i < this.items.length; i++)
			if ((this.items[i] != null) && (this.items[i].artifactId == artifact))
				return false;
		return true;
	}

	/**
	 * Null when there is no target, its first target id is Integer.MIN_VALUE, or the jobs map has
	 * no entry for that id.
	 */
	final PlayerSlot getNpcInfo() {
		Map slots = Game.instance.getLevel().getLevelData().getJobs();
		PlayerSlot npcInfo = null;
		if ((this.npc != null) && (this.npc.getFirstTargetId() != Integer.MIN_VALUE) && (slots.containsKey(Integer.valueOf(this.npc.getFirstTargetId())))) {
			npcInfo = (PlayerSlot) slots.get(Integer.valueOf(this.npc.getFirstTargetId()));
		}
		return npcInfo;
	}

	/**
	 * Steps run in order: readiness checks, energy cost, busy-dialog check, ammo check, energy
	 * check, spending, damage. Every early return after ready is cleared sets it back to true so
	 * the attack can be retried.
	 */
	public final synchronized void attack(int slot) throws InvalidSlotException, NotActiveException {
		if (!this.active)
			throw new NotActiveException();
		if ((slot != Integer.MIN_VALUE) && ((slot > this.items.length) || (this.items[slot] == null)))
			throw new InvalidSlotException();
		// When the target is gone, the fight is ended instead of the attack failing.
		if (this.npc == null) {
			stop();
			return;
		}
		if (!this.ready)
			return;
		Artifact item = null;
		if ((slot != Integer.MIN_VALUE) && (this.items[slot] != null))
			item = this.items[slot];
		// An item weaker than the target value, or no item against a value above 3, has no effect and
		// leaves ready true.
		if (((item != null) && (item.power < this.npc.getTargetValue())) || ((item == null) && (this.npc.getTargetValue() > 3))) {
			this.ready = true;
			fireEvent(FightEvent.PLAYER_ATTACK_INEFFECTIVE);
			return;
		}
		// A target already at zero is ignored, and ready stays true.
		if (this.npc.getCurrentValue() <= 0)
			return;
		// From here until the hit resolves, further calls stop at the ready check.
		this.ready = false;
		// For a non-empty energy param on the target's job, defaultEnergy becomes the job's
		// highest value if set, else the parsed param truncated (4.7 gives 4). The field keeps it
		// for later attacks whose job has none.
		if ((Game.instance.getLevel() != null) && (Game.instance.getLevel().getLevelData() != null) && (Game.instance.getLevel().getLevelData().getJobs() != null)
				&& (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())) != null)
				&& (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())).getParams() != null)
				&& (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())).getParams().get("energy") != null)
				&& (!Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())).getParams().get("energy").toString().equals("")))
			if (Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())).highest == Integer.MIN_VALUE)
				this.defaultEnergy = (int) Float.parseFloat(Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())).getParams().get("energy").toString());
			else
				this.defaultEnergy = Game.instance.getLevel().getLevelData().getJobs().get(Integer.valueOf(this.npc.getFirstTargetId())).highest;
		int energyCost = this.defaultEnergy;
		// A job param named power can set the cost; if it fails to parse, the cost stays at the
		// default and ready is set true, but the attack goes on.
		if (this.npc.getFirstTargetId() != Integer.MIN_VALUE) {
			PlayerSlot npcInfo = getNpcInfo();
			if ((npcInfo != null) && (npcInfo.getParams().containsKey("power"))) {
				try {
					energyCost = Integer.parseInt((String) npcInfo.getParams().get("power"));
				} catch (Exception e) {
					this.ready = true;
				}
			}
		}
		// While any WindowDialog2 is queued, the attack is dropped and the HUD paused.
		if (WindowDialog2.queueSize() != 0) {
			this.ready = true;
			Game.instance.runOnUiThread(new PauseOnBusyTask(this));
			return;
		}
		// The power-based cost is kept only during a low alert against a target that is not a
		// QuestProgressNpc; otherwise it falls back to defaultEnergy.
		if (((!AlertManager.isLowAlert()) || ((AlertManager.isLowAlert()) && ((this.npc instanceof QuestProgressNpc)))) && (energyCost != this.defaultEnergy))
			energyCost = this.defaultEnergy;
		// With no ammo left for the item, the HUD pauses and AmmoDialog gets a BuyAndAttackTask
		// that retries if the player then holds the item.
		if ((item != null) && (Game.instance.getLevel().getPlayer().getItemManager().getItemCount(item.artifactId) <= 0)) {
			this.ready = true;
			try {
				Game.instance.runOnUiThread(new PauseOnLowEnergyTask(this));
				AmmoDialog.show(item, new BuyAndAttackTask(this, item));

				throw new Exception("our exception");
			} catch (Exception e) {
			}
			return;
		} else if (((this.player.appearance.getEnergy() < energyCost) && (!AlertManager.isLowAlert()))
				|| ((this.player.appearance.getEnergy() < energyCost + 1) && (AlertManager.isLowAlert()) && (this.npc.getFirstTargetId() != 1000))
				|| ((this.player.appearance.getEnergy() < energyCost + 2) && (AlertManager.isMidAlert()) && (this.npc.getFirstTargetId() != 1001))
				|| ((this.player.appearance.getEnergy() < energyCost + 3) && (AlertManager.isCriticalAlert()) && (this.npc.getFirstTargetId() != 1002))
				|| ((this.player.appearance.getEnergy() < energyCost) && (AlertManager.isLowAlert()) && (this.npc.getFirstTargetId() == 1000))) {
			// Reached when energy is below the cost with no low alert, or below cost+1, +2 or +3
			// in a low, mid or critical alert unless the target id is 1000, 1001 or 1002 in turn.
			// A low alert against id 1000 needs just the cost. Example: cost 3, low alert, target
			// 5, energy 3 fails because 4 is needed. NotEnoughEnergyHud then gets an
			// AttackWhenReadyTask.
			this.ready = true;
			Game.instance.runOnUiThread(new PauseOnNotEnoughTask(this));
			NotEnoughEnergyHud.open(new AttackWhenReadyTask(this));
			return;
		}
		try {
			// Adds only the first surcharge whose alert is on and whose id differs: cost 3 in a
			// low alert against target 7 spends 4.
			if ((AlertManager.isLowAlert()) && (this.npc.getFirstTargetId() != 1000))
				energyCost++;
			else if ((AlertManager.isMidAlert()) && (this.npc.getFirstTargetId() != 1001))
				energyCost += 2;
			else if ((AlertManager.isCriticalAlert()) && (this.npc.getFirstTargetId() != 1002))
				energyCost += 3;
			this.player.appearance.spendEnergy(energyCost);

			// With no item this throws on null and is caught; energy has already been spent by then.
			this.player.getItemManager().consumeItem(item.artifactId);
		} catch (Exception e) {
		}
		// Damage is the player's attack skill plus the item's power, or the skill alone without an
		// item.
		long damage;
		if (item != null)
			damage = this.player.appearance.getSkillAttack() + item.power;
		else
			damage = this.player.appearance.getSkillAttack();
		// Stores min(current value, damage): 5 left and damage 8 gives (5-8)+8 = 5, and 10 left
		// gives 0+8 = 8.
		this.lastDamage = ((int) ((this.npc.getCurrentValue() - damage < 0L ? this.npc.getCurrentValue() - damage : 0L) + damage));

		this.lastEnergyCost = energyCost;
		this.attackCount += 1;
		fireEvent(FightEvent.PLAYER_ATTACK);
		// The damage is not applied here; NpcHitTask carries it and goes to playPopup, and ready
		// stays false until NpcHitTask or ResetReadyTask resets it.
		NpcHitTask hit = new NpcHitTask(this, damage);
		if ((this.npc != null) && (!(this.npc instanceof CharacterObject)))
			this.npc.updateDisplay();
		if (item != null) {
			this.player.playPopup(item, hit);
		} else {
			this.player.playPopup(null, hit);
		}
	}

	/**
	 * An out-of-range slot or Integer.MIN_VALUE picks the first free slot instead.
	 */
	public final void equip(int slot, int artifact, MarketWindow fromWindow) throws ItemUnavailableException, NoFreeSlotException {
		attachItem(slot, artifact, fromWindow);
	}

	/**
	 * Always takes the first free slot.
	 */
	public final void equipAt(int artifact, MarketWindow fromWindow) throws ItemUnavailableException, NoFreeSlotException {
		attachItem(Integer.MIN_VALUE, artifact, fromWindow);
	}

	/**
	 * A null target is ignored. The player is cached on the first start and kept until reset().
	 * setAutoMode(false) never attacks, so here it only clears auto mode for the new fight.
	 */
	public final void start(Placeable2 target) {
		if (target == null)
			return;
		this.active = true;
		this.npc = target;
		if (this.player == null)
			this.player = Game.instance.getLevel().getPlayer();
		fireEvent(FightEvent.INITIALIZED);

		this.attackCount = 0;
		try {
			setAutoMode(false);
		} catch (NotActiveException e) {
			e.printStackTrace();
		} catch (InvalidSlotException e) {
			e.printStackTrace();
		}
	}

	public final void setListener(FightListener listener) {
		this.listener = listener;
	}

	/**
	 * With no listener, events are dropped; listener exceptions are logged, not rethrown.
	 */
	public final void fireEvent(FightEvent arg) {
		try {
			if (this.listener == null)
				return;
			this.listener.onEvent(arg);
		} catch (Exception e) {
			Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
		}
	}

	/**
	 * Energy cost used when the job gives none; attack may overwrite it, and the new value lasts
	 * across fights until reset().
	 */
	private int defaultEnergy = 3;

	/**
	 * Turning auto mode on during an active fight attacks at once with the selected slot. autoMode
	 * is set only after that attack, so if it throws, the flag keeps its old value.
	 */
	public final void setAutoMode(boolean flag) throws InvalidSlotException, NotActiveException {
		if ((!this.autoMode) && (flag) && (this.active))
			attack(this.selectedSlot);
		this.autoMode = flag;
	}

	/**
	 * The slot is checked only when arming from disarmed; disarming accepts any slot, which
	 * cancelSelection relies on by passing Integer.MIN_VALUE.
	 */
	public final void setArmed(boolean flag, int slot) throws InvalidSlotException {
		if ((!this.armed) && (flag)) {
			if ((slot < 0) || (slot > this.items.length))
				throw new InvalidSlotException();
			this.armedSlot = slot;
		}
		this.armed = flag;
	}

	public final void setItems(Artifact[] items) {
		this.items = items;
	}

	public final void detachItem(int slot) throws InvalidSlotException {
		clearSlot(slot, false);
	}

	/**
	 * Sets the flag without the immediate attack that setAutoMode makes.
	 */
	public final void forceAutoMode(boolean flag) {
		this.autoMode = flag;
	}

	/**
	 * Does nothing outside a fight. An idle target is marked busy until the current uptime,
	 * truncated to int. autoMode, items and selection are kept for the next fight.
	 */
	public final void stop() {
		if (!this.active)
			return;
		if ((this.npc != null) && (!this.npc.isBusy()))
			this.npc.setBusyUntil((int) SystemClock.uptimeMillis());
		this.lastDamage = 0;
		this.lastEnergyCost = 0;
		this.npc = null;
		this.active = false;
		this.ready = true;
		fireEvent(FightEvent.DESTROYED);
	}

	/**
	 * Integer.MIN_VALUE selects no item; any other slot must hold an item.
	 */
	public final void selectItem(int slot) throws InvalidSlotException {
		if ((slot == Integer.MIN_VALUE) || ((this.items.length > slot) && (this.items[slot] != null))) {
			this.selectedSlot = slot;
			fireEvent(FightEvent.ITEM_ACTIVE_SELECTED);
			return;
		}
		throw new InvalidSlotException();
	}

	public final void setConfirmed(boolean flag) {
		this.confirmed = flag;
	}

	public final Artifact findItem(int artifactId) {
		for (int i = 0; i < this.items.length; i++)
			if ((this.items[i] != null) && (this.items[i].artifactId == artifactId))
				return this.items[i];
		return null;
	}

	public final Artifact[] getItems() {
		return this.items;
	}

	/**
	 * Returns Integer.MIN_VALUE when the artifact is in no slot, the same value selectedSlot uses
	 * for none.
	 */
	public final int indexOf(int item) {
		int i;
		for (i = 0; i < this.items.length; i++)
			if ((this.items[i] != null) && (this.items[i].artifactId == item))
				return i;
		return Integer.MIN_VALUE;
	}

	public final synchronized boolean isReady() {
		return this.ready;
	}

	/**
	 * Unlike selectItem, this does no check and fires no event.
	 */
	public final void setSelectedSlot(int slot) {
		this.selectedSlot = slot;
	}

	public final boolean isActive() {
		return this.active;
	}

	/**
	 * Swaps the pending weapon from a NO_FREE_SLOT lock into the given slot, so a prior lock is
	 * needed because pendingItem and inventory are dereferenced. If the pending weapon can't be
	 * attached, nothing changes. The lock stays set until clearPending.
	 */
	public final void replaceItem(int slot) throws InvalidSlotException, ItemUnavailableException, NoFreeSlotException {
		if ((slot < 0) || (slot > this.items.length))
			throw new InvalidSlotException();
		this.inventory.getCurrentItems().get(this.items[slot].artifactId);
		this.inventory.getCurrentItems().get(this.pendingItem.artifactId);
		int artifactId = this.pendingItem.artifactId;
		if (canAttach(artifactId)) {
			// Cleared without an event so the selection stays on this slot; attachItem then fires
			// ITEM_ATTACHED before ITEM_CHANGED.
			clearSlot(slot, true);
			attachItem(slot, artifactId, null);
			fireEvent(FightEvent.ITEM_CHANGED);
		}
	}

	public final boolean isAutoMode() {
		return this.autoMode;
	}

	public final int getLastDamage() {
		return this.lastDamage;
	}

	public final int getSelectedSlot() {
		return this.selectedSlot;
	}

	public final boolean isLocked() {
		return this.locked;
	}

	/**
	 * Releases a NO_FREE_SLOT lock and drops the pending weapon and window.
	 */
	public final void clearPending() {
		lockItem(false, null, null);
	}

	public final boolean isArmed() {
		return this.armed;
	}

	/**
	 * Disarms and fires ITEM_SELECTED; any failure is logged first.
	 */
	public final void cancelSelection() {
		try {
			setArmed(false, Integer.MIN_VALUE);
		} catch (Exception e) {
			Logger.error("Error", e.toString(), e);
		}
		fireEvent(FightEvent.ITEM_SELECTED);
	}

	public final int getArmedSlot() {
		return this.armedSlot;
	}
}
