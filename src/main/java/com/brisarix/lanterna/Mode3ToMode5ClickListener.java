package com.brisarix.lanterna;

import android.view.View;

class Mode3ToMode5ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode3ToMode5ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 3 panel, then shows the mode 5 panel switched off.
     */
    @Override
    public void onClick(View v) {
        activity.mode3Panel.hide();
        activity.mode5Panel.setOn(false);
    }
}
