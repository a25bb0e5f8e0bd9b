/*
 * Click handler that opens the daily activity dialog through DailyActivityDialog.initViews. The
 * box it is built with plays no part.
 */
package calmevan.cc.progress;

import android.view.View;

import calmevan.cc.huds.daily.DailyActivityDialog;

final class ShowQuestsClickListener implements View.OnClickListener {
    ShowQuestsClickListener(PhoneBox parent) {
        owner = parent;
    }
    private PhoneBox owner;
    @Override
    public final void onClick(View v) {
        DailyActivityDialog.initViews();
    }
}
