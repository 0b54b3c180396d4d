/*
 * Builds an AlertDialog around the countdown_dialog layout, seeds its TimePicker with the given
 * time, on-zero option and option visibility, and acts as its own OK listener, so every value
 * reaches the listener straight from the picker.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog wrapping one TimePicker for the countdown and clock modes. OK reports the picked time and
 * on-zero option to the listener; Cancel only closes.
 */
public class CountdownDialog extends AlertDialog implements DialogInterface.OnClickListener
{
	private final TimeSetListener listener;

	private final TimePicker timePicker;

	public CountdownDialog(Activity activity, TimeSetListener listener, int hour, int minute,
			int second, int zeroOption, String title, int optionVisibility)
	{
		// A theme id of 0 gives the default alert dialog theme.
		super(activity, 0);

		this.listener = listener;

		// Only OK is routed to onClick below, so onClick never needs to check which button was
		// pressed.
		setButton(DialogInterface.BUTTON_POSITIVE, activity.getText(R.string.OK), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(R.string.cancel),
				(OnClickListener) null);

		final LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.countdown_dialog, null);

		setTitle(title);
		setView(view);

		// The picker is only reachable through the inflated view, so it must be looked up before
		// its values can be set.
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		timePicker.setCurrentSecond(second);
		timePicker.setZeroOption(zeroOption);
		timePicker.setOptionVisibility(optionVisibility);
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int id)
	{
		timePicker.clearFocus();
		// The constructor sets no day, so the day reported here is whatever the picker itself
		// holds.
		listener.onTimeSet(timePicker, timePicker.getCurrentDay(), timePicker.getCurrentHour(),
				timePicker.getCurrentMinute(), timePicker.getCurrentSeconds(),
				timePicker.getOnZeroOption());
	}
}
