package com.brisarix.lanterna;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormatSymbols;

/**
 * Clock face of two-digit images for hours, minutes and seconds, with an optional weekday view and
 * colons. The Alt values keep the time as it was chosen, while the shown time may change.
 */
public class TimeDisplay
{
	private static final int[] DIGITS = {R.drawable.zero, R.drawable.um, R.drawable.dois, R.drawable.tres,
			R.drawable.quatro, R.drawable.cinco, R.drawable.seis, R.drawable.sete, R.drawable.oito, R.drawable.nove};

	private final ImageView[] digitViews;

	private View colon = null;
	private View colon2 = null;
	private TextView dayView = null;

	private int hour = 0;
	private int minute = 0;
	private int second = 0;
	private int day = 1;
	private int hourAlt = 0;
	private int minuteAlt = 0;
	private int secondAlt = 0;

	public TimeDisplay(Activity activity, int hourTens, int hourUnits, int minuteTens, int minuteUnits,
			int secondTens, int secondUnits)
	{
		int[] ids = {hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits};
		digitViews = new ImageView[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			digitViews[i] = (ImageView) activity.findViewById(ids[i]);
		}
	}

	public TimeDisplay(Activity activity, int hourTens, int hourUnits, int minuteTens, int minuteUnits,
			int secondTens, int secondUnits, int colon, int colon2, int day)
	{
		this(activity, hourTens, hourUnits, minuteTens, minuteUnits, secondTens, secondUnits);
		this.colon = activity.findViewById(colon);
		this.colon2 = activity.findViewById(colon2);
		this.dayView = (TextView) activity.findViewById(day);
	}

	/**
	 * Shows value as two digit images, starting at the view with the given index.
	 */
	private void showDigits(int index, int value)
	{
		digitViews[index].setImageResource(DIGITS[(value / 10) % 10]);
		digitViews[index + 1].setImageResource(DIGITS[value % 10]);
	}

	public void setHour(int hour)
	{
		this.hour = hour;
		showDigits(0, hour);
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
		showDigits(2, minute);
	}

	public void setSecond(int second)
	{
		this.second = second;
		showDigits(4, second);
	}

	/**
	 * day is a Calendar DAY_OF_WEEK, 1 (Sunday) to 7 (Saturday).
	 */
	public void setDay(int day)
	{
		this.day = day;
		if (dayView != null)
		{
			dayView.setText(new DateFormatSymbols().getShortWeekdays()[day]);
		}
	}

	public void setHourAlt(int hourAlt)
	{
		this.hourAlt = hourAlt;
	}

	public void setMinuteAlt(int minuteAlt)
	{
		this.minuteAlt = minuteAlt;
	}

	public void setSecondAlt(int secondAlt)
	{
		this.secondAlt = secondAlt;
	}

	/**
	 * 1 marks a time that has been set; the colons show only then.
	 */
	public void setState(int state)
	{
		int visibility = (state == 1) ? View.VISIBLE : View.INVISIBLE;
		if (colon != null)
		{
			colon.setVisibility(visibility);
			colon2.setVisibility(visibility);
		}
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

	public int getDay()
	{
		return day;
	}
}
