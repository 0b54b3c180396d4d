package com.brisarix.lanterna;

import android.view.View;

class StopModeOneDisableListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeOneDisableListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides strobe mode, then passes false to the torch controller's activate.
     */
    public void onClick(View v) {
        activity.strobeMode.hide();
        activity.torchController.activate(false);
    }
}
