/*
 * Checks the scheduled-light mode (mode 4). On and off times are set as offsets from the real
 * clock. Between them the light is on: white background, full brightness, and the mode 1 button
 * hidden. At the off time it either stops, hands over to the noise detector, finishes the
 * activity, or moves both times to the next day, either at the same times or at random times
 * keeping the same duration. An on time not before the off time shows an alert, and leaving the
 * mode cancels the schedule.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import java.util.Calendar;

import org.junit.Test;

public class Mode4PanelTest extends AppTestBase {
    /**
     * The off background.
     */
    private static final int GREY = Color.argb(255, 90, 90, 90);

    /**
     * Mode 4 with the light on in 5 s and off in 10 s, powered on. Times are whole seconds of the
     * real clock, so the light is on after 5 s and off after 10 s of the main looper.
     */
    private void schedule(int offOptionBox) throws Exception {
        start(true, false);
        click(R.id.mode4_1);
        setClock(R.id.relogio_on_layout, 5, 0);
        setClock(R.id.relogio_off_layout, 10, offOptionBox);
        click(R.id.on_off_4);
    }

    @Test
    public void lightGoesOnAndOffAtTheSetTimes() throws Exception {
        schedule(0);
        // While waiting for the on time, the power icon shows on, the screen is dimmed to 0.01 and
        // the panel is grey.
        assertTrue(shows(R.id.on_off_4, R.drawable.on));
        assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(GREY, background(R.id.mode4Layout));

        advance(5000);
        assertEquals(Color.WHITE, background(R.id.mode4Layout));
        assertEquals(View.INVISIBLE, view(R.id.mode1_4).getVisibility());
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);

        advance(5000);
        // At 10 s the light goes off and the mode 1 button returns, but the panel stays shown.
        assertEquals(GREY, background(R.id.mode4Layout));
        assertEquals(View.VISIBLE, view(R.id.mode1_4).getVisibility());
        assertFalse(activity.mode4Panel.isLedOn());
        assertEquals(View.VISIBLE, view(R.id.mode4Layout).getVisibility());
    }

    @Test
    public void detectorOptionHandsOverAtTheOffTime() throws Exception {
        schedule(R.id.switch_to_sound_detector);
        assertEquals(View.VISIBLE, view(R.id.zeroOptionImageView4Sound).getVisibility());
        // At the off time the sound icon's option shows the detector panel with its detector on.
        advance(10000);
        assertEquals(View.GONE, view(R.id.mode4Layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mode5Layout).getVisibility());
        assertTrue(activity.mode5Panel.active);
    }

    @Test
    public void exitOptionFinishesTheActivity() throws Exception {
        schedule(R.id.exit_the_app_option);
        advance(10000);
        assertTrue(activity.mode4Panel.isFinished());
        assertTrue(activity.isFinishing());
    }

    private static int secondOfDay(TimeDisplay time) {
        // Seconds since midnight, e.g. 01:02:03 gives 3600 + 120 + 3 = 3723.
        return time.getHour() * 3600 + time.getMinute() * 60 + time.getSecond();
    }

    /** Runs the schedule with a repeat option and checks that it moved to the next day. */
    private void assertRepeatsTheNextDay(int optionBox, boolean sameTimes) throws Exception {
        schedule(optionBox);
        TimeDisplay on = activity.mode4Panel.onTime;
        TimeDisplay off = activity.mode4Panel.offTime;
        // Days run 1 to 7, so day 3 gives 4 and day 7 wraps to 1.
        int tomorrow = on.getDay() % 7 + 1;
        int onSecond = secondOfDay(on);
        // Taken before the advance so it can be compared after the reschedule; here about 5 s.
        int duration = secondOfDay(off) - onSecond;
        advance(10000);
        assertEquals(tomorrow, on.getDay());
        assertEquals(tomorrow, off.getDay());
        // Both options keep the on/off gap; only the repeat option also keeps the time of day.
        assertEquals(duration, secondOfDay(off) - secondOfDay(on));
        if (sameTimes) {
            assertEquals(onSecond, secondOfDay(on));
        }
        // A weekday is read within the current week, so only a tomorrow in this week stays scheduled.
        if (tomorrow != Calendar.getInstance().getFirstDayOfWeek()) {
            assertTrue(activity.mode4Panel.isLedOn());
        }
    }

    @Test
    public void repeatOptionKeepsTheTimesForTheNextDay() throws Exception {
        assertRepeatsTheNextDay(R.id.reschedule_for_the_day_after, true);
    }

    @Test
    public void randomOptionKeepsTheDurationForTheNextDay() throws Exception {
        assertRepeatsTheNextDay(R.id.reschedule_for_the_day_after_random, false);
    }

    @Test
    public void invalidWindowShowsTheAlert() throws Exception {
        start(true, false);
        click(R.id.mode4_1);
        // An on time after the off time breaks the schedule, so power shows the alert and leaves
        // the light off.
        setClock(R.id.relogio_on_layout, 60, 0);
        setClock(R.id.relogio_off_layout, 30, 0);
        click(R.id.on_off_4);
        assertEquals(activity.getString(R.string.mode4ClockOnInfo), alertMessage());
        assertFalse(activity.mode4Panel.isLedOn());

        // Both times in the past leave the light off as well.
        setClock(R.id.relogio_on_layout, -20, 0);
        setClock(R.id.relogio_off_layout, -10, 0);
        click(R.id.on_off_4);
        assertFalse(activity.mode4Panel.isLedOn());
    }

    @Test
    public void leavingTheModeCancelsTheSchedule() throws Exception {
        schedule(R.id.switch_to_sound_detector);
        // Leaving for mode 1 cancels the schedule, so its off time later changes nothing.
        click(R.id.mode1_4);
        advance(10000);
        assertEquals(View.VISIBLE, view(R.id.mode1Layout).getVisibility());
        assertEquals(View.GONE, view(R.id.mode5Layout).getVisibility());
        // Ten seconds later mode 1 is still shown, grey, and mode 5 never appeared.
        assertEquals(GREY, background(R.id.mode1Layout));
    }
}
