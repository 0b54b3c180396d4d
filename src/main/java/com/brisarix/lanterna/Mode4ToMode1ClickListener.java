package com.brisarix.lanterna;

import android.view.View;

class Mode4ToMode1ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode4ToMode1ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * Hides the mode 4 panel, then shows the mode 1 panel in its off state.
     */
    @Override
    public void onClick(View v) {
        activity.mode4Panel.hide();
        activity.mode1Panel.showOffState();
    }
}
