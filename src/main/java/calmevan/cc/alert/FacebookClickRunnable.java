/*
 * Click action of the Facebook connect button. It hands FacebookShare a UiPostRunnable that holds
 * the button, to run as its callback.
 */
package calmevan.cc.alert;

import com.calmevan.social.facebook.FacebookShare;

import calmevan.crimestory.huds.objects.BigButton;

final class FacebookClickRunnable implements Runnable
{
    final AlertDialog parent;
    private final BigButton button;
    
    FacebookClickRunnable(final AlertDialog parent, final BigButton button) {
        this.parent = parent;
        this.button = button;
    }
    
    @Override
    public final void run() {
        FacebookShare.runWithCallback(new UiPostRunnable(this, this.button));
    }
}
