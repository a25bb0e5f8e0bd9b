/*
 * Orders artifacts by ascending energy, for sorting the NotEnoughEnergyHud item list.
 */
package calmevan.cc.huds.dialogs;

import java.util.Comparator;

import calmevan.cc.game.Game;
import calmevan.cc.objects.artifact.Artifact;
import calmevan.cc.utils.Logger;

/**
 * Compares data to sort them
 */
final class DataItemComparator implements Comparator<Object> {
    private NotEnoughEnergyHud owner;

    DataItemComparator(NotEnoughEnergyHud owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        // Starts at 1, so equal energies, or arguments that are not Artifacts, rank the first as
        // greater instead of returning 0. For example, energies 5 and 3 give 2, and 3 and 3 give
        // 1.
        int result = 1;
        try {
            Artifact a1 = (Artifact) obj1;
            Artifact a2 = (Artifact) obj2;
            if ((a1.energy - a2.energy) != 0) {
                result = a1.energy - a2.energy;
            }
        } catch (Exception e) {
            Logger.error(Game.instance.getPackageName(), "Exception caught: ", e);
        }
        return result;
    }

}
