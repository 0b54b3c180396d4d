package com.brisarix.lanterna;

/**
 * Runs on the UI thread. The check relies on userActive staying false after the thread cleared it.
 */
class AutoOffTask implements Runnable {
    final AutoOffThread timerThread;

    AutoOffTask(AutoOffThread autoOffThread) {
        timerThread = autoOffThread;
    }

    public void run() {
        // Stops the countdown mode only if nothing reset the flag while waiting
        if (!timerThread.holder.activity.userActive) {
            // Runs before the flags change, so a secondary countdown can hand back to the noise
            // detector first.
            timerThread.holder.activity.activeMode.returnIfSecondary();
            timerThread.holder.activity.timedOut = true;
            timerThread.holder.activity.activeMode.setRunning(false);
            timerThread.holder.activity.activeMode.setSoundEnabled(true);
            timerThread.holder.activity.activeMode.stopAndReset();
        }
    }
}
