/*
 * Runnable that calls placeOnMap on the personage it holds when run.
 */
package calmevan.cc.objects;

final class PlacementRunner implements Runnable {
    private Personage personage;

    PlacementRunner(Personage personage) {
        this.personage = personage;
    }

    public final void run() {
        this.personage.placeOnMap();
    }
}
