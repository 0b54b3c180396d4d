/*
 * Hides the mode 5 panel and activates mode 3 on click, through the activity's package-visible
 * panel fields.
 */
package com.brisarix.lanterna;

import android.view.View;

class Mode5ToMode3ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode5ToMode3ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.mode5Panel.hide();
        activity.mode3Panel.activate();
    }
}
