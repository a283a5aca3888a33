/*
 * Runs once, just before the gesture image's first draw after it was registered, and asks the
 * fragment to move to its image. A fresh fragment, one with no saved state, is treated differently
 * from a restored one.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.os.Bundle;
import android.view.ViewTreeObserver;

class ViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ImageDetailFragment fragment;
    final Bundle savedState;
    final int position;

    ViewPreDrawListener(ImageDetailFragment fragment, Bundle savedState, int position) {
        this.fragment = fragment;
        this.savedState = savedState;
        this.position = position;
    }

    @Override
    public boolean onPreDraw() {
        // Unregisters itself first, so later draws do not repeat the move.
        fragment.gestureImage.getViewTreeObserver().removeOnPreDrawListener(this);
        // A null savedState means a first creation, so the first argument is true only then.
        fragment.moveToImage(this.savedState == null, this.position);
        // Returning true lets this frame draw as normal.
        return true;
    }
}
