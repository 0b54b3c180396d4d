package com.brisarix.lanterna;

import android.view.View;

class StopModeTwoDisableListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeTwoDisableListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides camera zoom mode, then shows the noise detector switched off.
     */
    public void onClick(View v) {
        activity.mode2Panel.hide();
        activity.mode5Panel.setOn(false);
    }
}
