/*
 * Runs mode 5, a noise detector. While sampling is set, a SoundPollThread reads levels from
 * SoundLevelMeter every 250 ms. An alert round, started by startCycle, either runs a light
 * countdown on the LED torch or the screen, or places a phone call. turnOn and turnOff arm and
 * disarm the mode, and onBlinkFinished decides whether to repeat the round after a ten-second
 * BlinkThread or return to listening. The listener classes read and write its package-private
 * fields directly, and the polling and blink threads hand UI work to the UI thread through
 * runOnUiThread.
 */
package com.brisarix.lanterna;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NoiseDetectorMode extends ModeView {
    /**
     * Shared with SoundPollThread; releaseSound sets it to null, so the next startSampling fetches
     * the instance again.
     */
    SoundLevelMeter meter;
    protected ImageView ledLight = null;
    protected ImageView screenLight = null;
    private RelativeLayout seekBarLayout = null;
    private LinearLayout bottomLayout = null;
    private LinearLayout countdownLayout = null;
    private SeekBar noiseSeekBar = null;
    ImageView phoneIcon = null;
    ImageView lightIcon = null;
    LinearLayout clockFrame = null;
    LinearLayout phoneFrame = null;
    TextView phoneNumberView = null;
    Bitmap bitmap = null;
    /**
     * SoundPollThread loops only while this field is non-null and not interrupted, so setting it
     * to null ends the current poller.
     */
    Thread soundThread = null;
    /**
     * When false, the poller idles in one-second sleeps instead of reading samples.
     */
    boolean sampling = false;
    /**
     * Latest level read by the poller, clamped to no less than 0.
     */
    double level = 0;
    ImageView noiseLevelIcon = null;
    /**
     * Set in bindViews to the display width minus 40; together with barHeight of 22 it sizes the
     * level bitmap.
     */
    int barWidth = 0;
    int barHeight = 0;
    /**
     * Seek bar value, held in 4..96 by NoiseSeekBarListener and saved when the user releases the
     * bar.
     */
    int activationLevel = 0;
    int loudPolls = 0;
    boolean phoneEnabled = false;
    boolean lightEnabled = false;
    int repeatMode = 1; // 1: repetir numero de vezes
    /**
     * Number of extra rounds that onBlinkFinished allows in repeat mode 1 before it returns to
     * listening.
     */
    int repeatNum = 10;
    /**
     * Rounds already repeated; set back to 0 whenever a run of rounds ends.
     */
    int repeatCount = 0;
    String phoneNumber = null;
    TimeDisplay timeDisplay = null;
    int hour = 0;
    int minute = 0;
    int seconds = 0;
    CountDownTimer countDownTimer = null;
    /**
     * True from a call attempt until endCall runs or the attempt falls back to sampling.
     */
    private boolean calling = false;
    /**
     * Set by startCycle when the light countdown starts, and cleared by resetTimer.
     */
    private boolean timerRunning = false;
    OptionSelectDialog optionDialog = null;
    private boolean armed = false;
    private boolean ready = false;
    private boolean callEnding = false;
    private boolean paused = false;
    /**
     * Checked by ResumeRunnable and onBlinkFinished; hide and the on/off button set it to stop
     * further rounds.
     */
    boolean stopRequested = false;
    /**
     * Set only through setRepeating; onBlinkFinished repeats a round only when this is true and
     * repeatMode is 1.
     */
    private boolean repeating = false;
    /**
     * The pending ten-second delay before the next round; it is interrupted and cleared when a
     * stop is handled.
     */
    Thread blinkThread = null;

    public NoiseDetectorMode(Activity activity, ScreenBrightnessController controller, TorchController session, PreferenceStore modeActivity) {
        super(activity, controller, session, modeActivity);
        // Built before loadSettings, because loadSettings writes the saved time into it.
        timeDisplay = new TimeDisplay(activity, R.id.hour_d_mp, R.id.hour_u_mp, R.id.minute_d_mp, R.id.minute_u_mp,
                R.id.second_d_mp, R.id.second_u_mp);
        // restore the saved settings
        loadSettings();
        // bindViews reads activationLevel, phoneEnabled, lightEnabled and phoneNumber, so
        // loadSettings must run first.
        bindViews();
        // The listeners attach to the views that bindViews has just looked up.
        bindListeners();
        // Without a flash the selector shows the screen option. lightSource is not changed here;
        // BlinkButtonListener switches it on the next press.
        if (!session.isFlashSupported()) {
            // 2: screen
            ledLight.setImageDrawable(activity.getResources().getDrawable(R.drawable.led_off));
            screenLight.setImageDrawable(activity.getResources().getDrawable(R.drawable.screen_on));
        }
    }

    /**
     * Copies the saved values into the fields and builds a countdown timer from the saved light
     * time without starting it. For example, 0:02:00 gives 120000 ms.
     */
    private void loadSettings() {
        visible = settings.isMode5Info();
        activationLevel = settings.getActivationLevel();
        phoneEnabled = settings.isCallActive();
        lightEnabled = settings.isLightActive();
        repeatMode = settings.getRepeatMode();
        repeatNum = settings.getRepeatNum();
        phoneNumber = settings.getCallPhoneNumber();
        hour = settings.getLightHour();
        minute = settings.getLightMinute();
        seconds = settings.getLightSecond();
        timeDisplay.setHour(hour);
        timeDisplay.setMinute(minute);
        timeDisplay.setSecond(seconds);
        long millisInFuture = ((hour * 60 + minute) * 60 + seconds) * 1000;
        countDownTimer = new CountDownTimer(activity, millisInFuture, 1000, timeDisplay, this);
    }

    /**
     * Looks up every mode-5 view and sizes the seek bar and level icon to the display width. The
     * layout starts hidden. The phone or light frame is shown from the loaded flags, and the phone
     * frame wins when both flags are set.
     */
    private void bindViews() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;

        layout = (LinearLayout) activity.findViewById(R.id.mode5Layout);
        ledLight = (ImageView) activity.findViewById(R.id.ledLight_5);
        screenLight = (ImageView) activity.findViewById(R.id.screenLight_5);
        circleIcon = (ImageView) activity.findViewById(R.id.circulo_5);
        onOffIcon = (ImageView) activity.findViewById(R.id.on_off_5);
        mode1Icon = (ImageView) activity.findViewById(R.id.mode1_5);
        mode2Icon = (ImageView) activity.findViewById(R.id.mode2_5);
        mode3Icon = (ImageView) activity.findViewById(R.id.mode3_5);
        mode4Icon = (ImageView) activity.findViewById(R.id.mode4_5);
        mode5Icon = (ImageView) activity.findViewById(R.id.mode5_5);
        infoIcon = (ImageView) activity.findViewById(R.id.info_5);
        // The info icon gets a click listener only when it is shown.
        if (settings.isMode5Info()) {
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setOnClickListener(new InfoClickListener(this));
        } else {
            infoIcon.setVisibility(View.GONE);
        }
        bottomLayout = (LinearLayout) activity.findViewById(R.id.layout_bottom_5);
        countdownLayout = (LinearLayout) activity.findViewById(R.id.bottom_layout_countdown_5);
        clockFrame = (LinearLayout) activity.findViewById(R.id.moldura_relogio_layout_mp);
        phoneFrame = (LinearLayout) activity.findViewById(R.id.moldura_telefone_layout_mp);
        phoneNumberView = (TextView) activity.findViewById(R.id.phoneNumberTextView);
        seekBarLayout = (RelativeLayout) activity.findViewById(R.id.seek_bar_layout_5);
        phoneIcon = (ImageView) activity.findViewById(R.id.telefone_5);
        lightIcon = (ImageView) activity.findViewById(R.id.luz_5);
        noiseSeekBar = (SeekBar) activity.findViewById(R.id.noise_level_5);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, 45);
        params1.setMargins(15, 0, 15, 0);
        noiseSeekBar.setLayoutParams(params1);
        noiseSeekBar.setPadding(20, 0, 20, 0);
        noiseLevelIcon = (ImageView) activity.findViewById(R.id.noise_level_detected_5);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, 20);
        params.setMargins(10, 12, 20, 0);
        noiseLevelIcon.setLayoutParams(params);
        noiseSeekBar.setProgress(activationLevel);
        layout.setVisibility(View.GONE);
        // For example, a display 1080 pixels wide gives a level bar of 1040 pixels.
        barWidth = point.x - 40;
        barHeight = 22;
        // When neither flag is set, the icons and frames keep their layout defaults.
        if (phoneEnabled) {
            phoneIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.telefone_on));
            clockFrame.setVisibility(View.GONE);
            phoneFrame.setVisibility(View.VISIBLE);
            if (phoneNumber != null) {
                phoneNumberView.setText(phoneNumber);
            }
        } else if (lightEnabled) {
            lightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.luz_on));
            clockFrame.setVisibility(View.VISIBLE);
            phoneFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener holds this mode and edits its fields directly.
     */
    private void bindListeners() {
        onOffIcon.setOnClickListener(new BlinkButtonListener(this));
        ledLight.setOnClickListener(new LedButtonListener(this));
        screenLight.setOnClickListener(new ScreenButtonListener(this));
        noiseSeekBar.setOnSeekBarChangeListener(new NoiseSeekBarListener(this));
        phoneIcon.setOnClickListener(new PhoneButtonListener(this));
        lightIcon.setOnClickListener(new LightButtonListener(this));
    }

    /**
     * Starts one alert round. Sound capture is released first, so polling stops during the round,
     * and the wake lock keeps the device awake. The light countdown then runs if the light is
     * enabled; otherwise a call is placed if the phone is enabled. With neither enabled, only the
     * wake lock is taken. ResumeRunnable calls this again after each BlinkThread delay.
     */
    final void startCycle() {
        releaseSound();
        if (controller != null) {
            controller.acquireWakeLock();
        }
        // start timer
        if (lightEnabled && countDownTimer != null) {
            timerRunning = true;
            countDownTimer.start();
            // The seek bar stays hidden while the countdown runs; resetTimer shows it again.
            seekBarLayout.setVisibility(View.GONE);
            updateFlashMode();
            updateDisplay();
        }
        // make a phone call, if enabled
        else if (phoneEnabled) {
            calling = true;
            callEnding = false;
            makeCall();
        }
    }

    private void startSoundThread() {
        // A poller that is alive and not interrupted is reused rather than started a second time.
        if (soundThread == null || soundThread.isInterrupted() || !soundThread.isAlive()) {
            soundThread = new SoundPollThread(this);
            soundThread.start();
        }
    }

    /**
     * Ends the light of a running round: it detaches the layout if the brightness is overridden
     * and stops the torch if it is on.
     */
    private void stopSound() {
        if (getController().isBrightnessOverridden()) {
            getController().detach(layout, false);
        }
        if (session != null && session.isTorchOn() && session.isFlashSupported()) {
            session.stopBlinking();
        }
    }

    /**
     * In screen mode (2) while active, it clears the screen down to the on/off icon, a faint LED
     * icon and a dimmed unused phone or light icon. When the mode is inactive or in LED mode (1),
     * showIcons restores everything. Any other combination leaves the icons as they are.
     */
    final void updateDisplay() {
        if (active && lightSource == 2) {
            hideIcons();
            ledLight.setVisibility(View.VISIBLE);
            ledLight.setAlpha(0.05f);
            onOffIcon.setAlpha(1f);
            if (!phoneEnabled) {
                phoneIcon.setAlpha(0.1f);
            }
            if (!lightEnabled) {
                lightIcon.setAlpha(0.1f);
            }
        }
        else if (!active || lightSource == 1) {
            showIcons();
        }
    }

    /**
     * Arms detection: it marks the mode active, shows the on icons, takes the wake lock, dims the
     * screen and begins sampling.
     */
    public void turnOn() {
        active = true;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
        circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_on));
        controller.acquireWakeLock();
        controller.dimScreen();
        startSampling();
    }

    /**
     * Passing any button id other than doNotShowAgain, such as 0, gives a dialog with only the
     * Close button.
     */
    protected void showDialog(int title, int msg, int button) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (button == R.string.doNotShowAgain) {
            builder.setPositiveButton(button, new DoNotShowAgainListener(this));
        }
        builder.setNegativeButton(R.string.close, new DialogCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void setMeter(SoundLevelMeter meter) {
        this.meter = meter;
    }

    public void setCountDownTimer(CountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    public void setSoundThread(Thread soundThread) {
        this.soundThread = soundThread;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    /**
     * Disarms the mode without stopping sampling. resetState rebuilds the timer and restores the
     * icons, the torch stops, and the controller detaches the layout, brightens the screen and
     * releases the wake lock. Callers that want listening to resume call startSampling or turnOn
     * afterwards.
     */
    public void turnOff() {
        active = false;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_off));
        resetState();
        if (session != null && session.isFlashSupported()) {
            session.stopBlinking();
        }
        if (controller != null) {
            controller.detach(getLayout(), false);
            controller.brightenScreen();
            controller.releaseWakeLock();
        }
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    /**
     * Ends a round with turnOff and then chooses what follows. A requested stop, or the default
     * case, clears the call and repeat state and re-arms with turnOn. In repeat mode 1 with
     * repeating set, another round is scheduled through BlinkThread while repeatCount stays within
     * repeatNum. For example, with repeatNum 10, finishes one to ten each start a BlinkThread, and
     * the eleventh makes repeatCount 11, which re-arms the mode instead.
     */
    public void onBlinkFinished() {
        turnOff();
        if (this.stopRequested) {
            // reset all flags if a stop was requested
            calling = false;
            repeatCount = 0;
            repeating = false;
            stopRequested = false;
            if (blinkThread != null && blinkThread.isAlive()) {
                blinkThread.interrupt();
            }
            blinkThread = null;
            // turn the module back on waiting for new readings of noise level
            turnOn();
        } else if (repeating && repeatMode == 1) { // repeat n times
            repeatCount++;
            // if the repeat count did not expire yet,
            // repeat the cycle
            if (repeatCount <= repeatNum) {
                // turn on the blinker...
                onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
                // schedule the next round in 10 seconds from now...
                blinkThread = new BlinkThread(this);
                blinkThread.start();
            }
            // else reset all flags and wait for new reading
            else {
                calling = false;
                repeatCount = 0;
                repeating = false;
                stopRequested = false;
                // turn the module back on waiting for new readings of noise level
                turnOn();
            }
        } else {
            calling = false;
            repeatCount = 0;
            repeating = false;
            stopRequested = false;
            // turn the module back on waiting for new readings of noise level
            turnOn();
        }
    }

    /**
     * Switches the shared mode to 5 and sets the on/off state without touching the wake lock or
     * the screen. In either case it then clears stopRequested, resets the round state and resumes
     * sampling.
     */
    public void setOn(boolean on) {
        super.setMode(5);
        if (on) {
            active = true;
            onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
            circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_on));
        } else {
            active = false;
            onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
            circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_off));
        }
        stopRequested = false;
        resetState();
        startSampling();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * A disabled phone or a null or empty number falls back to sampling. The call intent is
     * started only when CALL_PHONE is granted at that moment; without it, sampling resumes too.
     */
    public void makeCall() {
        // if phone is disabled or null number, go back to sampling
        if (!phoneEnabled || phoneNumber == null || phoneNumber.equals("")) {
            calling = false;
            callEnding = false;
            startSampling();
            return;
        }
        // otherwise make the call...
        calling = true;
        callEnding = true;
        try {
            String uri = "tel:" + phoneNumber;
            Uri number = Uri.parse(uri);
            // ACTION_CALL places the call directly instead of opening the dialer, which is why the
            // CALL_PHONE grant is checked before starting it.
            Intent callIntent = new Intent(Intent.ACTION_CALL, number);
            int hasCallPhonePermission = activity.getPackageManager().checkPermission(
                    Manifest.permission.CALL_PHONE, activity.getPackageName());
            if (hasCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(callIntent);
            } else {
                calling = false;
                callEnding = false;
                startSampling();
            }
        } catch (NullPointerException np) {
            calling = false;
            callEnding = false;
            startSampling();
        }
    }

    /**
     * Leaving the mode stops the poller and the recording, and sets stopRequested so that a
     * pending ResumeRunnable does not start a round.
     */
    @Override
    public void hide() {
        super.hide();
        sampling = false;
        if (soundThread != null && soundThread.isAlive()) {
            soundThread.interrupt();
        }
        if (meter != null) {
            meter.stopRecording();
        }
        active = false;
        stopRequested = true;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        resetState();
    }

    /**
     * Unlike stopMeasuring, this drops the meter and thread references. The null soundThread ends
     * the poller loop at its next check, and the next startSampling gets the meter again through
     * getInstance.
     */
    public void releaseSound() {
        sampling = false;
        if (meter != null) {
            meter.stopRecording();
        }
        meter = null;
        if (soundThread != null && soundThread.isAlive()) {
            soundThread.interrupt();
        }
        soundThread = null;
    }

    /**
     * Turns polling on. It fetches the meter if needed, starts recording with 5, and starts a
     * poller only when the meter reports itself available. A null meter shows the not-available
     * dialog, while a meter that exists but is unavailable gets neither the dialog nor a poller.
     */
    public void startSampling() {
        sampling = true;
        loudPolls = -5;
        if (active) {
            controller.dimScreen();
            controller.releaseWakeLock();
        }
        if (meter == null) {
            meter = SoundLevelMeter.getInstance();
        }
        if (meter != null) {
            meter.startRecording(5);
        }
        if (meter == null) {
            showDialog(R.string.soundDetectorNotAvailable,
                    R.string.soundDetectorNotAvailableExplain, 0);
        } else if (meter != null && meter.isAvailable()) {
            startSoundThread();
        }
    }

    public Thread getSoundThread() {
        return soundThread;
    }

    public SoundLevelMeter getSoundMeter() {
        return meter;
    }

    /**
     * The order is: stop the light, rebuild the timer (which also shows the seek bar), then show
     * all icons.
     */
    public void resetState() {
        stopSound();
        resetTimer();
        showIcons();
    }



    /**
     * Only while calling, it reaches the telephony manager's getITelephony through reflection and
     * calls a() on the result; checked reflection failures are ignored. calling is cleared
     * afterwards, unless an unchecked exception leaves the method.
     */
    public void endCall() {
        if (calling) {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            Method m = null;
            try {
                m = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                ITelephony itel = (ITelephony) m.invoke(tm);
                itel.a();
            } catch (ClassNotFoundException e) {
                // don't do anything...
            } catch (NoSuchMethodException e) {
                // don't do anything...
            } catch (IllegalAccessException e) {
                // don't do anything...
            } catch (InvocationTargetException e) {
                // don't do anything...
            }
        }
        calling = false;
    }

    /**
     * A new timer is built each time, after cancelling the old one. timerRunning stays false until
     * startCycle starts it.
     */
    public void resetTimer() {
        seekBarLayout.setVisibility(View.VISIBLE);
        if (lightEnabled) {
            lightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.luz_on));
        } else {
            lightIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.luz_off));
        }
        // For example, 1:00:05 gives ((1*60+0)*60+5)*1000 = 3605000 ms.
        long millisInFuture = ((getHour() * 60 + getMinute()) * 60 + getSeconds()) * 1000;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(activity, millisInFuture, 1000, timeDisplay, this);
        setCountDownTimer(countDownTimer);
        timerRunning = false;
    }

    /**
     * Routes the light of a round. Source 1 blinks the torch and detaches the layout with true.
     * Any other source stops the torch where a flash exists and attaches the layout to the
     * controller.
     */
    protected void updateFlashMode() {
        if (lightSource == 1) {
            session.startBlinking();
            controller.detach(layout, true);
        } else {
            if (session.isFlashSupported()) {
                session.stopBlinking();
            }
            controller.attach(layout);
        }
    }

    /**
     * Also resets every alpha that updateDisplay lowers, so it fully undoes the screen-mode view.
     */
    public void showIcons() {
        circleIcon.setVisibility(View.VISIBLE);
        mode1Icon.setVisibility(View.VISIBLE);
        mode2Icon.setVisibility(View.VISIBLE);
        mode3Icon.setVisibility(View.VISIBLE);
        mode4Icon.setVisibility(View.VISIBLE);
        mode5Icon.setVisibility(View.VISIBLE);
        ledLight.setVisibility(View.VISIBLE);
        screenLight.setVisibility(View.VISIBLE);
        screenLight.setAlpha(1f);
        ledLight.setAlpha(1f);
        onOffIcon.setAlpha(1f);
        phoneIcon.setAlpha(1f);
        lightIcon.setAlpha(1f);
    }

    /**
     * INVISIBLE keeps the space the icons take, so the layout does not shift; the phone, light and
     * on/off icons stay visible.
     */
    public void hideIcons() {
        circleIcon.setVisibility(View.INVISIBLE);
        mode1Icon.setVisibility(View.INVISIBLE);
        mode2Icon.setVisibility(View.INVISIBLE);
        mode3Icon.setVisibility(View.INVISIBLE);
        mode4Icon.setVisibility(View.INVISIBLE);
        mode5Icon.setVisibility(View.INVISIBLE);
        ledLight.setVisibility(View.INVISIBLE);
        screenLight.setVisibility(View.INVISIBLE);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSeconds() {
        return seconds;
    }

    public boolean isCalling() {
        return calling;
    }

    /**
     * Pauses capture but keeps the meter and soundThread references and the sampling flag, unlike
     * releaseSound.
     */
    public void stopMeasuring() {
        if (meter != null) {
            meter.stopRecording();
        }
        if (soundThread != null && soundThread.isAlive()) {
            soundThread.interrupt();
        }
    }
}
