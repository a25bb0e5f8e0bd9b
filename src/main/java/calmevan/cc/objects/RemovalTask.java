/*
 * Callback for when the blink in CharacterObject.hideThen finishes. It disposes the character and
 * ignores any exception, so the listener still runs.
 */
package calmevan.cc.objects;

final class RemovalTask implements Runnable {
    private CharacterObject characterObject;
    private final Runnable callback;

    RemovalTask(CharacterObject characterObject, Runnable runnable) {
        this.characterObject = characterObject;
        this.callback = runnable;
    }

    public final void run() {
        try {
            this.characterObject.dispose2();
        } catch (Exception ignored) {
        }
        // A null listener is allowed; disposal alone then ends the task.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
