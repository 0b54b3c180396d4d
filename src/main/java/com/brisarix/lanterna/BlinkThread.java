/*
 * Delays the next alert round by ten seconds, then posts ResumeRunnable to the UI thread.
 */
package com.brisarix.lanterna;

class BlinkThread extends Thread {
    final NoiseDetectorMode owner;

    BlinkThread(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void run() {
        try {
            sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Posted even after an interrupt; the stopRequested check in ResumeRunnable decides
        // whether a round starts.
        owner.activity.runOnUiThread(new ResumeRunnable(this));
    }
}
