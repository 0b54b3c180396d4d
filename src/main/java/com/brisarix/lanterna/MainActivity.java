package com.brisarix.lanterna;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Hosts the five mode panels, which share one ScreenBrightnessController, TorchController and
 * PreferenceStore. The panels are built in onCreate and built again in onStart whenever the shared
 * helpers have been cleared.
 */
public class MainActivity extends Activity {

    public TorchController torchController;

    static private int launchCount = 0;

    Activity activity;

    private ScreenBrightnessController brightnessController;

    StroboscopeMode mode1Panel = null;
    CameraZoomMode mode2Panel = null;
    CountdownTimerMode mode3Panel = null;
    Mode4Panel mode4Panel = null;
    NoiseDetectorMode mode5Panel = null;

    private int mode = 1;

    private PreferenceStore preferences = null;

    Thread ringThread = null;
    boolean offHookHandled = false;
    boolean unlockPending = false;
    boolean ringing = false;
    boolean callConnected = false;
    private CallStateListener callListener = null;

    /**
     * Every panel field must be non-null here, because each line calls a getter on a panel. The
     * listeners keep this activity and read its panel fields at click time, so they also see
     * panels that onStart builds later.
     */
    private void bindClickListeners() {
        mode1Panel.getMode2Button().setOnClickListener(new Mode1ToMode2ClickListener(this));
        mode1Panel.getMode3Button().setOnClickListener(new Mode1ToMode3ClickListener(this));
        mode1Panel.getMode4Button().setOnClickListener(new Mode1ToMode4ClickListener(this));
        mode1Panel.getMode5Button().setOnClickListener(new Mode1ToMode5ClickListener(this));

        mode2Panel.getMode1Button().setOnClickListener(new Mode2ToMode1ClickListener(this));
        mode2Panel.getMode3Button().setOnClickListener(new Mode2ToMode3ClickListener(this));
        mode2Panel.getMode4Button().setOnClickListener(new Mode2ToMode4ClickListener(this));
        mode2Panel.getMode5Button().setOnClickListener(new Mode2ToMode5ClickListener(this));

        mode3Panel.getMode1Button().setOnClickListener(new Mode3Mode1ButtonClickListener(this));
        mode3Panel.getMode2Button().setOnClickListener(new Mode3ToMode2ClickListener(this));
        mode3Panel.getMode1Button().setOnClickListener(new Mode3ToMode1ClickListener(this));
        mode3Panel.getMode4Button().setOnClickListener(new Mode3ToMode4ClickListener(this));
        mode3Panel.getMode5Button().setOnClickListener(new Mode3ToMode5ClickListener(this));

        mode4Panel.getMode1Button().setOnClickListener(new Mode4ToMode1ClickListener(this));
        mode4Panel.getMode2Button().setOnClickListener(new Mode4ToMode2ClickListener(this));
        mode4Panel.getMode3Button().setOnClickListener(new Mode4ToMode3ClickListener(this));
        mode4Panel.getMode5Button().setOnClickListener(new Mode4ToMode5ClickListener(this));

        mode5Panel.getMode1Button().setOnClickListener(new Mode5ToMode1ClickListener(this));
        mode5Panel.getMode2Button().setOnClickListener(new Mode5ToMode2ClickListener(this));
        mode5Panel.getMode3Button().setOnClickListener(new Mode5ToMode3ClickListener(this));
        mode5Panel.getMode4Button().setOnClickListener(new Mode5ToMode4ClickListener(this));
    }

