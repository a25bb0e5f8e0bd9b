/*
 * Runnable that ends a camera-driven pause by resuming input and re-centering the camera. With a
 * follow-up callback it centers on the player's body and then runs the callback; without one it
 * passes the camera's own current center back to it.
 */
package calmevan.cc.objects.player;

import calmevan.cc.game.Game;

final class CameraResetTask implements Runnable
{
    private PlayerCharacter owner;

    private final Runnable onDone;

    CameraResetTask(final PlayerCharacter owner, final Runnable onDone)
    {
        this.owner = owner;
        this.onDone = onDone;
    }

    @Override
    public final void run()
    {
        // With a callback, the camera is centered on the body before input resumes, and the
        // callback runs last so it sees both changes.
        if (onDone != null)
        {
            Game.instance
                    .getCamera()
                    .setCenter(owner.getBody().getX(),
                            owner.getBody().getY());
            Game.resumeInput();
            onDone.run();
        }
        else
        {
            Game.resumeInput();
            Game.instance
                    .getCamera()
                    .setCenter(
                            Game.instance.getCamera().getCenterX(),
                            Game.instance.getCamera()
                            .getCenterY());
        }
    }
}
