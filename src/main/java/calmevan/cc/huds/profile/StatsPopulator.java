/*
 * Posted by showStats to add three stat blocks to the inflated stats layout once it is attached,
 * recording each in the hud so initViews can refresh them.
 */
package calmevan.cc.huds.profile;

import android.widget.LinearLayout;

import calmevan.cc.huds.stats.StatsBlock;

final class StatsPopulator implements Runnable
{
  private ProfileHud owner;
  private final LinearLayout layout;

  StatsPopulator(ProfileHud owner, LinearLayout layout)
  {
    this.owner = owner;
    this.layout = layout;
  }

  public final void run() {
    // An eighth of the screen height, 90 px on a 720 px screen.
    int cellSize = this.owner.screenSize.y / 8;

    this.owner.statItems.add(new StatsBlock(this.layout, cellSize, (byte)0));

    this.owner.statItems.add(new StatsBlock(this.layout, cellSize,this.owner));

    this.owner.statItems.add(new StatsBlock(this.layout, cellSize));
  }
}
