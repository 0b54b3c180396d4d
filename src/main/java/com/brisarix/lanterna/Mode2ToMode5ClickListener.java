package com.brisarix.lanterna;

import android.view.View;

class Mode2ToMode5ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode2ToMode5ClickListener(MainActivity mainActivity) {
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
