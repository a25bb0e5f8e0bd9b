/*
 * Listener base class; onEvent does nothing unless a subclass overrides it.
 */
package calmevan.cc.fighting;

public class FightListener 
{
  public void onEvent(FightEvent event)
  {
  }
}
