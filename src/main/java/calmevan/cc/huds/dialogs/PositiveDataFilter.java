/*
 * Filter that accepts only artifacts with energy above zero; zero or negative energy is rejected,
 * and an object that is not an Artifact throws on the cast.
 */
package calmevan.cc.huds.dialogs;

import calmevan.shop.Filter;
import calmevan.cc.objects.artifact.Artifact;

/**
 * Keeps only artifacts with positive energy
 */
final class PositiveDataFilter extends Filter {
    private NotEnoughEnergyHud owner;

    PositiveDataFilter(NotEnoughEnergyHud owner) {
        this.owner = owner;
    }

    @Override
    public final boolean matches(Object obj) {
        return ((Artifact) obj).energy > 0;
    }
}
