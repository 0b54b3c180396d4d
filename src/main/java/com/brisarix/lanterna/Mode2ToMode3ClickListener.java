/*
 * Switches from camera zoom to the countdown page: zoom is hidden first, then the countdown is
 * activated, always off.
 */
package com.brisarix.lanterna;

import android.view.View;

class Mode2ToMode3ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode2ToMode3ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(View v) {
        activity.mode2Panel.hide();
        activity.mode3Panel.activate();
    }
}
