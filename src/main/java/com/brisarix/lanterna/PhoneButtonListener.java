/*
 * Stops any active detection and resumes sampling. It then either reports that there is no phone
 * type or opens the phone options dialog, seeded with the current phone flag, number and repeat
 * settings. PhoneOptionsListener receives the result.
 */
package com.brisarix.lanterna;

import android.view.View;

class PhoneButtonListener implements View.OnClickListener {
    final NoiseDetectorMode owner;

    PhoneButtonListener(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void onClick(View v) {
        owner.turnOff();
        owner.startSampling();
        if (owner.isPhoneTypeNone()) {
            owner.showAlert(R.string.functionalityNotAvailable,
                    R.string.noPhoneType);
        } else {
            owner.optionDialog = new OptionSelectDialog(owner.activity,
                    new PhoneOptionsListener(this), owner.phoneEnabled,
                    owner.phoneNumber, owner.activity.getResources().getString(R.string.phone_option_title),
                    owner.repeatMode, owner.repeatNum);
            owner.optionDialog.show();
        }
    }
}
