package com.brisarix.lanterna;

import android.view.View;

class Mode3ToMode4ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode3ToMode4ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 3 panel, then resets the mode 4 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode3Panel.hide();
        activity.mode4Panel.reset();
    }
}
