package com.brisarix.lanterna;

import android.view.View;

class Mode1ToMode3ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode1ToMode3ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 1 panel, then activates the mode 3 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode1Panel.hide();
        activity.mode3Panel.activate();
    }
}
