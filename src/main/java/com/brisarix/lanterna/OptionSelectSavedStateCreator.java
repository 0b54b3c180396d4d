/*
 * Parcelable creator that rebuilds OptionSelectSavedState objects from a parcel and allocates
 * typed arrays of them. The raw-typed interface methods forward to the typed helpers.
 */
package com.brisarix.lanterna;

import android.os.Parcel;
import android.os.Parcelable;

final class OptionSelectSavedStateCreator implements Parcelable.Creator
{
	public OptionSelectSavedState newSavedState(Parcel source)
	{
		return new OptionSelectSavedState(source);
	}

	public OptionSelectSavedState[] newSavedStateArray(int size)
	{
		return new OptionSelectSavedState[size];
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
