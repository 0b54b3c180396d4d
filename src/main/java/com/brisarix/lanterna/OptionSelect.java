/*
 * Inflates the mode 5 options layout, wires each check box, text field and picker to its own
 * listener object, and keeps plain fields next to the widgets. Setters write the field and then
 * the widget. The hour, minute and second setters also pass the full timer state to the current
 * OptionSelectTimerListener, which starts as a shared no-op instance. getPhoneNumber and
 * getRepeatNum read the text boxes rather than the fields, so they return what the user typed.
 * Saved state holds only the three time values.
 */
package com.brisarix.lanterna;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

/**
 * Mode 5 options widget with a phone-call section and a light section that has hour, minute and
 * second pickers. The fields mirror the widgets, and timer changes are reported to the
 * OptionSelectTimerListener.
 */
public class OptionSelect extends FrameLayout {

    private final ScrollView phoneScrollView;
    private final ScrollView lightScrollView;
    final LinearLayout phoneOptionsLayout;
    final LinearLayout timePickerLayout;
    private final CheckBox makeCallCheckBox;
    final CheckBox repeatCheckBox;
    final CheckBox untilAnswerCheckBox;
    private final EditText phoneEditText;
    private final EditText repeatNumEditText;

    final CheckBox turnLightOnCheckBox;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker secondsPicker;

    /**
     * Shared by every instance; each of the three pickers formats its values through it.
     */
    public static final NumberPicker.Formatter formatter = new OptionTwoDigitFormatter();
    /**
     * Installed by the constructor so that setter calls made before a real listener is set still
     * have a target.
     */
    private static final OptionSelectTimerListener noOpListener = new NoOpOptionSelectListener();

    /**
     * Must not be null, because notifyTimerChanged and both refresh methods call it directly.
     */
    private OptionSelectTimerListener optionChangedListener;

    boolean makeCall = false;
    boolean lightOn = false;
    String phoneNumber = null;
    private TimeDisplay timerLayout = null;
    /**
     * Starts at 2 here; setRepeatMode handles any value other than 1 the same way as 2 when it
     * picks the check box.
     */
    int repeatMode = 2;
    int repeatNum = 10;
    boolean untilAnswer = false;
    int currentHour = 0;
    int currentMinute = 0;
    int currentSeconds = 0;

    public OptionSelect(Context context) {
        this(context, null);
    }

    private void refreshHourPicker() {
        hourPicker.setValue(currentHour);
        notifyTimerChanged();
    }

    final void notifyTimerChanged() {
        // Sends the light flag, the timer layout and the three time fields. The minute and second
        // refresh methods make the same call inline.
        optionChangedListener.onTimerSelected(
                this,
                isLightOn(),
                getTimerLayout(),
                getCurrentHour(),
                getCurrentMinute(),
                getCurrentSeconds()
                             );
    }

    private void refreshMinutePicker() {
        minutePicker.setValue(this.currentMinute);
        optionChangedListener.onTimerSelected(
                this,
                isLightOn(),
                getTimerLayout(),
                getCurrentHour(),
                getCurrentMinute(),
                getCurrentSeconds()
                             );
    }

    private void refreshSecondsPicker() {
        secondsPicker.setValue(this.currentSeconds);
        optionChangedListener.onTimerSelected(
                this,
                isLightOn(),
                getTimerLayout(),
                getCurrentHour(),
                getCurrentMinute(),
                getCurrentSeconds()
                             );
    }

    /**
     * Only 1 and 2 switch between the phone and light sections; any other value leaves both
     * visibilities as they were.
     */
    public void showScrollView(int option) {
        if (option == 1) {
            phoneScrollView.setVisibility(View.VISIBLE);
            lightScrollView.setVisibility(View.GONE);
        } else if (option == 2) {
            phoneScrollView.setVisibility(View.GONE);
            lightScrollView.setVisibility(View.VISIBLE);
        }
    }

    public void setLightOptions(boolean remember, boolean turnOn) {
        // Example: remember true and turnOn false give lightOn true and untilAnswer false, so the
        // box is checked and the pickers shown. With both false, the pickers are hidden.
        lightOn = remember || turnOn;
        untilAnswer = turnOn;
        turnLightOnCheckBox.setChecked(lightOn);
        if (lightOn) {
            timePickerLayout.setVisibility(View.VISIBLE);
        } else {
            timePickerLayout.setVisibility(View.GONE);
        }
    }

    public boolean isMakeCall() {
        return makeCall;
    }

    public boolean isLightOn() {
        return lightOn;
    }

    @Override
    public int getBaseline() {
        // Aligns this widget in a baseline layout by the hour picker's text baseline.
        return hourPicker.getBaseline();
    }

    public Integer getCurrentHour() {
        return this.currentHour;
    }

    public Integer getCurrentMinute() {
        return this.currentMinute;
    }

    public Integer getCurrentSeconds() {
        return this.currentSeconds;
    }

    public OptionSelectTimerListener getOnOptionChangedListener() {
        return optionChangedListener;
    }

