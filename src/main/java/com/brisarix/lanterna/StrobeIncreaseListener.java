/*
 * Raises the strobe level by one, clamped at 9 so showStrobeDigit always has a drawable, then
 * passes it to setTimeout. For example, 9 stays 9.
 */
package com.brisarix.lanterna;

import android.view.View;

class StrobeIncreaseListener implements View.OnClickListener {
    final StroboscopeMode mode;

    StrobeIncreaseListener(StroboscopeMode mode2) {
        this.mode = mode2;
    }

    public void onClick(View v) {
        mode.strobeLevel++;
        if (mode.strobeLevel > 9) {
            mode.strobeLevel = 9;
        }
        mode.showStrobeDigit(mode.strobeLevel);
        mode.session.setTimeout(mode.strobeLevel);
    }
}
