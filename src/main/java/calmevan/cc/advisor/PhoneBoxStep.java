/*
 * Tutorial step that reloads quests and highlights the phone box view on load, then removes the
 * highlight on finish; start does nothing.
 */
package calmevan.cc.advisor;

import com.elravo.crimestory.R;

import calmevan.cc.game.Game;
import calmevan.cc.progress.QuestManager;
import calmevan.cc.utils.view.HighlightOverlay;

final class PhoneBoxStep extends TutorialStep {

    private HighlightOverlay phoneBoxHint;

    @Override
    public final void start() {
    }

    @Override
    public final void onLoad() {
        // Mark on phone box
        QuestManager.reload();
        // onFinish relies on this having run, because the highlight is created only here.
        phoneBoxHint = new HighlightOverlay(Game.instance.findViewById(R.id.phone_box), 7);
    }

    @Override
    public final void onFinish() {
        phoneBoxHint.dismiss();
    }
}
