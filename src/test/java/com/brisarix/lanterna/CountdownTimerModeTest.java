/*
 * Checks the countdown mode (mode 3). The time dialog sets hours, minutes, seconds and an option
 * for what happens at zero. The power button starts, pauses and resumes the count. At zero the
 * mode either hands over to the noise detector (mode 5) or finishes the activity. Without a time
 * set, power does nothing, and cancelling the dialog changes nothing.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;

public class CountdownTimerModeTest extends AppTestBase {
    @Test
    public void countsDownPausesAndHandsOverToTheDetector() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        // Five seconds, with the switch-to-detector option; the clock reads as six digits, HHMMSS.
        setTime(R.id.moldura_relogio_layout, 0, 0, 5, R.id.switch_to_sound_detector,
                DialogInterface.BUTTON_POSITIVE);
        assertEquals("000005", clock());
        assertEquals(View.VISIBLE, view(R.id.zeroOptionImageView3Sound).getVisibility());
        assertEquals(View.GONE, view(R.id.zeroOptionImageView3Exit).getVisibility());

        click(R.id.on_off_3);
        assertEquals(Color.WHITE, background(R.id.mode3Layout));
        advance(2000);
        // 5 − 2 = 3 seconds left.
        assertEquals("000003", clock());

        click(R.id.on_off_3);
        assertFalse(activity.mode3Panel.isRunning());
        advance(5000);
        // Paused, five seconds pass and the clock keeps 3, as does the panel's `seconds` field.
        assertEquals("000003", clock());
        assertEquals(3, activity.mode3Panel.seconds);

        click(R.id.on_off_3);
        advance(2000);
        // Resumed: 3 − 2 = 1.
        assertEquals("000001", clock());
        advance(1500);
        // A further 1.5 s reaches zero, which gives back the screen brightness and shows mode 5
        // with its detector running.
        assertEquals("000000", clock());
        assertFalse(activity.mode3Panel.getController().isBrightnessOverridden());
        assertEquals(View.GONE, view(R.id.mode3Layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mode5Layout).getVisibility());
        assertEquals(5, ModeView.getMode());
        assertTrue(activity.mode5Panel.active);
    }

    @Test
    public void exitOptionFinishesTheActivityAtZero() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        setTime(R.id.moldura_relogio_layout, 0, 0, 2, R.id.exit_the_app_option,
                DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, view(R.id.zeroOptionImageView3Exit).getVisibility());
        click(R.id.on_off_3);
        // 2.5 s passes the two-second count, and at zero the exit option finishes the activity.
        advance(2500);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noTimeSetLeavesTheModeOff() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        // With no time set, power leaves the countdown stopped and the panel grey.
        click(R.id.on_off_3);
        assertFalse(activity.mode3Panel.isRunning());
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode3Layout));
    }

    @Test
    public void cancelChangesNothing() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        setTime(R.id.moldura_relogio_layout, 1, 2, 3, R.id.exit_the_app_option,
                DialogInterface.BUTTON_NEGATIVE);
        assertEquals("000000", clock());
        assertNull(activity.mode3Panel.getCountDownTimer());
        // No zero option is stored, and the exit icon stays hidden.
        assertEquals(0, activity.mode3Panel.zeroOption);
        assertEquals(View.GONE, view(R.id.zeroOptionImageView3Exit).getVisibility());
    }
}
