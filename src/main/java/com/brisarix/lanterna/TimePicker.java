/*
 * Inflates a time widget with hour, minute and second pickers and four option check boxes that map
 * to zeroOption values 1 to 4. Setters write a field, move the matching picker and report the day,
 * time and zero option to the TimePickerListener. The constructor installs a no-op listener before
 * it sets the current clock time, so those reports have a target. applyZeroOption keeps at most
 * one box checked and records which one, and setOptionVisibility picks the boxes shown for mode 3
 * or mode 4.
 */
package com.brisarix.lanterna;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

public class TimePicker extends FrameLayout {

    /**
     * Shared no-op target, so notifyTimeChanged has a listener to call until a caller replaces it.
     */
    private static final TimePickerListener defaultListener = new NoOpTimePickerListener();
    public static final NumberPicker.Formatter formatter = new TimeTwoDigitFormatter();

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondsPicker;

    private final TextView mode3Title;
    private final TextView mode4Title;

    private final CheckBox exitAppCheckBox;
    private final CheckBox soundDetectorCheckBox;
    private final CheckBox rescheduleCheckBox;
    private final CheckBox rescheduleRandomCheckBox;

    private TimePickerListener timeChangedListener;

    /**
     * Replaced in the constructor by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private int currentDay = 7;
    int currentHour = 0;
    int currentMinute = 0;
    int currentSeconds = 0;

    /**
     * 0 means no box is checked. Values 1 to 4 match the exit, sound detector, reschedule and
     * random reschedule boxes, in that order.
     */
    private int zeroOption = 0;

    public TimePicker(Context context) {
        this(context, null);
    }

    private void updateHourPicker() {
        hourPicker.setValue(currentHour);
        notifyTimeChanged();
    }

    final void notifyTimeChanged() {
        // Reports the day taken at construction, not today's day, together with the time fields
        // and the zero option.
        timeChangedListener.onTimeChanged(this, getCurrentDay(), getCurrentHour(), getCurrentMinute(),
                                          getCurrentSeconds(), getOnZeroOption());
    }

    final void applyZeroOption(int option) {
        // 0 clears every box, and 1 to 4 check only the matching box and clear the rest. Any other
        // value changes nothing, not even zeroOption.
        if (option == 0) {
            zeroOption = 0;

            exitAppCheckBox.setChecked(false);
            soundDetectorCheckBox.setChecked(false);
            if (rescheduleCheckBox != null) {
                rescheduleCheckBox.setChecked(false);
            }
            if (rescheduleRandomCheckBox != null) {
                rescheduleRandomCheckBox.setChecked(false);
            }
        }

        if (option == 1) {
            zeroOption = 1;

            // Each setChecked may fire that box's listener when its state changes; zeroOption is
            // already set before those calls.
            exitAppCheckBox.setChecked(true);
            soundDetectorCheckBox.setChecked(false);
            if (rescheduleCheckBox != null) {
                rescheduleCheckBox.setChecked(false);
            }
            if (rescheduleRandomCheckBox != null) {
                rescheduleRandomCheckBox.setChecked(false);
            }
        } else if (option == 2) {
            zeroOption = 2;

            exitAppCheckBox.setChecked(false);
            soundDetectorCheckBox.setChecked(true);
            if (rescheduleCheckBox != null) {
                rescheduleCheckBox.setChecked(false);
            }
            if (rescheduleRandomCheckBox != null) {
                rescheduleRandomCheckBox.setChecked(false);
            }
        } else if (option == 3) {
            // Example: 3 gives zeroOption 3, with only the reschedule box checked.
            zeroOption = 3;

            exitAppCheckBox.setChecked(false);
            soundDetectorCheckBox.setChecked(false);
            if (rescheduleCheckBox != null) {
                rescheduleCheckBox.setChecked(true);
            }
            if (rescheduleRandomCheckBox != null) {
                rescheduleRandomCheckBox.setChecked(false);
            }
        } else if (option == 4) {
            zeroOption = 4;

            exitAppCheckBox.setChecked(false);
            soundDetectorCheckBox.setChecked(false);
            if (rescheduleCheckBox != null) {
                rescheduleCheckBox.setChecked(false);
            }
            if (rescheduleRandomCheckBox != null) {
                rescheduleRandomCheckBox.setChecked(true);
            }
        }
    }

    private void updateMinutePicker() {
        minutePicker.setValue(this.currentMinute);
        notifyTimeChanged();
    }

    private void updateSecondsPicker() {
        secondsPicker.setValue(this.currentSeconds);
        notifyTimeChanged();
    }

