/*
 * Records the progress bar's width after layout has measured it, so that progressBarWidth can be
 * read later.
 */
package com.melveren.cm.activity.mine;

import android.view.ViewTreeObserver;

class PetDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final PetDetailsActivity activity;

    PetDetailsLayoutListener(PetDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes it run once. getWidth returns 0 before layout, which
        // is why the width is read here.
        activity.progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.progressBarWidth = activity.progressBar.getWidth();
    }

}
