/*
 * Pauses the mode that ModeView reports as active when a call rings, and resumes it when the line
 * goes idle. It works only through MainActivity's package-visible panel fields and call flags. On
 * ringing, modes 3 and 4 save in callConnected whether they were running before they are stopped.
 * On idle, callConnected is read back to restart them. Off-hook in mode 5 with repeat mode 1
 * starts an AutoOffThread, kept in ringThread so the idle branch can interrupt it.
 */
package com.brisarix.lanterna;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final MainActivity activity;

    CallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                activity.ringing = true;
                // The mode is read again at each state change, so the panel that is stopped is
                // whichever one is current when the phone rings.
                switch (ModeView.getMode()) {
                    case 1:
                        activity.mode1Panel.turnOff();
                        break;
                    case 2:
                        activity.mode2Panel.turnOff();
                        break;
                    case 3:
                        // Read before stopAndReset so the running state survives the reset. The
                        // idle branch passes it to setRunning, and restarts the countdown with
                        // sound only when it was true.
                        activity.callConnected = activity.mode3Panel.isRunning();
                        activity.mode3Panel.stopAndReset();
                        break;
                    case 4:
                        // Same order as mode 3: the LED state is taken before disableLight, so
                        // idle can turn the LED and the clock back on.
                        activity.callConnected = activity.mode4Panel.isLedOn();
                        activity.mode4Panel.disableLight();
                        break;
                    case 5:
                        activity.mode5Panel.stopMeasuring();
                        break;
                    default:
                        break;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (ModeView.getMode() == 5) {
                    if (activity.mode5Panel != null && activity.mode5Panel.getRepeatMode() == 1) {
                        // The thread gets this listener and is stored on the activity, so the idle
                        // branch can interrupt it if it is still alive.
                        activity.ringThread = new AutoOffThread(this);
                        activity.ringThread.start();
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                switch (ModeView.getMode()) {
                    case 1:
                        activity.mode1Panel.turnOff();
                        break;
                    case 2:
                        activity.mode2Panel.turnOff();
                        break;
                    case 3:
                        activity.mode3Panel.setRunning(activity.callConnected);
                        if (activity.callConnected) {
                            activity.mode3Panel.setSoundEnabled(true);
                            activity.mode3Panel.startCountdown();
                        }
                        break;
                    case 4:
                        activity.mode4Panel.setLedOn(activity.callConnected);
                        if (activity.callConnected) {
                            activity.mode4Panel.setClockOn(true);
                        }
                        break;
                    case 5:
                        if (activity.mode5Panel != null && activity.mode5Panel.getRepeatMode() == 1) {
                            // Runs only while offHookHandled is false. The thread reference is
                            // cleared whether or not the thread was alive, so a later idle event
                            // finds nothing to interrupt.
                            if (!activity.offHookHandled) {
                                if (activity.ringThread != null && activity.ringThread.isAlive()) {
                                    activity.ringThread.interrupt();
                                }
                                activity.ringThread = null;
                                activity.unlockPending = true;
                                activity.mode5Panel.setRepeating(true);
                                activity.mode5Panel.setStopRequested(false);
                                activity.mode5Panel.onBlinkFinished();
                            }
                        } else {
                            // Any repeat mode other than 1 restarts sampling instead of resuming
                            // the repeat cycle.
                            if (activity.mode5Panel != null) {
                                activity.mode5Panel.startSampling();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Cleared for every mode, including those with no case above.
                activity.ringing = false;
                break;
            default:
                break;
        }
    }
}
