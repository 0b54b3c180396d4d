/*
 * Checks the noise detector mode (mode 5). The test sets the sampled amplitude and powers the mode
 * on. The detector polls the sound level and fires when it stays above the sensitivity, then
 * lights the screen for a set time or calls a set number, and listens again afterwards. Light and
 * phone options rule each other out and, like the sensitivity, repeat count and info-button
 * choice, are saved across relaunches. A separate test drives the poll task by hand to trace the
 * loud-poll counter.
 */
package com.brisarix.lanterna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

public class NoiseDetectorModeTest extends AppTestBase {
    /**
     * Low enough to stay under the default sensitivity, so the detector only samples.
     */
    private static final short QUIET = 10;

    private void enterMode5() throws Exception {
        start(true, false);
        click(R.id.mode5_1);
    }

    /** Opens the light or phone dialog from its icon. */
    private OptionSelect openOptions(int icon) {
        click(icon);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.optionSelect);
    }

    /**
     * Marks the view pressed before clicking it, as a real tap does.
     */
    private static void press(View view) {
        view.setPressed(true);
        view.performClick();
    }

    /**
     * Confirms the latest dialog and runs what its handler posted to the main looper.
     */
    private static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Opens the phone dialog, ticks the call box and stores the number; the light option is turned
     * off as a result.
     */
    private void setPhone(String number) {
        OptionSelect options = openOptions(R.id.telefone_5);
        press(options.findViewById(R.id.make_phone_call_check_box_5));
        ((EditText) options.findViewById(R.id.phone_5)).setText(number);
        ok();
    }

    /**
     * Counts the non-transparent pixels in the first row of the level bar, e.g. a 200-pixel bar
     * with 30 painted pixels gives 30.
     */
    private int levelBarPixels() {
        Bitmap bar = ((BitmapDrawable) ((ImageView) view(R.id.noise_level_detected_5)).getDrawable()).getBitmap();
        int filled = 0;
        for (int x = 0; x < bar.getWidth(); x++) {
            if (bar.getPixel(x, 0) != 0) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void loudNoiseLightsTheScreenForTheSetTime() throws Exception {
        amplitude = QUIET;
        enterMode5();
        OptionSelect options = openOptions(R.id.luz_5);
        options.setCurrentMinute(0);
        options.setCurrentSecond(3);
        ok();
        // The detector's own clock digits show the 3 s light time as HHMMSS.
        assertEquals("000003", clock(R.id.hour_d_mp, R.id.hour_u_mp, R.id.minute_d_mp, R.id.minute_u_mp,
                R.id.second_d_mp, R.id.second_u_mp));

        click(R.id.on_off_5);
        waitFor(() -> ((ImageView) view(R.id.noise_level_detected_5)).getDrawable() != null);
        // Real time lets the sound thread sample the quiet amplitude and redraw the bar.
        Thread.sleep(2500);
        idle();
        int quietBar = levelBarPixels();
        // A quiet level paints some of the bar, but less than half of it.
        assertTrue("bar " + quietBar, quietBar > 0 && quietBar < activity.mode5Panel.barWidth / 2);
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode5Layout));

        amplitude = LOUD;
        // The loud level fires the detector from its thread, so the test waits for the panel to
        // turn white.
        waitFor(() -> background(R.id.mode5Layout) == Color.WHITE);
        assertTrue(activity.mode5Panel.countDownTimer.isRunning());
        advance(1000);
        assertEquals("000002", clock(R.id.hour_d_mp, R.id.hour_u_mp, R.id.minute_d_mp, R.id.minute_u_mp,
                R.id.second_d_mp, R.id.second_u_mp));
        // After 3 s in all the light ends, the clock resets to 3 s, and the detector is still on
        // and sampling with a live thread.
        advance(2000);
        assertEquals(Color.argb(255, 90, 90, 90), background(R.id.mode5Layout));
        assertEquals("000003", clock(R.id.hour_d_mp, R.id.hour_u_mp, R.id.minute_d_mp, R.id.minute_u_mp,
                R.id.second_d_mp, R.id.second_u_mp));
        assertTrue(activity.mode5Panel.active);
        assertTrue(activity.mode5Panel.sampling);
        assertTrue(activity.mode5Panel.getSoundThread().isAlive());
    }

    @Test
    public void loudNoiseCallsTheSetNumber() throws Exception {
        enterMode5();
        setPhone("5551234");
        click(R.id.on_off_5);
        amplitude = LOUD;
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5551234", call.getDataString());
    }

    @Test
    public void withoutNumberTheDetectorListensAgain() throws Exception {
        enterMode5();
        // An empty number gives nothing to call, so after firing the detector starts a new
        // listening thread.
        setPhone("");
        click(R.id.on_off_5);
        Thread listening = activity.mode5Panel.getSoundThread();
        amplitude = LOUD;
        waitFor(() -> activity.mode5Panel.getSoundThread() != listening);
        assertTrue(activity.mode5Panel.getSoundThread().isAlive());
        assertTrue(activity.mode5Panel.sampling);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.mode5Panel.isCalling());
    }

    @Test
    public void withoutCallPermissionTheDetectorListensAgain() throws Exception {
        enterMode5();
        setPhone("5551234");
        // Robolectric grants every permission the app requests; CALL_PHONE unrequested reads as denied.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(
                activity.getPackageName());
        // Nulls the CALL_PHONE entry, so the permission check fails and no call intent is sent.
        info.requestedPermissions[Arrays.asList(info.requestedPermissions).indexOf(
                Manifest.permission.CALL_PHONE)] = null;
        click(R.id.on_off_5);
        Thread listening = activity.mode5Panel.getSoundThread();
        amplitude = LOUD;
        waitFor(() -> activity.mode5Panel.getSoundThread() != listening);
        assertTrue(activity.mode5Panel.getSoundThread().isAlive());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.mode5Panel.isCalling());
    }

    @Test
    public void triggersAfterFourPollsAboveTheSensitivity() throws Exception {
        enterMode5();
        click(R.id.on_off_5);
        NoiseDetectorMode detector = activity.mode5Panel;
        // Stops live sampling so that `level` is set only by the test.
        detector.releaseSound();
        FrameRefreshTask poll = new FrameRefreshTask(new SoundPollThread(detector));
        detector.loudPolls = 0;
        detector.level = detector.activationLevel;
        // A level equal to the sensitivity does not count; only a level above it does.
        poll.run();
        assertEquals(0, detector.loudPolls);
        detector.level = detector.activationLevel + 1;
        poll.run();
        poll.run();
        poll.run();
        detector.level = 0;
        poll.run();
        // Three loud polls give 3, then one quiet poll takes one away: 3 − 1 = 2.
        assertEquals(2, detector.loudPolls);
        detector.level = detector.activationLevel + 1;
        poll.run();
        assertFalse(detector.countDownTimer.isRunning());
        poll.run();
        // The counter reaches 4 on the second poll (2 + 1 + 1), which starts the light timer and
        // resets the counter to 0.
        assertTrue(detector.countDownTimer.isRunning());
        assertEquals(0, detector.loudPolls);
    }

    @Test
    public void lightAndPhoneOptionsExcludeEachOtherAndAreKept() throws Exception {
        enterMode5();
        setPhone("5551234");
        // Saving a phone number turns the light option off and shows the phone frame in place of
        // the clock frame.
        assertTrue(activity.mode5Panel.phoneEnabled);
        assertFalse(activity.mode5Panel.lightEnabled);
        assertEquals(View.VISIBLE, view(R.id.moldura_telefone_layout_mp).getVisibility());
        assertEquals(View.GONE, view(R.id.moldura_relogio_layout_mp).getVisibility());

        // The choice and number come back from storage after relaunch.
        relaunch();
        assertTrue(activity.mode5Panel.phoneEnabled);
        assertFalse(activity.mode5Panel.lightEnabled);
        assertEquals("5551234", activity.mode5Panel.phoneNumber);

        click(R.id.mode5_1);
        OptionSelect options = openOptions(R.id.luz_5);
        press(options.findViewById(R.id.turn_light_on_check_box_5));
        assertEquals(View.VISIBLE, options.findViewById(R.id.timePicker_layout_5).getVisibility());
        NumberPicker hours = options.findViewById(R.id.hour_tp);
        // Sets the hour with listeners notified, as a scroll would; a plain `setValue` would not
        // fire the change listener.
        ReflectionHelpers.callInstanceMethod(hours, "setValueInternal", ClassParameter.from(int.class, 1),
                ClassParameter.from(boolean.class, true));
        assertEquals(1, (int) options.getCurrentHour());
        assertEquals(0, (int) options.getCurrentSeconds());
        ok();
        // Saving the light option turns the phone option off, and the one-hour time is kept across
        // relaunch.
        assertTrue(activity.mode5Panel.lightEnabled);
        assertFalse(activity.mode5Panel.phoneEnabled);
        assertEquals(1, activity.mode5Panel.getHour());

        relaunch();
        assertTrue(activity.mode5Panel.lightEnabled);
        assertFalse(activity.mode5Panel.phoneEnabled);
        assertEquals(1, activity.mode5Panel.getHour());
    }

    @Test
    public void repeatCountThatIsNoNumberKeepsTheStoredOne() throws Exception {
        enterMode5();
        OptionSelect options = openOptions(R.id.telefone_5);
        press(options.findViewById(R.id.make_phone_call_check_box_5));
        ((EditText) options.findViewById(R.id.phone_5)).setText("5551234");
        ((EditText) options.findViewById(R.id.repeatNum_5)).setText("two");
        ok();
        assertEquals(10, activity.mode5Panel.repeatNum);
        assertEquals(10, PreferenceStore.getInstance(activity).getRepeatNum());
    }

    @Test
    public void sensitivityStaysWithinFourAndNinetySix() throws Exception {
        enterMode5();
        SeekBar bar = (SeekBar) view(R.id.noise_level_5);
        // Progress is clamped: 1 rises to 4 and 100 falls to 96.
        bar.setProgress(1);
        assertEquals(4, bar.getProgress());
        bar.setProgress(100);
        assertEquals(96, bar.getProgress());
        long now = SystemClock.uptimeMillis();
        // A touch at x = 1, at the left end of the bar, gives the lowest value, 4, and on release
        // it is saved to preferences.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 5, 0));
        assertEquals(4, PreferenceStore.getInstance(activity).getActivationLevel());
        relaunch();
        assertEquals(4, ((SeekBar) view(R.id.noise_level_5)).getProgress());
    }

    @Test
    public void doNotShowAgainHidesTheInfoButtonForGood() throws Exception {
        enterMode5();
        click(R.id.info_5);
        // Confirming the info dialog hides its button, and it stays hidden after relaunch.
        ok();
        assertEquals(View.GONE, view(R.id.info_5).getVisibility());
        relaunch();
        assertEquals(View.GONE, view(R.id.info_5).getVisibility());
    }
}
