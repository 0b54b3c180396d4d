/*
 * Polls the shared meter while sampling is set. Each pass reads a sample, stores the level, builds
 * the level bitmap and posts a FrameRefreshTask to the UI thread, then sleeps 250 ms. When
 * sampling is off, it sleeps one second per pass instead.
 */
package com.brisarix.lanterna;

class SoundPollThread extends Thread {
    final NoiseDetectorMode owner;

    SoundPollThread(NoiseDetectorMode outer) {
        owner = outer;
    }

    @Override
    public void run() {
        // The loop checks the owner's current soundThread, so releaseSound ends it by setting the
        // field to null. A caught InterruptedException clears the interrupt flag, so an interrupt
        // during a sleep does not end the loop by itself.
        while(owner.soundThread != null && !owner.soundThread.isInterrupted()) {
            if (owner.sampling) {
                try {
                    if (owner.meter != null && owner.meter.isAvailable()) {
                        try {
                            owner.meter.readSample();
                            owner.level = owner.meter.getLevel();
                            if (owner.level < 0) {
                                owner.level = 0;
                            }
                            // Bar length scales the level by barWidth/96.33; for example, barWidth
                            // 1040 at level 48.165 gives 520.
                            owner.bitmap = SoundUtils.createLevelBitmap(owner.barWidth, owner.barHeight, owner.barWidth * (owner.level / 96.33));
                        } catch(NullPointerException e) {
                            e.printStackTrace();
                            owner.level = 0;
                        }
                        owner.activity.runOnUiThread(new FrameRefreshTask(this));
                    }
                    sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
