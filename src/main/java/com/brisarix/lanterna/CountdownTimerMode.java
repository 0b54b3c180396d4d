/*
 * Drives the countdown page. startCountdown takes the wake lock, applies the chosen light through
 * syncPlaybackState and starts a new CountDownTimer built from hours, minutes and seconds. The
 * toggle, LED and screen listeners change active and lightSource directly and then call
 * syncPlaybackState and refreshVisibility in that order. deactivate undoes the lighting and
 * restores every icon, while stopAndReset and hide also cancel the timer and save the remaining
 * time. zeroOption picks a follow-up: finishIfPrimary acts on 1 and returnIfSecondary on 2.
 */
package com.brisarix.lanterna;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Countdown page. hours, minutes and seconds hold the time to run, and pauseCountdown and hide
 * write the remaining time back into them. While running, lightSource 1 blinks the flash and
 * lightSource 2 lights the screen.
 */
public class CountdownTimerMode extends ModeView {
    /**
     * Package-visible so the LED and screen listeners can swap their drawables.
     */
    protected ImageView ledLightView = null;
    protected ImageView screenLightView = null;
    private LinearLayout clockFaceLayout = null;
    private LinearLayout countdownWordLayout = null;
    private ImageView exitIconView = null;
    private ImageView soundIconView = null;
    /**
     * Digit display for hours, minutes and seconds, handed to each new CountDownTimer.
     */
    TimeDisplay timeDisplay = null;

    /**
     * startCountdown refuses to run unless countDownTimer already exists with time left, so a
     * timer must be created elsewhere before the first start.
     */
    int hours = 0;
    int minutes = 0;
    int seconds = 0;
    /**
     * 0 means no follow-up. 1 is read by isPrimaryMode and finishIfPrimary, and 2 by
     * isSecondaryMode and returnIfSecondary.
     */
    int zeroOption = 0;
    CountDownTimer countDownTimer = null;
    CountdownDialog countdownDialog = null;
    private NoiseDetectorMode noiseDetector = null;
    private boolean soundEnabled = false;

    public CountdownTimerMode(Activity activity, ScreenBrightnessController controller, TorchController session, PreferenceStore app, NoiseDetectorMode recorderMode) {
        super(activity, controller, session, app);
        noiseDetector = recorderMode;
        timeDisplay = new TimeDisplay(activity, R.id.hour_d, R.id.hour_u, R.id.minute_d, R.id.minute_u, R.id.second_d, R.id.second_u);
        initState();
        initViews();
        bindListeners();
        // Without a flash the icons start in the screen state. lightSource itself is left
        // unchanged here, and the toggle listener moves it to 2 when the countdown starts.
        if (!session.isFlashSupported()) {
            ledLightView.setImageDrawable(activity.getResources().getDrawable(R.drawable.led_off));
            screenLightView.setImageDrawable(activity.getResources().getDrawable(R.drawable.screen_on));
        }
    }

    private void bindClockTapListener(LinearLayout timeLayout) {
        timeLayout.setOnClickListener(new CountdownClickListener(this));
    }

    /**
     * type follows the zeroOption values: 0 hides both icons, 1 shows the exit icon and 2 the
     * sound icon. Any other value leaves the icons as they are.
     */
    void showOptionIcon(int type) {
        switch (type) {
            case 0:
                exitIconView.setVisibility(View.GONE);
                soundIconView.setVisibility(View.GONE);
                return;
            case 1:
                exitIconView.setVisibility(View.VISIBLE);
                soundIconView.setVisibility(View.GONE);
                return;
            case 2:
                exitIconView.setVisibility(View.GONE);
                soundIconView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    private void initState() {
        visible = settings.isMode3Info();
    }

    private void initViews() {
        layout = (LinearLayout) activity.findViewById(R.id.mode3Layout);
        countdownWordLayout = (LinearLayout) activity.findViewById(R.id.count_down_word_layout);
        circleIcon = (ImageView) activity.findViewById(R.id.circulo_3);
        onOffIcon = (ImageView) activity.findViewById(R.id.on_off_3);
        mode1Icon = (ImageView) activity.findViewById(R.id.mode1_3);
        mode2Icon = (ImageView) activity.findViewById(R.id.mode2_3);
        mode3Icon = (ImageView) activity.findViewById(R.id.mode3_3);
        mode4Icon = (ImageView) activity.findViewById(R.id.mode4_3);
        mode5Icon = (ImageView) activity.findViewById(R.id.mode5_3);
        ledLightView = (ImageView) activity.findViewById(R.id.ledLight_3);
        screenLightView = (ImageView) activity.findViewById(R.id.screenLight_3);
        exitIconView = (ImageView) activity.findViewById(R.id.zeroOptionImageView3Exit);
        soundIconView = (ImageView) activity.findViewById(R.id.zeroOptionImageView3Sound);
        clockFaceLayout = (LinearLayout) activity.findViewById(R.id.moldura_relogio_layout);
        layout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        onOffIcon.setOnClickListener(new CountdownToggleListener(this));
        ledLightView.setOnClickListener(new CountdownLedListener(this));
        screenLightView.setOnClickListener(new CountdownScreenListener(this));
        bindClockTapListener(clockFaceLayout);
    }

    /**
     * Does nothing while off. For the LED, the layout is released from the screen controller
     * before blinking starts, and the early returns keep the screen path from running. For the
     * screen, the layout is attached first, then blinking is stopped where a flash exists.
     */
    final void syncPlaybackState() {
        if (active) {
            if (lightSource == 1) {
                controller.detach(layout, true);
                if (session != null) {
                    session.startBlinking();
                    return;
                }
                return;
            }
            controller.attach(layout);
            if (session != null && session.isFlashSupported()) {
                session.stopBlinking();
            }
        }
    }

    /**
     * With screen lighting on, every icon is hidden except a 5% alpha LED icon and the power icon,
     * which hideViews leaves out. When off, or with the LED chosen, everything is shown. With any
     * other lightSource value while on, nothing changes.
     */
    final void refreshVisibility() {
        if (active && lightSource == 2) {
            hideViews();
            ledLightView.setVisibility(View.VISIBLE);
            ledLightView.setAlpha(0.05f);
            onOffIcon.setAlpha(1.0f);
        } else if (!active || lightSource == 1) {
            showViews();
        }
    }

    /**
     * Copies the remaining time back so that a later startCountdown resumes from where it stopped.
     * With no timer, the fields keep their values.
     */
    final void pauseCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            hours = countDownTimer.getHours();
            minutes = countDownTimer.getMinutes();
            seconds = countDownTimer.getSeconds();
        }
    }

