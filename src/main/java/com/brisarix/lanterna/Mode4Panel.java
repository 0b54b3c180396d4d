/*
 * Drives the clock mode panel, which turns a light on and off between a chosen on time and off
 * time. The listeners made in setListeners edit shared fields here (onTime, offTime, offOption,
 * lightSource, active, scheduled) and call back into the panel. setClockOn checks the times and
 * starts a ClockScheduler; refreshLedState and refreshScreenState then apply the LED or screen
 * source while the clock is active and scheduled. disableLight, showOffState and hide undo this by
 * cancelling the scheduler, stopping blinking and restoring icons and brightness. The offOption
 * picked with the off time decides what exitActivity and rescheduleIfMode2 do.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * This class holds the interaction logic of the clock mode, which switches
 * the light on and off at scheduled times.
 */

public class Mode4Panel extends ModeView {

	protected ImageView ledButton = null, screenButton = null;
	private LinearLayout onLayout = null, offLayout = null;
	private ImageView exitIcon = null, soundIcon = null, rescheduleIcon = null,
			rescheduleRandomIcon = null;
	/**
	 * Chosen on and off times; the constructor starts both at today's day of week, and the dialog
	 * listeners rewrite them.
	 */
	TimeDisplay onTime = null, offTime = null;
	private ClockScheduler scheduler = null;
	CountdownDialog onCountdown = null, offCountdown = null;
	/**
	 * Set true only by activate; cleared by setClockOn when the times fail the range check, by
	 * disableLight when a scheduler exists, and by turnOnLight.
	 */
	boolean scheduled = false;
	/**
	 * Option chosen with the off time: it picks the visible option icon, the brightness level, and
	 * whether exitActivity (1) or rescheduleIfMode2 (2) act.
	 */
	int offOption = 0;
	/**
	 * Noise detector switched on by rescheduleIfMode2; when it is null, that method does nothing.
	 */
	private NoiseDetectorMode listener = null;
	/**
	 * Set only by exitActivity, cleared by reset, read through isFinished.
	 */
	private boolean finished = false;

	/**
	 * Needs findViews to have run first, since each listener is attached to a view that findViews
	 * looks up.
	 */
	private void setListeners() {

		onOffIcon.setOnClickListener(new ClockPowerListener(this));

		ledButton.setOnClickListener(new LedModeListener(this));

		screenButton.setOnClickListener(new ScreenModeListener(this));

		onLayout.setOnClickListener(new ClockOnClickListener(this));

		offLayout.setOnClickListener(new ClockOffClickListener(this));
	}

	/**
	 * Applies the selected light source (LED or screen) while the light is
	 * on and scheduled.
	 */
	final void refreshLedState() {

		// lightSource 1 selects the LED: the panel is detached from brightness control and the flash
		// blinks. Any other value attaches the panel and stops blinking.
		if (active && scheduled) {
			if (lightSource == 1) {
				controller.detach(layout, true);
				if (session != null)
					session.startBlinking();
			} else {
				controller.attach(layout);
				if (session != null && session.isFlashSupported())
					session.stopBlinking();
			}
		}
	}

	/**
	 * Hides or shows the icons depending on the selected light source while
	 * the light is on and scheduled.
	 */
	final void refreshScreenState() {

		// Screen source while running: hide the other icons, but leave the LED button faintly
		// visible at 0.05 alpha and the power icon opaque.
		if (active && scheduled && lightSource == 2) {
			hideIcons();
			ledButton.setVisibility(View.VISIBLE);
			ledButton.setAlpha(0.05f);
			onOffIcon.setAlpha(1.0f);
		} else if (!active || lightSource == 1) {
			showAllIcons();
		}
	}

