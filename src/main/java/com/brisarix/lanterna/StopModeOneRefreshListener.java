package com.brisarix.lanterna;

import android.view.View;

class StopModeOneRefreshListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeOneRefreshListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Leaves strobe mode, then activates the noise detector mode.
     */
    public void onClick(View v) {
        activity.strobeMode.hide();
        activity.noiseDetectorMode.activate();
    }
}
