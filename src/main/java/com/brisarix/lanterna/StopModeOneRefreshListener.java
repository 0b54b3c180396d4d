package com.brisarix.lanterna;

import android.view.View;

class StopModeOneRefreshListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeOneRefreshListener(MainActivity mainActivity) {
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
