/*
 * Runnable that calls SocialUtils.openFacebookDialog each time it runs.
 */
package calmevan.cc.huds.dialogs;

import com.calmevan.social.SocialUtils;

/**
 * Opens the social dialog
 */
final class SocialUpdateTask implements Runnable {
    private PromoWindow owner;

    SocialUpdateTask(PromoWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SocialUtils.openFacebookDialog();
    }
}
