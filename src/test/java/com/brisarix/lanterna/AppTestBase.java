package com.brisarix.lanterna;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the real MainActivity in Robolectric, the app's host, on a device the test describes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final int[] DIGITS = {R.drawable.zero, R.drawable.um, R.drawable.dois, R.drawable.tres,
            R.drawable.quatro, R.drawable.cinco, R.drawable.seis, R.drawable.sete, R.drawable.oito, R.drawable.nove};

    static final short LOUD = 30000;

    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** The amplitude of the square wave the microphone hears. */
    volatile short amplitude = 0;

    @Before
    public void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return size;
            }
        });
    }

    MainActivity start(boolean camera, boolean flash) throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, camera);
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
        return launch();
    }

    /**
     * The preference store and the current mode are process-wide; each launch starts a new process
     * that reads the stored preferences again.
     */
    MainActivity launch() throws Exception {
        setStatic(PreferenceStore.class, "instance", null);
        setStatic(ModeView.class, "mode", 1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Ends the running activity and launches it again. */
    MainActivity relaunch() throws Exception {
        tearDown();
        return launch();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void tearDown() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        idle();
    }

    /** Opens the dialog from the clock, picks the time and the on-zero option box, and presses a button. */
    void setTime(int clock, int h, int m, int s, int optionBox, int button) {
        click(clock);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        picker.setCurrentHour(h);
        picker.setCurrentMinute(m);
        picker.setCurrentSecond(s);
        if (optionBox != 0) {
            CheckBox box = dialog.findViewById(optionBox);
            box.setPressed(true);
            box.performClick();
        }
        dialog.getButton(button).performClick();
        idle();
    }

    boolean shows(int viewId, int drawableId) {
        return ((ImageView) view(viewId)).getDrawable().getConstantState()
                == activity.getDrawable(drawableId).getConstantState();
    }

    static String alertMessage() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message))
                .getText().toString();
    }

    /**
     * Sets the on or off clock of mode 4 to the given seconds from now, with an off option box. The
     * clocks hold a time of today, so near midnight this waits for the new day first.
     */
    void setClock(int clock, int secondsFromNow, int optionBox) throws InterruptedException {
        Calendar time = Calendar.getInstance();
        int secondOfDay = time.get(Calendar.HOUR_OF_DAY) * 3600 + time.get(Calendar.MINUTE) * 60
                + time.get(Calendar.SECOND);
        if (secondOfDay < 60 || secondOfDay > 24 * 3600 - 90) {
            Thread.sleep(((24 * 3600 + 60 - secondOfDay) % (24 * 3600)) * 1000L);
            time = Calendar.getInstance();
        }
        time.add(Calendar.SECOND, secondsFromNow);
        setTime(clock, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND),
                optionBox, DialogInterface.BUTTON_POSITIVE);
    }

    /** The clock digits read as hhmmss. */
    String clock(int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            for (int digit = 0; digit < 10; digit++) {
                if (shows(id, DIGITS[digit])) {
                    text.append(digit);
                }
            }
        }
        return text.toString();
    }

    String clock() {
        return clock(R.id.hour_d, R.id.hour_u, R.id.minute_d, R.id.minute_u, R.id.second_d, R.id.second_u);
    }

    int background(int id) {
        return ((ColorDrawable) view(id).getBackground()).getColor();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper as if the given time passed. */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds of real time. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }
}
