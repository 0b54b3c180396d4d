package com.brisarix.lanterna;

/**
 * Runs on the UI thread. The check relies on unlockPending staying false after the thread cleared it.
 */
class AutoOffTask implements Runnable {
    final AutoOffThread timerThread;

    AutoOffTask(AutoOffThread autoOffThread) {
        timerThread = autoOffThread;
    }

    public void run() {
        // Ends the detector's call only if no idle state set the flag while waiting
        if (!timerThread.holder.activity.unlockPending) {
            // Runs before the flags change, so the call is ended before the repeat cycle starts.
            timerThread.holder.activity.mode5Panel.endCall();
            timerThread.holder.activity.offHookHandled = true;
            timerThread.holder.activity.mode5Panel.setStopRequested(false);
            timerThread.holder.activity.mode5Panel.setRepeating(true);
            timerThread.holder.activity.mode5Panel.onBlinkFinished();
        }
    }
}
