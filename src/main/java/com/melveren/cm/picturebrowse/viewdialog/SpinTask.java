/*
 * Runs one spin step. It adds 30 degrees to the view's angle and wraps 360 or more back down, so
 * 330 + 30 becomes 0. Then it invalidates and reposts itself after spinDelay, but only while the
 * view is attached.
 */
package com.melveren.cm.picturebrowse.viewdialog;

class SpinTask implements Runnable {
    final PictureSpinView spinView;
    SpinTask(PictureSpinView spinview) {
        spinView = spinview;
    }

    @Override
    public void run() {
        spinView.angle +=  30f;
        spinView.angle = spinView.angle < 360f ? spinView.angle : spinView.angle - 360f;
        spinView.invalidate();
        if (spinView.attached)
            spinView.postDelayed(this, spinView.spinDelay);
    }
}
