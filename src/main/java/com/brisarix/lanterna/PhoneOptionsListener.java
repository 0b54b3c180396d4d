/*
 * Applies the result of the phone dialog. It stores the number and repeat settings, saves the call
 * and light settings as opposites, and switches the icons and frames. Enabling the phone turns the
 * light off; disabling it turns the light on and rebuilds the countdown from the stored time.
 * Timer choices go to LightOptionsListener, so onTimerSelected is empty here.
 */
package com.brisarix.lanterna;

import android.view.View;

class PhoneOptionsListener implements OptionSelectListener {
    final PhoneButtonListener owner;

    PhoneOptionsListener(PhoneButtonListener outer) {
        owner = outer;
    }

    @Override
    public void onTimerSelected(OptionSelect dialog, boolean enabled, TimeDisplay timer,
                                int hour, int minute, int seconds) {
    }

    @Override
    public void onPhoneSelected(OptionSelect dialog, boolean enabled, String phoneNumber,
                                int phoneRepetitions, int phoneRepetitionNumber) {
        owner.owner.phoneEnabled = enabled;
        owner.owner.phoneNumber = phoneNumber;
        // phoneRepetitions becomes repeatMode, and onBlinkFinished repeats rounds only when it is
        // 1.
        owner.owner.repeatMode = phoneRepetitions;
        owner.owner.repeatNum = phoneRepetitionNumber;
        owner.owner.settings.setCallSettings(enabled, phoneNumber);
        owner.owner.settings.setLightSchedule(!enabled, owner.owner.hour, owner.owner.minute, owner.owner.seconds);
        owner.owner.settings.setRepeatMode(phoneRepetitions);
        owner.owner.settings.setRepeatNum(phoneRepetitionNumber);
        // A null number leaves the previous text in place.
        if (phoneNumber != null) {
            owner.owner.phoneNumberView.setText(phoneNumber);
        }
        if (owner.owner.phoneEnabled) {
            owner.owner.phoneIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.telefone_on));
            owner.owner.lightEnabled = false;
            owner.owner.lightIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.luz_off));
            owner.owner.clockFrame.setVisibility(View.GONE);
            owner.owner.phoneFrame.setVisibility(View.VISIBLE);
        } else {
            owner.owner.phoneIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.telefone_off));
            owner.owner.lightEnabled = true;
            owner.owner.lightIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.luz_on));
            // Uses the stored hour, minute and seconds. For example, 0:00:45 gives 45000 ms; the
            // timer is built here and started later by startCycle.
            long millisInFuture = ((owner.owner.hour * 60 + owner.owner.minute) * 60 + owner.owner.seconds) * 1000;
            owner.owner.countDownTimer = new CountDownTimer(owner.owner.activity, millisInFuture, 1000, owner.owner.timeDisplay, owner.owner);
            owner.owner.clockFrame.setVisibility(View.VISIBLE);
            owner.owner.phoneFrame.setVisibility(View.GONE);
        }
    }
}
