/*
 * Starts the progress animation later, going from 0 to offset minus 100; for example, an offset of
 * 160 ends at 60.
 */
package com.melveren.cm.activity.mine;

class ProgressRunnable implements Runnable {
    final PetDetailsActivity activity;
    final float offset;

    ProgressRunnable(PetDetailsActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        activity.animateProgress(0.0F, offset - 100.0F);
    }
}
