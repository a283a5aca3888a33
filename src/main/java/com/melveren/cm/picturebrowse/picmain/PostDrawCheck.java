/*
 * Runs two seconds after ImageLoadTarget's failure fallback. If the gesture view still has no
 * drawable, it shows the error and sets the fragment's loadFailed; otherwise it hides the loader.
 */
package com.melveren.cm.picturebrowse.picmain;

class PostDrawCheck implements Runnable {
    final ImageLoadTarget target;

    PostDrawCheck(ImageLoadTarget imageLoadTarget) {
        target = imageLoadTarget;
    }

    @Override
    public void run() {
        // A null gesture view goes to the else branch and only hides the loader.
        if (target.fragment.gestureImage != null && target.fragment.gestureImage.getDrawable() == null) {
            if (target.fragment.callback != null) {
                target.fragment.callback.showError();
            }
            target.fragment.loadFailed = true;
        } else {
            if (target.fragment.callback != null) {
                target.fragment.callback.hideLoading();
            }
        }
    }
}
