package com.brisarix.lanterna;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state of a TimePicker: the hour, minute and second it shows, kept as an OptionSelect
 * keeps them.
 */
class TimePickerSavedState extends OptionSelectSavedState
{
	public static final Parcelable.Creator CREATOR = new TimePickerSavedStateCreator();

	TimePickerSavedState(Parcelable superState, int hour, int minute, int second)
	{
		super(superState, hour, minute, second);
	}

	TimePickerSavedState(Parcel in)
	{
		super(in);
	}
}
