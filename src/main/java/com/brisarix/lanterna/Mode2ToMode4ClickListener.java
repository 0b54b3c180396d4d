package com.brisarix.lanterna;

import android.view.View;

class Mode2ToMode4ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode2ToMode4ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides camera zoom mode, then resets the clock mode.
     */
    public void onClick(View v) {
        activity.mode2Panel.hide();
        activity.mode4Panel.reset();
    }
}
