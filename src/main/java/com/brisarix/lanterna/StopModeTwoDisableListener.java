package com.brisarix.lanterna;

import android.view.View;

class StopModeTwoDisableListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeTwoDisableListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides camera zoom mode, then passes false to the torch controller's activate.
     */
    public void onClick(View v) {
        activity.cameraZoomMode.hide();
        activity.torchController.activate(false);
    }
}
