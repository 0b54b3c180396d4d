package com.brisarix.lanterna;

import android.view.View;

class Mode4ToMode3ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode4ToMode3ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 4 panel, then activates the mode 3 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode4Panel.hide();
        activity.mode3Panel.activate();
    }
}
