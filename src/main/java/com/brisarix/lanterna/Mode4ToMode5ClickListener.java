package com.brisarix.lanterna;

import android.view.View;

class Mode4ToMode5ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode4ToMode5ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 4 panel, then shows the mode 5 panel switched off.
     */
    @Override
    public void onClick(View v) {
        activity.mode4Panel.hide();
        activity.mode5Panel.setOn(false);
    }
}
