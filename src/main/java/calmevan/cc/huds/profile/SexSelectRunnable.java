/*
 * Footer action that stores the chosen sex on the player, then rebuilds the sex tab so frames and
 * button show the new choice.
 */
package calmevan.cc.huds.profile;

import calmevan.cc.game.Game;

final class SexSelectRunnable
  implements Runnable
{
  private final boolean isMale;
  private ProfileHud owner;

  SexSelectRunnable(ProfileHud mainHud, boolean y)
  {
    this.owner = mainHud;
    this.isMale = y;
  }

  public final void run() {
    Game.instance.getLevel().getPlayer().setSelected(this.isMale);
    ProfileHud.showSex(this.owner);
  }
}