    public String getPhoneNumber() {
        // Reads the text box, not the phoneNumber field, so text typed after setPhoneNumber is
        // what comes back.
        return phoneEditText.getText().toString();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getRepeatNum() {
        // Falls back to the field when the text is not a whole number: with the default field,
        // typing "abc" returns 10. The parsed value is not stored back in the field.
        int repeatNum = this.repeatNum;
        try {
            repeatNum = Integer.parseInt(repeatNumEditText.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        return repeatNum;
    }

    public TimeDisplay getTimerLayout() {
        // Null until setTimerLayout is called; after that it is passed to the listener with every
        // notification.
        return timerLayout;
    }

    public OptionSelect(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The parcelable must be an OptionSelectSavedState, which onSaveInstanceState produces. Each setter
     * also notifies the listener.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        OptionSelectSavedState timePickerState = (OptionSelectSavedState) parcelable;
        // The super state is restored first. Each setter then updates its picker and notifies the
        // listener, so one restore calls the listener three times.
        super.onRestoreInstanceState(timePickerState.getSuperState());
        setCurrentHour(timePickerState.getHour());
        setCurrentMinute(timePickerState.getMinute());
        setCurrentSecond(timePickerState.getSecond());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the three time values go into the saved state.
        return new OptionSelectSavedState(super.onSaveInstanceState(), this.currentHour, this.currentMinute,
                                     this.currentSeconds);
    }

    public void setCurrentHour(Integer currentHour) {
        this.currentHour = currentHour;
        refreshHourPicker();
    }

    public void setCurrentMinute(Integer currentMinute) {
        this.currentMinute = currentMinute;
        refreshMinutePicker();
    }

    public void setCurrentSecond(Integer currentSeconds) {
        this.currentSeconds = currentSeconds;
        refreshSecondsPicker();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwards the state to all three pickers, since the parent call does not change child
        // views; the check boxes and text boxes keep their state.
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        secondsPicker.setEnabled(enabled);
    }

    public void setMakeCall(boolean makeCall) {
        this.makeCall = makeCall;
        // setChecked calls CheckedVisibilityListener only when the checked state actually changes,
        // so the layout visibility is also set directly here.
        makeCallCheckBox.setChecked(makeCall);
        if (makeCall) {
            phoneOptionsLayout.setVisibility(View.VISIBLE);
        } else {
            phoneOptionsLayout.setVisibility(View.GONE);
        }
    }

    public void setOnOptionChangedListener(OptionSelectTimerListener listener) {
        this.optionChangedListener = listener;
    }

    public void setPhoneNumber(String phone) {
        // The field is set, but getPhoneNumber reads the text box instead.
        this.phoneNumber = phone;
        phoneEditText.setText(phone);
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        // Checking a box fires its check listener; neither box is unchecked here.
        if (repeatMode == 1) {
            repeatCheckBox.setChecked(true);
        } else {
            untilAnswerCheckBox.setChecked(true);
        }
    }

    public void setRepeatNum(int repeatNum) {
        this.repeatNum = repeatNum;
        // getRepeatNum parses this text box, so the field and the text are kept equal.
        repeatNumEditText.setText("" + repeatNum);
    }

    public void setTimerLayout(TimeDisplay timerLayout) {
        // Unlike the setCurrent methods, this sets the pickers and fields without notifying the
        // listener. timerLayout must not be null.
        this.timerLayout = timerLayout;
        hourPicker.setValue(timerLayout.getHour());
        minutePicker.setValue(timerLayout.getMinute());
        secondsPicker.setValue(timerLayout.getSecond());
        currentHour = timerLayout.getHour();
        currentMinute = timerLayout.getMinute();
        currentSeconds = timerLayout.getSecond();
    }

    public OptionSelect(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.mode5_options_select_widget, this, true);

        phoneScrollView = findViewById(R.id.option_phone_scrollview_5);
        lightScrollView = findViewById(R.id.option_light_scrollview_5);
        phoneOptionsLayout = findViewById(R.id.phone_options_layout_5);
        timePickerLayout = findViewById(R.id.timePicker_layout_5);

        makeCallCheckBox = findViewById(R.id.make_phone_call_check_box_5);
        makeCallCheckBox.setOnCheckedChangeListener(new CheckedVisibilityListener(this));

        repeatCheckBox = findViewById(R.id.repeatMode_repeat_check_box_5);
        repeatCheckBox.setOnCheckedChangeListener(new PrimaryModeCheckListener(this));

        untilAnswerCheckBox = findViewById(R.id.repeatMode_until_answer_check_box_5);
        untilAnswerCheckBox.setOnCheckedChangeListener(new SecondaryModeCheckListener(this));

        phoneEditText = findViewById(R.id.phone_5);
        phoneEditText.setOnEditorActionListener(new PhoneNumberEditorListener(this));

        repeatNumEditText = findViewById(R.id.repeatNum_5);
        repeatNumEditText.setOnEditorActionListener(new RepeatNumEditorListener(this));

        turnLightOnCheckBox = findViewById(R.id.turn_light_on_check_box_5);
        turnLightOnCheckBox.setOnCheckedChangeListener(new MakeCallCheckListener(this));

        // Set before any picker exists. No call in this constructor notifies, but later setter
        // calls need a listener that is not null.
        setOnOptionChangedListener(noOpListener);

        hourPicker = findViewById(R.id.hour_tp);
        // Hours run from 0 to 23 and minutes and seconds from 0 to 59, each shown through the
        // shared two-digit formatter.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(formatter);
        hourPicker.setOnValueChangedListener(
                new HourPickerListener(this));

        minutePicker = findViewById(R.id.minute_tp);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(formatter);
        minutePicker.setOnValueChangedListener(
                new MinutePickerListener(this));

        secondsPicker = findViewById(R.id.seconds_tp);
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        secondsPicker.setFormatter(formatter);
        secondsPicker.setOnValueChangedListener(
                new SecondPickerListener(this));

        // A view disabled by its layout attributes passes that state on to its three pickers.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }
}
