package com.brisarix.lanterna;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown shared by modes 3 and 5, run on the main looper. A new timer shows the time it counts
 * from on the TimeDisplay, and each tick shows the time left; at zero the owning mode is told: the
 * noise detector ends its light cycle, the countdown mode turns its light off and runs its on-zero
 * option.
 */
public class CountDownTimer implements Runnable
{
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final long interval;

	private final TimeDisplay timeDisplay;

	private final ModeView owner;

	private long remainingMillis;

	private long endTime = 0;

	private boolean running = false;

	public CountDownTimer(Activity activity, long millisInFuture, long interval, TimeDisplay timeDisplay,
			ModeView owner)
	{
		this.remainingMillis = millisInFuture;
		this.interval = interval;
		this.timeDisplay = timeDisplay;
		this.owner = owner;
		timeDisplay.setHour(getHours());
		timeDisplay.setMinute(getMinutes());
		timeDisplay.setSecond(getSeconds());
	}

	/**
	 * Counts down from the time left, which is the full time for a new timer.
	 */
	public void start()
	{
		running = true;
		endTime = SystemClock.elapsedRealtime() + remainingMillis;
		handler.post(this);
	}

	/**
	 * Stops the ticks; the time left stays as the last tick set it.
	 */
	public void cancel()
	{
		running = false;
		handler.removeCallbacks(this);
	}

	@Override
	public void run()
	{
		remainingMillis = Math.max(0, endTime - SystemClock.elapsedRealtime());
		timeDisplay.setHour(getHours());
		timeDisplay.setMinute(getMinutes());
		timeDisplay.setSecond(getSeconds());
		if (remainingMillis > 0)
		{
			handler.postDelayed(this, Math.min(interval, remainingMillis));
			return;
		}
		running = false;
		if (owner instanceof NoiseDetectorMode)
		{
			((NoiseDetectorMode) owner).onBlinkFinished();
		}
		else
		{
			CountdownTimerMode mode = (CountdownTimerMode) owner;
			mode.stopAndReset();
			mode.finishIfPrimary();
			mode.returnIfSecondary();
		}
	}

	public boolean isRunning()
	{
		return running;
	}

	public long getRemainingMillis()
	{
		return remainingMillis;
	}

	/**
	 * Whole seconds left, a started second counting as one.
	 */
	private long secondsLeft()
	{
		return (remainingMillis + 999) / 1000;
	}

	public int getHours()
	{
		return (int) (secondsLeft() / 3600);
	}

	public int getMinutes()
	{
		return (int) (secondsLeft() / 60 % 60);
	}

	public int getSeconds()
	{
		return (int) (secondsLeft() % 60);
	}
}
