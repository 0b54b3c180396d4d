/*
 * Parcelable creator that rebuilds TimePickerSavedState objects from a parcel and allocates typed
 * arrays of them, with the raw interface methods forwarding to the typed helpers.
 */
package com.brisarix.lanterna;

import android.os.Parcel;
import android.os.Parcelable;

final class TimePickerSavedStateCreator implements Parcelable.Creator
{
	public TimePickerSavedState newSavedState(Parcel source)
	{
		return new TimePickerSavedState(source);
	}

	public TimePickerSavedState[] newSavedStateArray(int size)
	{
		return new TimePickerSavedState[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return newSavedState(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
}
