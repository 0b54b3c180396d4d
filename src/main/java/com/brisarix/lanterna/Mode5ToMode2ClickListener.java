package com.brisarix.lanterna;

import android.view.View;

class Mode5ToMode2ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode5ToMode2ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 5 panel, then activates the mode 2 panel.
     */
    @Override
    public void onClick(View v) {
        activity.mode5Panel.hide();
        activity.mode2Panel.activate();
    }
}