	/**
	 * Reveals the zero option icon representing the current state
	 * 
	 * @param mode
	 *            The current mode state
	 */
	void showModeIcon(final int mode) {
		// Mode 0 hides all four option icons; modes 1 to 4 each show exactly one; any other value
		// changes nothing.
		switch (mode) {
		case 0:
			exitIcon.setVisibility(View.GONE);
			soundIcon.setVisibility(View.GONE);
			rescheduleIcon.setVisibility(View.GONE);
			rescheduleRandomIcon.setVisibility(View.GONE);
			break;
		case 1:
			exitIcon.setVisibility(View.VISIBLE);
			soundIcon.setVisibility(View.GONE);
			rescheduleIcon.setVisibility(View.GONE);
			rescheduleRandomIcon.setVisibility(View.GONE);
			break;
		case 2:
			exitIcon.setVisibility(View.GONE);
			soundIcon.setVisibility(View.VISIBLE);
			rescheduleIcon.setVisibility(View.GONE);
			rescheduleRandomIcon.setVisibility(View.GONE);
			break;
		case 3:
			exitIcon.setVisibility(View.GONE);
			soundIcon.setVisibility(View.GONE);
			rescheduleIcon.setVisibility(View.VISIBLE);
			rescheduleRandomIcon.setVisibility(View.GONE);
			break;
		case 4:
			exitIcon.setVisibility(View.GONE);
			soundIcon.setVisibility(View.GONE);
			rescheduleIcon.setVisibility(View.GONE);
			rescheduleRandomIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Reads the stored visibility setting.
	 */
	private void initMode() {

		visible = settings.isMode4Info();

	}

	private void findViews() {

		layout = (LinearLayout) activity.findViewById(R.id.mode4Layout);
		circleIcon = (ImageView) activity.findViewById(R.id.circulo_4);
		onOffIcon = (ImageView) activity.findViewById(R.id.on_off_4);
		mode1Icon = (ImageView) activity.findViewById(R.id.mode1_4);
		mode2Icon = (ImageView) activity.findViewById(R.id.mode2_4);
		mode3Icon = (ImageView) activity.findViewById(R.id.mode3_4);
		mode4Icon = (ImageView) activity.findViewById(R.id.mode4_4);
		mode5Icon = (ImageView) activity.findViewById(R.id.mode5_4);
		ledButton = (ImageView) activity.findViewById(R.id.ledLight_4);
		screenButton = (ImageView) activity.findViewById(R.id.screenLight_4);
		onLayout = (LinearLayout) activity.findViewById(R.id.relogio_on_layout);
		offLayout = (LinearLayout) activity
				.findViewById(R.id.relogio_off_layout);
		exitIcon = (ImageView) activity
				.findViewById(R.id.zeroOptionImageView4Exit);
		soundIcon = (ImageView) activity
				.findViewById(R.id.zeroOptionImageView4Sound);
		rescheduleIcon = (ImageView) activity
				.findViewById(R.id.zeroOptionImageView4Reschedule);
		rescheduleRandomIcon = (ImageView) activity
				.findViewById(R.id.zeroOptionImageView4RescheduleRandom);

		layout.setVisibility(View.GONE);
	}

	public Mode4Panel(Activity activity2, ScreenBrightnessController c,
			TorchController t, PreferenceStore m, NoiseDetectorMode l) {

		super(activity2, c, t, m);
		this.listener = l;

		// Both displays start on the current day of the week from the device calendar.
		this.onTime = new TimeDisplay(activity2, R.id.hour_d_on, R.id.hour_u_on,
				R.id.minute_d_on, R.id.minute_u_on, R.id.second_d_on,
				R.id.second_u_on, R.id.dois_pontos_on, R.id.dois_pontos_2_on,
				R.id.dia_on);
		this.onTime
				.setDay(java.util.Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
		this.offTime = new TimeDisplay(activity2, R.id.hour_d_off,
				R.id.hour_u_off, R.id.minute_d_off, R.id.minute_u_off,
				R.id.second_d_off, R.id.second_u_off, R.id.dois_pontos_off,
				R.id.dois_pontos_2_off, R.id.dia_off);
		this.offTime
				.setDay(java.util.Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

		initMode();

		// findViews must come before setListeners and the flash check below, because both use the
		// views it finds.
		findViews();

		setListeners();
		
		// Without a flash, the buttons start with the screen shown as chosen and the LED shown as
		// off.
		if (t != null) {
			if (!t.isFlashSupported()) {
				this.ledButton.setImageDrawable(activity2.getResources()
						.getDrawable(R.drawable.led_off));
				this.screenButton.setImageDrawable(activity2.getResources()
						.getDrawable(R.drawable.screen_on));
			}
		}
	}

	/**
	 * Marks the clock as scheduled and applies the light source and icon state for it.
	 */
	public void activate() {
		this.scheduled = true;
		this.refreshLedState();
		this.refreshScreenState();
	}

	public void setClockOn(boolean boot) {

		// boot decides what happens when the times fail the range check: restart from now, or show
		// the off state and an alert.
		this.active = true;

		onOffIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.on));

		circleIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.circulo_on));

		// Get the current time from calendar object
		long calendarMillis = java.util.Calendar.getInstance()
				.getTimeInMillis();

		// Get the on time in milliseconds
		java.util.Calendar on = java.util.Calendar.getInstance();
		// Setting DAY_OF_WEEK moves the date to that weekday within the current week, so on and
		// off can fall on different days.
		on.set(java.util.Calendar.DAY_OF_WEEK, this.onTime.getDay());
		on.set(java.util.Calendar.HOUR_OF_DAY, this.onTime.getHour());
		on.set(java.util.Calendar.MINUTE, this.onTime.getMinute());
		on.set(java.util.Calendar.SECOND, this.onTime.getSecond());
		on.set(java.util.Calendar.MILLISECOND, 0);

		// Get the off time in milliseconds
		java.util.Calendar off = java.util.Calendar.getInstance();
		off.set(java.util.Calendar.DAY_OF_WEEK, this.offTime.getDay());
		off.set(java.util.Calendar.HOUR_OF_DAY, this.offTime.getHour());
		off.set(java.util.Calendar.MINUTE, this.offTime.getMinute());
		off.set(java.util.Calendar.SECOND, this.offTime.getSecond());
		off.set(java.util.Calendar.MILLISECOND, 0);

		long onMillis = on.getTimeInMillis();
		long offMillis = off.getTimeInMillis();

		// Schedules only when on comes before off and off is still ahead: with on at 08:00 and off
		// at 09:00, now 08:30 passes, while now 09:30 takes the else branch.
		if ((onMillis < offMillis) && (calendarMillis < offMillis)) {
			if (scheduler != null)
				scheduler.cancel();

			scheduler = new ClockScheduler(activity, onTime, offTime, this);

			scheduler.start();

			// The screen is dimmed only when a torch session exists.
			if (this.session != null) {
				this.controller.dimScreen();
			}

		} else {

			if (boot) {

				// Restart the scheduler from the current time, making one if none was made yet
				if (scheduler == null)
					scheduler = new ClockScheduler(activity, onTime, offTime, this);
				scheduler.startFrom(calendarMillis, true);

			} else {

				// Out of bounds, alert user
				showOffState();
				// Cleared after showOffState, which also clears active, so later refresh calls do
				// nothing.
				scheduled = false;
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(R.string.mode4ClockOnInfo);
				// The dialog's only button just closes it.
				builder.setNegativeButton(R.string.close, new NoOpDialogListener(this));
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}

	public void setLedOn(boolean set) {
		this.active = set;
	}

	public boolean isScheduled() {
		return this.scheduled;
	}

	public void disableLight() {
		this.active = false;
		layout.setBackgroundColor(Color.argb(255, 90, 90, 90));
		showOffState();
		// scheduled is cleared only when a scheduler exists; without one, it keeps its value.
		if (scheduler != null) {
			scheduler.cancel();
			this.scheduled = false;
		}
		// Releases the wake lock taken by turnOnLight and restores brightness.
		this.controller.releaseWakeLock();
		this.controller.brightenScreen();
	}

	public boolean isLedOn() {
		return this.active;
	}

	public void showOffState() {

		this.active = false;

		onOffIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.off));
		circleIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.circulo_off));

		// Only a layout whose brightness is overridden is detached.
		if (this.getController().isBrightnessOverridden())
			this.getController().detach(this.layout, false);

		// Blinking is stopped only when a torch session reports the torch on and flash support.
		if (this.session != null) {
			if (this.session.isTorchOn()) {
				if (this.session.isFlashSupported()) {
					this.session.stopBlinking();
				}
			}
		}

		showAllIcons();
	}

	@Override
	public void hide() {
		super.hide();
		showOffState();
		// The scheduler is cancelled, but scheduled keeps its value here.
		if (scheduler != null)
			scheduler.cancel();
		this.active = false;
	}

	public void showAllIcons() {
		// Shows every control at full opacity, undoing the hiding and fading done by
		// refreshScreenState.
		layout.setBackgroundColor(Color.argb(255, 90, 90, 90));
		circleIcon.setVisibility(View.VISIBLE);
		onOffIcon.setVisibility(View.VISIBLE);
		mode1Icon.setVisibility(View.VISIBLE);
		mode2Icon.setVisibility(View.VISIBLE);
		mode3Icon.setVisibility(View.VISIBLE);
		mode4Icon.setVisibility(View.VISIBLE);
		mode5Icon.setVisibility(View.VISIBLE);
		ledButton.setVisibility(View.VISIBLE);
		screenButton.setVisibility(View.VISIBLE);

		screenButton.setAlpha(1.0f);
		ledButton.setAlpha(1.0f);
		onOffIcon.setAlpha(1.0f);
	}

	public void hideIcons() {
		circleIcon.setVisibility(View.INVISIBLE);
		mode1Icon.setVisibility(View.INVISIBLE);
		mode2Icon.setVisibility(View.INVISIBLE);
		mode3Icon.setVisibility(View.INVISIBLE);
		mode4Icon.setVisibility(View.INVISIBLE);
		mode5Icon.setVisibility(View.INVISIBLE);
		ledButton.setVisibility(View.INVISIBLE);
		screenButton.setVisibility(View.INVISIBLE);
	}

	public void reset() {
		// Returns the panel to mode 4 with the off look, without touching the scheduler.
		super.setMode(4);
		finished = false;
		this.active = false;
		showAllIcons();
		onOffIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.off));
		circleIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.circulo_off));
	}

	public boolean isMode1() {
		return (this.offOption == 1);
	}

	public boolean isMode2() {
		return (this.offOption == 2);
	}

	public boolean isMode3() {
		return (this.offOption == 3);
	}

	public boolean isMode4() {
		return (this.offOption == 4);
	}

	public void exitActivity() {
		// Only off option 1 hides the panel, marks it finished and closes the activity; other
		// options return at once.
		if (this.offOption == 1) {
			this.hide();
			finished = true;
			activity.finish();
		}
	}

	public void turnOnLight() {
		// showOffState resets the icons, stops blinking and clears active, so active is set again
		// after it.
		showOffState();
		this.active = true;
		this.onOffIcon.setImageDrawable(activity.getResources().getDrawable(
				R.drawable.on));
		// The light is on outside the schedule, so refreshLedState and refreshScreenState do
		// nothing until activate runs.
		this.scheduled = false;
		this.controller.acquireWakeLock();
		this.controller.dimScreen();
	}

	public void restartClock() {
		setClockOn(false);
	}

	public void rescheduleIfMode2() {
		// For off option 2 with a noise detector present, hides this panel and switches the
		// detector on.
		if (offOption == 2) {
			if (this.listener != null) {
				this.hide();
				this.listener.setOn(true);
			}
		}
	}

	public void cancelScheduler() {
		// Cancels the scheduler without changing scheduled or active, unlike disableLight.
		if (scheduler != null)
			scheduler.cancel();
	}

	public boolean isFinished() {
		return finished;
	}
}
