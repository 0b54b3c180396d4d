/*
 * Waits 20 seconds on a background thread after clearing the activity's offHookHandled and
 * unlockPending flags, then posts an AutoOffTask to the UI thread.
 */
package com.brisarix.lanterna;

class AutoOffThread extends Thread {
    final CallStateListener holder;

    AutoOffThread(CallStateListener callStateListener) {
        holder = callStateListener;
    }

    public void run() {
        try {
            holder.activity.offHookHandled = false;
            holder.activity.unlockPending = false;
            sleep(20000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An interrupt ends the sleep early, but the task is still posted.
        holder.activity.activity.runOnUiThread(new AutoOffTask(this));
    }
}
