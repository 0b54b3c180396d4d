/*
 * Drives the activity through simulated phone call states and checks how each mode reacts. The
 * `call` helper sets the shadow telephony call state and idles so the listener runs before the
 * asserts. Ringing pauses the countdown (mode 3), the schedule (mode 4) and the strobe (mode 1),
 * and idle resumes only what ringing paused. In mode 5, going off hook and back to idle puts the
 * detector's call on a later retry. A relaunched activity takes calls in place of the destroyed
 * one.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CallStateListenerTest extends AppTestBase {

    /**
     * Sets the shadow call state and idles the main looper, so the listener has seen the change
     * before the caller asserts.
     */
    private void call(int state) {
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(state);
        idle();
    }

    @Test
    public void ringingPausesTheCountdownAndIdleResumesIt() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        setTime(R.id.moldura_relogio_layout, 0, 0, 8, 0, DialogInterface.BUTTON_POSITIVE);
        click(R.id.on_off_3);
        // Two of the eight seconds have elapsed, so six remain when the phone rings.
        advance(2000);

        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.mode3Panel.isRunning());
        // Grey is the off background; the countdown is paused, not stopped.
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode3Layout));
        advance(3000);
        // Paused for 3 s, the clock still reads the six seconds left when ringing began.
        assertEquals("000006", clock());

        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.mode3Panel.isRunning());
        assertEquals(Color.WHITE, background(R.id.mode3Layout));
        advance(2000);
        // Resumed, it counts again: 6 − 2 = 4.
        assertEquals("000004", clock());
    }

    @Test
    public void ringingPausesTheScheduleAndIdleResumesIt() throws Exception {
        start(true, false);
        click(R.id.mode4_1);
        // On in 5 s and off in 35 s, so the light is still pending while the phone rings.
        setClock(R.id.relogio_on_layout, 5, 0);
        setClock(R.id.relogio_off_layout, 35, 0);
        click(R.id.on_off_4);

        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.mode4Panel.isLedOn());
        advance(5000);
        // Five seconds pass the on time, but the paused schedule keeps the panel grey.
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode4Layout));

        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(activity.mode4Panel.isLedOn());
        advance(5000);
        // Once resumed, the 5 s on time has passed and the panel turns white.
        assertEquals(Color.WHITE, background(R.id.mode4Layout));
    }

    @Test
    public void idleInTheClockAfterACountdownCallRunsThePassedSchedule() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        setTime(R.id.moldura_relogio_layout, 0, 0, 8, 0, DialogInterface.BUTTON_POSITIVE);
        click(R.id.on_off_3);
        call(TelephonyManager.CALL_STATE_RINGING);
        // Leaves the paused countdown for mode 4 while the phone still rings.
        click(R.id.mode4_3);
        call(TelephonyManager.CALL_STATE_IDLE);
        // Idle arrives with mode 4 shown: the panel stays, and its light stays off because no
        // on/off times were set in it.
        assertEquals(4, ModeView.getMode());
        assertFalse(activity.mode4Panel.isLedOn());
    }

    @Test
    public void aDestroyedActivityNoLongerHearsCalls() throws Exception {
        MainActivity destroyed = start(true, false);
        // The first activity has been destroyed; only the relaunched one may react to the ring.
        relaunch();
        call(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(activity.ringing);
        assertFalse(destroyed.ringing);
    }

    @Test
    public void ringingTurnsTheStrobeOffAndIdleLeavesItOff() throws Exception {
        start(true, false);
        click(R.id.on_off_1);
        assertEquals(Color.WHITE, background(R.id.mode1Layout));
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(activity.mode1Panel.active);
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode1Layout));
        // The strobe was stopped by ringing, and idle does not restart it.
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(activity.mode1Panel.active);
    }

    @Test
    public void idleLeavesAStoppedCountdownStopped() throws Exception {
        start(true, false);
        click(R.id.mode3_1);
        setTime(R.id.moldura_relogio_layout, 0, 0, 8, 0, DialogInterface.BUTTON_POSITIVE);
        // The countdown was set but never started, so ringing has nothing to pause.
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(activity.mode3Panel.isRunning());
        advance(2000);
        // Nothing counted: the clock still shows the full eight seconds.
        assertEquals("000008", clock());
    }

    /** Mode 5 armed to call a number twice more, or until answered; the first call is placed. */
    private void armCall(boolean untilAnswered) throws Exception {
        // A loud amplitude makes the detector trigger as soon as it is powered on.
        amplitude = LOUD;
        start(true, false);
        click(R.id.mode5_1);
        click(R.id.telefone_5);
        OptionSelect options = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.optionSelect);
        options.findViewById(R.id.make_phone_call_check_box_5).setPressed(true);
        options.findViewById(R.id.make_phone_call_check_box_5).performClick();
        ((EditText) options.findViewById(R.id.phone_5)).setText("5551234");
        if (untilAnswered) {
            options.findViewById(R.id.repeatMode_until_answer_check_box_5).setPressed(true);
            options.findViewById(R.id.repeatMode_until_answer_check_box_5).performClick();
        }
        ((EditText) options.findViewById(R.id.repeatNum_5)).setText("2");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(R.id.on_off_5);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // `getNextStartedActivity` removes the intent from the queue, so later checks see only new
        // calls.
        assertEquals(Intent.ACTION_CALL, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void unansweredCallIsRepeatedTenSecondsLater() throws Exception {
        armCall(false);
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        Thread ringThread = activity.ringThread;
        assertNotNull(ringThread);
        // The call is answered for a moment: the ring thread is in its 20 s wait.
        waitFor(() -> ringThread.getState() == Thread.State.TIMED_WAITING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertNull(activity.ringThread);
        // Eight real seconds falls short of the ten-second repeat, so no second call may have
        // started yet.
        Thread.sleep(8000);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A second call intent, to the same number, appears once the repeat delay has passed.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void offHookOutsideRepeatModeStartsNoRingThread() throws Exception {
        armCall(true);
        // With "until answered" chosen, going off hook counts as answered and starts no ring
        // thread.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        assertNull(activity.ringThread);
    }
}
