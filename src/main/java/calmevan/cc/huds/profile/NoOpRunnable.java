/*
 * Do-nothing action given to the footer button for the player's current sex.
 */
package calmevan.cc.huds.profile;

final class NoOpRunnable
  implements Runnable
{
  private ProfileHud owner;

  NoOpRunnable(ProfileHud owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
  }
}
