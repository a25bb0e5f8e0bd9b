/*
 * Kinds of notification that FightManager.fireEvent passes to its FightListener: fight lifecycle,
 * slot changes, hits and failed attacks.
 */
package calmevan.cc.fighting;

public enum FightEvent
{
  INITIALIZED, 
  DESTROYED, 
  ITEM_ATTACHED, 
  ITEM_DETACHED, 
  ITEM_CHANGED, 
  ITEM_ACTIVE_SELECTED, 
  ITEM_SELECTED, 
  NPC_KILLED, 
  NPC_HITTED, 
  PLAYER_ATTACK, 
  PLAYER_ATTACK_INEFFECTIVE, 
  NO_MONEY1,
  NO_MONEY2,
  NO_ENERGY,
  SWAT_HERE,
  FBI_PASS_OBTAINED,
  CLOSE_WINDOW,
  SUCCESSFULL_BUYING,
  NO_FREE_SLOT;
  
  private FightEvent() {}
}
