/*
 * Runs on the UI thread after the BlinkThread delay and starts the next round unless a stop was
 * requested.
 */
package com.brisarix.lanterna;

class ResumeRunnable implements Runnable {
    final BlinkThread owner;

    ResumeRunnable(BlinkThread outer) {
        owner = outer;
    }

    @Override
    public void run() {
        if (!owner.owner.stopRequested) {
            owner.owner.startCycle();
        }
    }
}
