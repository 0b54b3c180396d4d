package com.brisarix.lanterna;

import android.view.View;

class Mode4ToMode2ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode4ToMode2ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 4 panel, then activates the mode 2 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode4Panel.hide();
        activity.mode2Panel.activate();
    }
}
