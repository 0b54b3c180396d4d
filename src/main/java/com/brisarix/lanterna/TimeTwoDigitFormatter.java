/*
 * Formats picker values as two digits, so 7 becomes 07.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

final class TimeTwoDigitFormatter implements NumberPicker.Formatter
{
	@Override
	public String format(int value) 
	{
		return String.format("%02d", value);
	}
}
