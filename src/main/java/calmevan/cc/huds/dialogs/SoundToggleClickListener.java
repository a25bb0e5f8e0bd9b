/*
 * Click handler that switches music and effects together and updates the comics window's sound
 * label and icon. The label and icon are picked from the state before the switch, so they always
 * offer the action that is now available.
 */
package calmevan.cc.huds.dialogs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.elravo.crimestory.R;

import calmevan.cc.assets.SoundManager;
import calmevan.cc.game.Game;
import calmevan.cc.huds.HudManager;
import calmevan.cc.locale.LocaleManager;

final class SoundToggleClickListener implements View.OnClickListener {
    private ComicsWindow dialog;

    SoundToggleClickListener(ComicsWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // While music is on, it is about to turn off, so the label shows the enable text with the
        // muted icon. Otherwise it shows the disable text with the normal icon.
        if (SoundManager.isMusicEnabled()) {
            dialog.soundText.setText(LocaleManager.translate("settingsSoundEnable"));
            Drawable image = Game.instance.getResources().getDrawable(R.drawable.sound_ico_out);
            // The icon is a square 4 percent of the shorter side, for example 28 pixels at 720.
            // Explicit bounds are needed because setCompoundDrawables uses the drawable's bounds
            // as its size.
            image.setBounds(0, 0, (int) (HudManager.getShorterSide() * 0.04f), (int) (HudManager.getShorterSide() * 0.04f));
            dialog.soundText.setCompoundDrawables(image, null, null, null);
        } else {
            dialog.soundText.setText(LocaleManager.translate("settingsSoundDisable"));
            Drawable image = Game.instance.getResources().getDrawable(R.drawable.sound_ico);
            image.setBounds(0, 0, (int) (HudManager.getShorterSide() * 0.04f), (int) (HudManager.getShorterSide() * 0.04f));
            dialog.soundText.setCompoundDrawables(image, null, null, null);
        }
        SoundManager.setMusicEnabled(!SoundManager.isMusicEnabled());
        // Effects are negated on their own state, not set to match music, so if the two differ
        // beforehand they stay opposite afterwards.
        SoundManager.setEffectsEnabled(!SoundManager.isEffectsEnabled());
    }
}
