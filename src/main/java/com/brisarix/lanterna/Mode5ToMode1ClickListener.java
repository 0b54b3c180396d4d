package com.brisarix.lanterna;

import android.view.View;

class Mode5ToMode1ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode5ToMode1ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 5 panel, then shows the mode 1 panel in its off state.
     */
    @Override
    public void onClick(View v) {
        activity.mode5Panel.hide();
        activity.mode1Panel.showOffState();
    }
}
