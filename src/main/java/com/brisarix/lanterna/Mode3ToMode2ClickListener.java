package com.brisarix.lanterna;

import android.view.View;

class Mode3ToMode2ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode3ToMode2ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 3 panel, then activates the mode 2 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode3Panel.hide();
        activity.mode2Panel.activate();
    }
}
