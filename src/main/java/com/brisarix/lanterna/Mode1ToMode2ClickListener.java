package com.brisarix.lanterna;

import android.view.View;

class Mode1ToMode2ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode1ToMode2ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 1 panel, then activates the mode 2 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode1Panel.hide();
        activity.mode2Panel.activate();
    }
}
