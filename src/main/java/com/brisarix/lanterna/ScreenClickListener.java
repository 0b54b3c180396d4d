/*
 * Switches the strobe page to screen lighting: lightSource 1 becomes 2 and the icons swap. While
 * the strobe is on, applyMode and then refreshVisibility re-apply the lighting. This path needs no
 * flash check.
 */
package com.brisarix.lanterna;

import android.view.View;

class ScreenClickListener implements View.OnClickListener {
    final StroboscopeMode mode;

    ScreenClickListener(StroboscopeMode mode2) {
        mode = mode2;
    }

    public void onClick(View v) {
        if (mode.lightSource == 1) {
            mode.lightSource = 2;
            mode.ledLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.led_off));
            mode.screenLightView.setImageDrawable(mode.activity.getResources().getDrawable(R.drawable.screen_on));
        }
        if (mode.active) {
            mode.applyMode();
            mode.refreshVisibility();
        }
    }
}
