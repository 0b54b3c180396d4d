/*
 * Hides the mode 5 panel and resets the mode 4 panel on click, through the activity's
 * package-visible panel fields.
 */
package com.brisarix.lanterna;

import android.view.View;

class Mode5ToMode4ClickListener implements View.OnClickListener {
    final MainActivity activity;

    Mode5ToMode4ClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.mode5Panel.hide();
        activity.mode4Panel.reset();
    }
}
