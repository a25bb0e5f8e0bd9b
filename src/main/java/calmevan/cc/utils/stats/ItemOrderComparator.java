package calmevan.cc.utils.stats;

import java.util.Comparator;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

final class ItemOrderComparator implements Comparator<Object>
{
  /**
   * Compare the two Artifact objects to determine which is first in the sort order.
   */
  @Override
  public final int compare(Object first, Object second)
  {
      // Ascending by energy, e.g. 3 before 7. When the energies are equal or a cast fails, the
      // result stays at 1.
      int result = 1;
      try {
          if (((Artifact)first).energy - ((Artifact)second).energy != 0) {
              result = ((Artifact)first).energy - ((Artifact)second).energy;
          }
      } catch (Exception e) {
          Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
      }
      return result;
  }
}