    public void setOptionVisibility(int option) {
        // 0 hides both titles and all four boxes. 3 shows the mode 3 title with the exit and sound
        // detector boxes, and 4 shows the mode 4 title with all four boxes. Any other value
        // changes nothing.
        if (option == 0) {
            mode3Title.setVisibility(View.GONE);
            mode4Title.setVisibility(View.GONE);
            exitAppCheckBox.setVisibility(View.GONE);
            soundDetectorCheckBox.setVisibility(View.GONE);
            rescheduleCheckBox.setVisibility(View.GONE);
            rescheduleRandomCheckBox.setVisibility(View.GONE);
        }

        if (option == 3) {
            mode3Title.setVisibility(View.VISIBLE);
            mode4Title.setVisibility(View.GONE);
            exitAppCheckBox.setVisibility(View.VISIBLE);
            soundDetectorCheckBox.setVisibility(View.VISIBLE);
            rescheduleCheckBox.setVisibility(View.GONE);
            rescheduleRandomCheckBox.setVisibility(View.GONE);
        } else if (option == 4) {
            mode4Title.setVisibility(View.VISIBLE);
            mode3Title.setVisibility(View.GONE);
            exitAppCheckBox.setVisibility(View.VISIBLE);
            soundDetectorCheckBox.setVisibility(View.VISIBLE);
            rescheduleCheckBox.setVisibility(View.VISIBLE);
            rescheduleRandomCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getBaseline() {
        // Aligns this widget by the hour picker's text baseline.
        return hourPicker.getBaseline();
    }

    public Integer getCurrentDay() {
        return currentDay;
    }

    public Integer getCurrentHour() {
        return currentHour;
    }

    public Integer getCurrentMinute() {
        return currentMinute;
    }

    public Integer getCurrentSeconds() {
        return currentSeconds;
    }

    public int getOnZeroOption() {
        return zeroOption;
    }

    public TimePicker(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        final TimePickerSavedState timePickerState = (TimePickerSavedState) parcelable;
        // The super state goes first, and each setter then notifies, so one restore reports three
        // changes. The day and zero option are not part of the saved state.
        super.onRestoreInstanceState(timePickerState.getSuperState());
        setCurrentHour(timePickerState.getHour());
        setCurrentMinute(timePickerState.getMinute());
        setCurrentSecond(timePickerState.getSecond());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return new TimePickerSavedState(super.onSaveInstanceState(), this.currentHour, this.currentMinute,
                                   this.currentSeconds);
    }

    public void setCurrentHour(Integer currentHour) {
        this.currentHour = currentHour;
        updateHourPicker();
    }

    public void setCurrentMinute(Integer currentMinute) {
        this.currentMinute = currentMinute;
        updateMinutePicker();
    }

    public void setCurrentSecond(Integer currentSeconds) {
        this.currentSeconds = currentSeconds;
        updateSecondsPicker();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The pickers are set directly because the parent call does not reach child views; the
        // check boxes keep their state.
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        secondsPicker.setEnabled(enabled);
    }

    public void setOnTimeChangedListener(TimePickerListener listener) {
        // Passing null makes the next setter throw a NullPointerException.
        this.timeChangedListener = listener;
    }

    public void setZeroOption(int zeroOption) {
        // Delegates to applyZeroOption and does not notify the listener.
        applyZeroOption(zeroOption);
    }

    public TimePicker(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_picker_widget,
                                                                                             this, true);

        // The day is read once here, and getCurrentDay keeps returning it afterwards.
        currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        hourPicker = findViewById(R.id.hour_tp);
        // Hours run from 0 to 23 and minutes and seconds from 0 to 59, formatted by the shared
        // two-digit formatter.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(formatter);
        hourPicker.setOnValueChangedListener(
                new TimePickerHourListener(this));

        minutePicker = findViewById(R.id.minute_tp);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(formatter);
        minutePicker.setOnValueChangedListener(
                new TimePickerMinuteListener(this));

        secondsPicker = findViewById(R.id.seconds_tp);
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setFormatter(formatter);
        secondsPicker.setOnValueChangedListener(
                new TimePickerSecondListener(this));

        mode3Title = findViewById(R.id.mode3_picker_option_title);
        mode4Title = findViewById(R.id.mode4_picker_option_title);

        exitAppCheckBox = findViewById(R.id.exit_the_app_option);
        exitAppCheckBox.setOnCheckedChangeListener(new RepeatModeOneListener(this));

        soundDetectorCheckBox = findViewById(R.id.switch_to_sound_detector);
        soundDetectorCheckBox.setOnCheckedChangeListener(new RepeatModeTwoListener(this));

        rescheduleCheckBox = findViewById(R.id.reschedule_for_the_day_after);
        rescheduleCheckBox.setOnCheckedChangeListener(new RepeatModeThreeListener(this));

        rescheduleRandomCheckBox = findViewById(R.id.reschedule_for_the_day_after_random);
        rescheduleRandomCheckBox.setOnCheckedChangeListener(new RepeatModeFourListener(this));

        // A second Calendar read; the time set below is the clock time at construction.
        Calendar currentCalendar = Calendar.getInstance();

        // Must come before the setters below, which each call notifyTimeChanged and would
        // otherwise dereference a null listener.
        setOnTimeChangedListener(defaultListener);
        // Each of these three calls reports to the no-op listener, so nothing outside sees the
        // initial time.
        setCurrentHour(currentCalendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(currentCalendar.get(Calendar.MINUTE));
        setCurrentSecond(currentCalendar.get(Calendar.SECOND));

        // Passes a disabled state from the layout attributes on to the three pickers.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }
}
