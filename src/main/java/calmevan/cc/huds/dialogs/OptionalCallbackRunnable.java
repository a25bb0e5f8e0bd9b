/*
 * Serves as a no-op callback: callback is final and null, so run skips it.
 */
package calmevan.cc.huds.dialogs;

final class OptionalCallbackRunnable implements Runnable
{
    private final Runnable callback = null;

    @Override
    public void run()
    {
        if (callback != null)
        {
            callback.run();
        }
    }
}
