/*
 * Lowers the strobe level by one, clamped at 0, then shows the digit and passes the level to
 * setTimeout. At 0, a tap just re-sends 0.
 */
package com.brisarix.lanterna;

import android.view.View;

class StrobeDecreaseListener implements View.OnClickListener {
    final StroboscopeMode mode;

    StrobeDecreaseListener(StroboscopeMode mode2) {
        this.mode = mode2;
    }

    public void onClick(View v) {
        mode.strobeLevel--;
        if (mode.strobeLevel < 0) {
            mode.strobeLevel = 0;
        }
        mode.showStrobeDigit(mode.strobeLevel);
        mode.session.setTimeout(mode.strobeLevel);
    }
}
