package com.brisarix.lanterna;

import android.view.View;

class StopModeTwoRefreshListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeTwoRefreshListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides camera zoom mode, then activates the noise detector mode.
     */
    public void onClick(View v) {
        activity.cameraZoomMode.hide();
        activity.noiseDetectorMode.activate();
    }
}
