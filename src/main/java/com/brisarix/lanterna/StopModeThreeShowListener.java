package com.brisarix.lanterna;

import android.view.View;

class StopModeThreeShowListener implements View.OnClickListener {
    final MainActivity activity;

    StopModeThreeShowListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Hides countdown mode and shows strobe mode in its off state.
     */
    public void onClick(View v) {
        activity.mode3Panel.hide();
        activity.mode1Panel.showOffState();
    }
}
