/*
 * Stops any active detection and resumes plain sampling. It then opens the light timer dialog,
 * seeded with the current enabled flag, timer display and time. LightOptionsListener receives the
 * result.
 */
package com.brisarix.lanterna;

import android.view.View;

class LightButtonListener implements View.OnClickListener {
    final NoiseDetectorMode owner;

    LightButtonListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        owner.turnOff();
        owner.startSampling();
        owner.optionDialog = new OptionSelectDialog(owner.activity,
                new LightOptionsListener(this), owner.lightEnabled, owner.timeDisplay, owner.hour, owner.minute,
                owner.seconds, owner.activity.getResources().getString(R.string.turn_light_on_title),
                owner.isPhoneTypeNone());
        owner.optionDialog.show();
    }
}
