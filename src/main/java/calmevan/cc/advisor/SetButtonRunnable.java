/*
 * Replaces the window's play-button handler with a ButtonClickListener and sets the button caption
 * to the given text. It stores the text in gotItCaption, so a later FillTextRunnable writes the
 * same caption.
 */
package calmevan.cc.advisor;

final class SetButtonRunnable implements Runnable {
	private final String text;
	private final Runnable action;
	final AdvisorRestrictionsWindow owner;

	SetButtonRunnable(AdvisorRestrictionsWindow owner, String text, Runnable action) {
		this.owner = owner;
		this.text = text;
		this.action = action;
	}

	@Override
	public final void run() {
		owner.playButton.setOnClickListener(new ButtonClickListener(this, action));
		owner.gotItCaption = text;
		owner.playButtonText.setText(owner.gotItCaption);
	}
}
