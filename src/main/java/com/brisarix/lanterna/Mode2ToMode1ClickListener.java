/*
 * Switches from camera zoom to the strobe page: zoom is hidden first, then the strobe page is
 * shown switched off.
 */
package com.brisarix.lanterna;

import android.view.View;

class Mode2ToMode1ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode2ToMode1ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(View v) {
        activity.mode2Panel.hide();
        activity.mode1Panel.showOffState();
    }
}
