package calmevan.cc.huds.tattoo;

import calmevan.cc.objects.artifact.ArtifactRegistry;
import calmevan.cc.objects.artifact.TattooType;

/**
 * Opens the tattoo list for the second registered tattoo type inside the shop's page layer,
 * passing the shop's screen size and the shop itself.
 */
final class QuestOpener implements Runnable {
    private TattooShop instance;

    QuestOpener( TattooShop instance ) {
        this.instance = instance;
    }

    @Override
    public final void run() {
        // Index 1 requires at least two registered tattoo types.
        new TattooList( (TattooType) ArtifactRegistry.getTattooTypes().get( 1 ), instance.pageLayer, instance.screenSize, instance );
    }
}
