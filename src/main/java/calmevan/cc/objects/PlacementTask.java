/*
 * Runnable that CharacterObject.onUpdate passes to moveToCell; when run, it calls placeOnMap on
 * that character.
 */
package calmevan.cc.objects;

final class PlacementTask implements Runnable {
    private CharacterObject characterObject;

    PlacementTask(CharacterObject characterObject) {
        this.characterObject = characterObject;
    }

    public final void run() {
        this.characterObject.placeOnMap();
    }
}
