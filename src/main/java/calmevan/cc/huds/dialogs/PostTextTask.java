/*
 * Runnable that sends the EditText's current text to SocialUtils.sendReferral.
 */
package calmevan.cc.huds.dialogs;

import android.widget.EditText;

import com.calmevan.social.SocialUtils;

final class PostTextTask implements Runnable {
    private PromoWindow hud;
    private final EditText text;

    PostTextTask(PromoWindow window, EditText text) {
        hud = window;
        this.text = text;
    }

    @Override
    public final void run() {
        // Reads the text when the task runs, so edits made after construction are included.
        SocialUtils.sendReferral(text.getText().toString());
    }
}
