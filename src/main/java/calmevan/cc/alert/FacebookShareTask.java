/*
 * Runnable that makes the object two parent levels above its post set up the given button as a
 * social button under the name Facebook.
 */
package calmevan.cc.alert;

import calmevan.crimestory.huds.objects.BigButton;

final class FacebookShareTask implements Runnable {
	
	private UiPostRunnable post;
	private final BigButton button;
	
	FacebookShareTask(UiPostRunnable param1, BigButton param2) {
		this.post = param1;
		this.button = param2;
	}
	
	@Override
	public final void run() {
		this.post.parent.parent.setupSocialButton(this.button, "Facebook");
	}
}
