package com.brisarix.lanterna;

import android.view.View;

class Mode1ToMode4ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode1ToMode4ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Leaves strobe mode, then resets the clock mode.
     */
    public void onClick(View v) {
        activity.mode1Panel.hide();
        activity.mode4Panel.reset();
    }
}
