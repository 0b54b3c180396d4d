/*
 * Applies the result of the light timer dialog to NoiseDetectorMode. It stores the chosen time,
 * saves the light and call settings as opposites, switches the light and phone icons and frames,
 * and rebuilds the countdown timer from that time. Phone choices go to PhoneOptionsListener, so
 * onPhoneSelected is empty here.
 */
package com.brisarix.lanterna;

import android.view.View;

class LightOptionsListener implements OptionSelectListener {
    final LightButtonListener owner;

    LightOptionsListener(LightButtonListener outer) {
        owner = outer;
    }

    @Override
    public void onTimerSelected(OptionSelect dialog, boolean enabled, TimeDisplay timer,
                                int hour, int minute, int seconds) {
        owner.owner.lightEnabled = enabled;
        owner.owner.hour = hour;
        owner.owner.minute = minute;
        owner.owner.seconds = seconds;
        // if there is no phone type, enable timer by default
        if (owner.owner.isPhoneTypeNone()) {
            // Only the saved settings and the icon branch below see this forced value;
            // lightEnabled above keeps what the dialog returned.
            enabled = true;
        }
        owner.owner.settings.setLightSchedule(enabled, hour, minute, seconds);
        owner.owner.settings.setCallSettings(!enabled, owner.owner.phoneNumber);
        // The phone branch runs only when the light is off and a phone type exists, since enabled
        // is already true when there is no phone type.
        if (!(enabled || owner.owner.isPhoneTypeNone())) {
            owner.owner.lightIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.luz_off));
            owner.owner.phoneEnabled = true;
            owner.owner.phoneIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.telefone_on));
            owner.owner.clockFrame.setVisibility(View.GONE);
            owner.owner.phoneFrame.setVisibility(View.VISIBLE);
        } else {
            owner.owner.lightIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.luz_on));
            owner.owner.phoneEnabled = false;
            owner.owner.phoneIcon.setImageDrawable(owner.owner.activity.getResources()
                    .getDrawable(R.drawable.telefone_off));
            owner.owner.clockFrame.setVisibility(View.VISIBLE);
            owner.owner.phoneFrame.setVisibility(View.GONE);
        }
        // update the timer
        owner.owner.timeDisplay = timer;
        owner.owner.timeDisplay.setHour(hour);
        owner.owner.timeDisplay.setMinute(minute);
        owner.owner.timeDisplay.setSecond(seconds);
        // Total milliseconds. For example, 0 h 1 min 30 s gives (0*60+1)*60+30 = 90 s, which is
        // 90000 ms. The new timer ticks once a second on timeDisplay and is only built here, not
        // started.
        long millisInFuture = ((hour * 60 + minute) * 60 + seconds) * 1000;
        owner.owner.countDownTimer = new CountDownTimer(owner.owner.activity, millisInFuture, 1000,
                owner.owner.timeDisplay, owner.owner);
    }

    @Override
    public void onPhoneSelected(OptionSelect dialog, boolean enabled, String phoneNumber,
                                int phoneRepetitions, int phoneRepetitionNumber) {
    }
}
