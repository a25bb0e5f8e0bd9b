/*
 * Click action of the Twitter connect button. It starts TwitterKeys.connect with a UiButtonTask
 * that keeps this runnable and the button.
 */
package calmevan.cc.alert;

import com.calmevan.social.twitter.TwitterKeys;

import calmevan.crimestory.huds.objects.BigButton;

final class TwitterClickRunnable implements Runnable
{
    final AlertDialog parent;
    private final BigButton button;
    
    TwitterClickRunnable(final AlertDialog parent, final BigButton button) {
        this.parent = parent;
        this.button = button;
    }
    
    @Override
    public final void run() {
        TwitterKeys.connect(new UiButtonTask(this, this.button));
    }
}
