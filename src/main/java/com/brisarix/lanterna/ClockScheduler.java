package com.brisarix.lanterna;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Random;

/**
 * Drives the clock mode on the main looper: the panel waits until the on time, lights up at the on
 * time, and at the off time turns the light off and runs the off option.
 */
public class ClockScheduler
{
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final TimeDisplay onTime;

	private final TimeDisplay offTime;

	private final Mode4Panel panel;

	public ClockScheduler(Activity activity, TimeDisplay onTime, TimeDisplay offTime, Mode4Panel panel)
	{
		this.onTime = onTime;
		this.offTime = offTime;
		this.panel = panel;
	}

	/**
	 * The same reading of a time as Mode4Panel.setClockOn: its weekday in the current week.
	 */
	private static long toMillis(TimeDisplay time)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_WEEK, time.getDay());
		calendar.set(Calendar.HOUR_OF_DAY, time.getHour());
		calendar.set(Calendar.MINUTE, time.getMinute());
		calendar.set(Calendar.SECOND, time.getSecond());
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	public void start()
	{
		startFrom(System.currentTimeMillis(), false);
	}

	/**
	 * The panel waits from now on. Times are measured from fromMillis; one already past runs at
	 * once.
	 */
	public void startFrom(long fromMillis, boolean boot)
	{
		cancel();
		long onDelay = toMillis(onTime) - fromMillis;
		long offDelay = toMillis(offTime) - fromMillis;
		panel.turnOnLight();
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				panel.activate();
			}
		}, Math.max(0, onDelay));
		handler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				switchOff();
			}
		}, Math.max(0, offDelay));
	}

	public void cancel()
	{
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Turns the light off, then runs the off option: 1 exits, 2 hands over to the noise detector,
	 * 3 repeats the same times the next day, 4 picks a random time the next day with the same
	 * duration.
	 */
	private void switchOff()
	{
		panel.disableLight();
		switch (panel.offOption)
		{
			case 1:
				panel.exitActivity();
				break;
			case 2:
				panel.rescheduleIfMode2();
				break;
			case 3:
				setNextDay(onTime, secondOfDay(onTime));
				setNextDay(offTime, secondOfDay(offTime));
				panel.restartClock();
				break;
			case 4:
				int duration = (int) ((toMillis(offTime) - toMillis(onTime)) / 1000);
				int start = new Random().nextInt(24 * 3600 - duration);
				setNextDay(onTime, start);
				setNextDay(offTime, start + duration);
				panel.restartClock();
				break;
			default:
				break;
		}
	}

	private static int secondOfDay(TimeDisplay time)
	{
		return time.getHour() * 3600 + time.getMinute() * 60 + time.getSecond();
	}

	private static void setNextDay(TimeDisplay time, int secondOfDay)
	{
		time.setDay(time.getDay() % 7 + 1);
		time.setHour(secondOfDay / 3600);
		time.setMinute(secondOfDay / 60 % 60);
		time.setSecond(secondOfDay % 60);
	}
}
