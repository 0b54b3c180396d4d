package com.brisarix.lanterna;

import android.view.View;

class Mode1ToMode5ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode1ToMode5ClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides strobe mode, then shows the noise detector switched off.
     */
    public void onClick(View v) {
        activity.mode1Panel.hide();
        activity.mode5Panel.setOn(false);
    }
}