    /**
     * The CallStateListener keeps this activity and reads its panel and call-flag fields whenever
     * the call state changes, until onDestroy unregisters it.
     */
    private void registerCallListener() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        callListener = new CallStateListener(this);
        tm.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Hides every panel that exists and leaves mode 1 in its off state before finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mode5Panel != null)
            mode5Panel.hide();
        if (mode4Panel != null)
            mode4Panel.hide();
        if (mode3Panel != null)
            mode3Panel.hide();
        if (mode2Panel != null)
            mode2Panel.hide();
        if (mode1Panel != null) {
            mode1Panel.hide();
            mode1Panel.showOffState();
        }
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        activity = this;

        torchController = new TorchController(activity);

        brightnessController = new ScreenBrightnessController(activity);

        // The mode 5 panel is built first because the mode 4 and mode 3 panels take it as a
        // constructor argument.
        preferences = PreferenceStore.getInstance(activity);
        mode5Panel = new NoiseDetectorMode(this, brightnessController, torchController, preferences);
        mode4Panel = new Mode4Panel(this, brightnessController, torchController, preferences, mode5Panel);
        mode3Panel = new CountdownTimerMode(this, brightnessController, torchController, preferences, mode5Panel);
        mode2Panel = new CameraZoomMode(this, brightnessController, torchController, preferences);

        mode1Panel = new StroboscopeMode(this, brightnessController, torchController, preferences);

        bindClickListeners();
        registerCallListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Stops timers and schedulers and releases the screen lock. Mode 5's sound thread and meter
     * are stopped only when the panel reports it is not calling, but its resources are
     * always released. A NullPointerException anywhere in the block ends the teardown without an
     * error. The call listener is unregistered and the camera released as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(callListener,
                    PhoneStateListener.LISTEN_NONE);

            if (brightnessController != null) {
                brightnessController.release();
            }

            // Clearing this reference makes onStart rebuild the helpers and all panels if the
            // activity is started again. The camera is released first.
            if (torchController != null) {
                torchController.releaseCamera();
                torchController = null;
            }

            if (mode3Panel != null) {
                if (mode3Panel.getCountDownTimer() != null) {
                    mode3Panel.getCountDownTimer().cancel();
                }
            }

            if (mode4Panel != null) {
                mode4Panel.cancelScheduler();
            }

            // The thread and meter are stopped and then set to null, so a later check finds
            // nothing left to stop.
            if (mode5Panel != null) {
                if (!mode5Panel.isCalling()) {
                    if (mode5Panel.getSoundThread() != null) {
                        mode5Panel.getSoundThread().interrupt();
                        mode5Panel.setSoundThread(null);
                    }
                    if (mode5Panel.getSoundMeter() != null) {
                        mode5Panel.getSoundMeter().stopRecording();
                        mode5Panel.setMeter(null);
                    }
                }
                mode5Panel.releaseSound();
            }

            if (activity != null) {
                activity.finish();
            }
        } catch (NullPointerException e) {
            //Nothing to do here...
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds everything only when a shared helper is null, for example after onDestroy cleared
     * torchController. Otherwise the objects from onCreate are kept.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (torchController == null || brightnessController == null) {
            torchController = new TorchController(activity);

            brightnessController = new ScreenBrightnessController(activity);

            preferences = PreferenceStore.getInstance(activity);
            mode5Panel = new NoiseDetectorMode(this, brightnessController, torchController, preferences);
            mode4Panel = new Mode4Panel(this, brightnessController, torchController, preferences, mode5Panel);
            mode3Panel = new CountdownTimerMode(this, brightnessController, torchController, preferences, mode5Panel);
            mode2Panel = new CameraZoomMode(this, brightnessController, torchController, preferences);

            mode1Panel = new StroboscopeMode(this, brightnessController, torchController, preferences);

            bindClickListeners();
            registerCallListener();
        }
    }

    /**
     * Stops the current mode as reported by ModeView. Modes 4 and 5 keep running when the
     * screen is off. Mode 4 is also turned off once it is finished.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (ModeView.getMode() == 1) {
            mode1Panel.turnOff();
        }
        if (ModeView.getMode() == 2) {
            mode2Panel.turnOff();
        }
        if (ModeView.getMode() == 3) {
            mode3Panel.stopAndReset();
        }
        if (ModeView.getMode() == 4) {
            if (((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isScreenOn() ||
                    mode4Panel.isFinished()) {
                mode4Panel.disableLight();
            }
        }
        if (ModeView.getMode() == 5) {
            if (((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                mode5Panel.stopMeasuring();
            }
        }

        // The wake lock and camera are released only while the screen is on, so a screen turning
        // off leaves them held. A RuntimeException from these calls is ignored.
        try {
            if (((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).isScreenOn()) {
                if (brightnessController != null) {
                    brightnessController.releaseWakeLock();
                }
                torchController.stopBlinking();
                torchController.releaseCamera();
                torchController.hidePreview();
            }
        } catch (RuntimeException e) {
        }
    }
}
