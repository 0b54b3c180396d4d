/*
 * Pads picker values to two digits with a leading zero, so 5 shows as 05.
 */
package com.brisarix.lanterna;

import android.widget.NumberPicker;

final class OptionTwoDigitFormatter implements NumberPicker.Formatter
{
	@Override
	public String format(int value) 
	{
		return String.format("%02d", value);
	}
}