    public void setRunning(boolean running) {
        active = running;
    }

    public boolean isRunning() {
        return active;
    }

    public void startCountdown() {
        active = true;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.on));
        circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_on));
        // Needs an existing timer with time left. Otherwise the page is switched back off, and
        // deactivate resets the on icons set just above.
        if (countDownTimer == null || countDownTimer.getRemainingMillis() <= 0) {
            active = false;
            deactivate();
            return;
        }
        // The wake lock and lighting are set up before the new timer starts.
        controller.acquireWakeLock();
        syncPlaybackState();
        // For example, 1 h 2 min 5 s gives ((1×60 + 2)×60 + 5)×1000 = 3,725,000 ms.
        long millis = (((hours * 60) + minutes) * 60 + seconds) * 1000;
        // Replaces the previous timer with a fresh one for the saved remaining time, passing 1000,
        // the display and this page.
        countDownTimer = new CountDownTimer(activity, millis, 1000, timeDisplay, this);
        countDownTimer.start();
        refreshVisibility();
    }

    public void setSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    /**
     * deactivate turns the lighting off and restores the icons first. Then pauseCountdown saves
     * the remaining time, and only after that are the wake lock released and the screen
     * brightened.
     */
    public void stopAndReset() {
        layout.setBackgroundColor(Color.argb(255, 90, 90, 90));
        deactivate();
        pauseCountdown();
        controller.releaseWakeLock();
        controller.brightenScreen();
        active = false;
    }

    /**
     * Also resets the background to grey and all three alphas to full, undoing the dimming from
     * refreshVisibility.
     */
    public void showViews() {
        layout.setBackgroundColor(Color.argb(255, 90, 90, 90));
        circleIcon.setVisibility(View.VISIBLE);
        onOffIcon.setVisibility(View.VISIBLE);
        mode1Icon.setVisibility(View.VISIBLE);
        mode2Icon.setVisibility(View.VISIBLE);
        mode3Icon.setVisibility(View.VISIBLE);
        mode4Icon.setVisibility(View.VISIBLE);
        mode5Icon.setVisibility(View.VISIBLE);
        ledLightView.setVisibility(View.VISIBLE);
        screenLightView.setVisibility(View.VISIBLE);
        countdownWordLayout.setVisibility(View.VISIBLE);
        screenLightView.setAlpha(1.0f);
        ledLightView.setAlpha(1.0f);
        onOffIcon.setAlpha(1.0f);
    }

    /**
     * onOffIcon is left visible so the power icon can still stop the countdown. The background is
     * not touched.
     */
    public void hideViews() {
        circleIcon.setVisibility(View.INVISIBLE);
        mode1Icon.setVisibility(View.INVISIBLE);
        mode2Icon.setVisibility(View.INVISIBLE);
        mode3Icon.setVisibility(View.INVISIBLE);
        mode4Icon.setVisibility(View.INVISIBLE);
        mode5Icon.setVisibility(View.INVISIBLE);
        ledLightView.setVisibility(View.INVISIBLE);
        screenLightView.setVisibility(View.INVISIBLE);
        countdownWordLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        active = false;
        onOffIcon.setVisibility(View.GONE);
        deactivate();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            hours = countDownTimer.getHours();
            minutes = countDownTimer.getMinutes();
            seconds = countDownTimer.getSeconds();
        }
    }

    /**
     * The wake lock and layout are released only while the screen override is on. Blinking stops
     * only when a session exists, the torch is on and a flash is supported. The icons go back to
     * off in every case.
     */
    public void deactivate() {
        active = false;
        onOffIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.off));
        circleIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circulo_off));
        if (getController().isBrightnessOverridden()) {
            controller.releaseWakeLock();
            getController().detach(layout, false);
        }
        if (!(session == null || !session.isTorchOn() || !session.isFlashSupported())) {
            session.stopBlinking();
        }
        showViews();
    }

    /**
     * Entering the page always leaves it off, whatever active held before.
     */
    public void activate() {
        super.setMode(3);
        active = false;
        showViews();
    }

    public boolean isPrimaryMode() {
        return zeroOption == 1;
    }

    public boolean isSecondaryMode() {
        return zeroOption == 2;
    }

    /**
     * Hides the page, which saves the remaining time, and then finishes the activity.
     */
    public void finishIfPrimary() {
        if (zeroOption == 1) {
            hide();
            activity.finish();
        }
    }

    /**
     * Needs a noise detector from the constructor. With zeroOption 2 but no detector, nothing
     * happens.
     */
    public void returnIfSecondary() {
        if (zeroOption == 2 && noiseDetector != null) {
            hide();
            noiseDetector.setOn(true);
        }
    }

    public CountDownTimer getCountDownTimer() {
        return countDownTimer;
    }
}
