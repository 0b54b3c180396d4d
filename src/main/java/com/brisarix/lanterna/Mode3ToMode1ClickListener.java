/*
 * Switches from countdown to the strobe page: countdown is hidden first, saving its time, then the
 * strobe page is shown off.
 */
package com.brisarix.lanterna;

import android.view.View;

class Mode3ToMode1ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode3ToMode1ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void onClick(View v) {
        activity.mode3Panel.hide();
        activity.mode1Panel.showOffState();
    }
}
