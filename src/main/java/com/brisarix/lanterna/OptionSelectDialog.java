/*
 * Dialog around an OptionSelect view inflated from a single layout; it shows the phone page or the
 * timer page depending on the constructor used, and mode records which one (1 phone, 2 timer). On
 * OK, onClick clears focus in the view, reads both the phone and the timer values back from its
 * getters and passes them to the OptionSelectListener. The callback for the page not shown goes
 * first, with its on flag forced to false, and the shown page's callback follows.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class OptionSelectDialog extends AlertDialog implements
		DialogInterface.OnClickListener, OptionSelectTimerListener
{
	private boolean makeCall = false;

	private boolean lightEnabled = false;

	private String phoneNumber = null;

	private int repeatMode = 1;

	private int repeatNum = 10;

	private TimeDisplay timerLayout = null;

	private int hour = 0;

	private int minute = 0;

	private int seconds = 0;

	/**
	 * Set to 1 or 2 by the constructors; onClick chooses its callback order from it.
	 */
	private int mode = 0;

	private boolean enabled = false;

	private final OptionSelectListener listener;

	private final OptionSelect optionSelect;

	/**
	 * Timer dialog. Seeds the view with the light flag, the enabled flag and the timer layout; the
	 * phone fields keep their defaults.
	 */
	public OptionSelectDialog(Activity activity, OptionSelectListener listener,
			boolean lightEnabled, TimeDisplay timerLayout, int hour, int minute,
			int seconds, String title, boolean enabled)
	{
		super(activity, 0);

		// Called before setView, since window features have to be requested before content is
		// added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.listener = listener;
		this.lightEnabled = lightEnabled;
		this.hour = hour;
		this.minute = minute;
		this.seconds = seconds;
		this.timerLayout = timerLayout;
		this.enabled = enabled;

		// The dialog is its own OK listener, so OK reaches onClick; Cancel has a null listener and
		// only dismisses.
		setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.OK),
				this);
		setButton(DialogInterface.BUTTON_NEGATIVE,
				activity.getText(R.string.cancel),
				(OnClickListener) null);

		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.mode5_options_select_dialog,
				null);

		setTitle(title);
		setView(view);

		optionSelect = (OptionSelect) view.findViewById(R.id.optionSelect);
		// Unlike the phone constructor, this one registers no option-changed listener with the
		// view.
		optionSelect.setLightOptions(lightEnabled, enabled);
		optionSelect.setTimerLayout(this.timerLayout);
		// Mode 2: timer options
		optionSelect.showScrollView(2);
		mode = 2;

	}

	public OptionSelectDialog(Activity activity, OptionSelectListener listener,
			boolean makeCall, String phoneNumber, String title, int repeatMode,
			int repeatNum)
	{
		super(activity, 0);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.listener = listener;
		this.makeCall = makeCall;
		this.phoneNumber = phoneNumber;
		this.repeatMode = repeatMode;
		this.repeatNum = repeatNum;

		setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.OK),
				this);
		setButton(DialogInterface.BUTTON_NEGATIVE,
				activity.getText(R.string.cancel),
				(OnClickListener) null);

		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.mode5_options_select_dialog,
				null);

		setTitle(title);
		setView(view);

		optionSelect = (OptionSelect) view.findViewById(R.id.optionSelect);
		optionSelect.setMakeCall(makeCall);
		optionSelect.setPhoneNumber(phoneNumber);
		optionSelect.setRepeatMode(repeatMode);
		optionSelect.setRepeatNum(repeatNum);
		// Registers this dialog with the view; its onTimerSelected below is empty, so timer
		// changes reported this way do nothing.
		optionSelect.setOnOptionChangedListener(this);
		// Mode 1: phone options
		optionSelect.showScrollView(1);
		mode = 1;

	}

	@Override
	public void onTimerSelected(OptionSelect optionSelectItem,
			boolean lightEnabled, TimeDisplay timerLayout, int hour, int minute,
			int seconds)
	{
		// Ignore. This is the listener for a Phone Dialog; the call back we want
		// is for a Timer Dialog.
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id)
	{
		// Without a listener, OK just dismisses and nothing is read from the view.
		if (listener != null)
		{
			// Make sure no field keeps focus any more
			optionSelect.clearFocus();

			if (mode == 1)
			{
				// Phone page example: with the make-call box checked, the listener first gets
				// onTimerSelected with false, then onPhoneSelected with true and the current
				// number.
				listener.onTimerSelected(optionSelect, false,
						optionSelect.getTimerLayout(),
						optionSelect.getCurrentHour(),
						optionSelect.getCurrentMinute(),
						optionSelect.getCurrentSeconds());
				listener.onPhoneSelected(optionSelect, optionSelect.isMakeCall(),
						optionSelect.getPhoneNumber(),
						optionSelect.getRepeatMode(),
						optionSelect.getRepeatNum());
			} else if (mode == 2)
			{
				// Timer page: makeCall is reported as false before the timer callback carries
				// isLightOn.
				listener.onPhoneSelected(optionSelect, false,
						optionSelect.getPhoneNumber(),
						optionSelect.getRepeatMode(),
						optionSelect.getRepeatNum());
				listener.onTimerSelected(optionSelect,
						optionSelect.isLightOn(),
						optionSelect.getTimerLayout(),
						optionSelect.getCurrentHour(),
						optionSelect.getCurrentMinute(),
						optionSelect.getCurrentSeconds());
			}

		}
	}
}
