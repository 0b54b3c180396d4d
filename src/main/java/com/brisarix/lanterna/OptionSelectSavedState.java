/*
 * Carries three time values through a Parcel after the base view state; the Parcel constructor
 * must read them in the order writeToParcel writes them: base state, hour, minute, then second.
 */
package com.brisarix.lanterna;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Saved state of an OptionSelect: the hour, minute and second it shows.
 */
class OptionSelectSavedState extends View.BaseSavedState
{
	/**
	 * Android looks up this static field by name to rebuild the state from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new OptionSelectSavedStateCreator();

	private final int hour;
	private final int minute;
	private final int second;

	OptionSelectSavedState(Parcelable superState, int hour, int minute, int second)
	{
		super(superState);
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	OptionSelectSavedState(Parcel in)
	{
		super(in);
		hour = in.readInt();
		minute = in.readInt();
		second = in.readInt();
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		// Changing this order without the matching reads would swap the fields when restored.
		dest.writeInt(hour);
		dest.writeInt(minute);
		dest.writeInt(second);
	}
}
