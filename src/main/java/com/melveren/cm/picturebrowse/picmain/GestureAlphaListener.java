/*
 * Maps the drag position of the zoomed image to a darker or lighter black pager background and
 * tells EventBus subscribers whether the image is at rest. When the image is dismissed it shuts
 * the activity. An ImageDetailFragment owns this listener, and the listener reads and changes that
 * fragment's pager and gestureImage.
 */
package com.melveren.cm.picturebrowse.picmain;

import android.graphics.Color;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.api.service.entity.MessageFollow;

/**
 * Receives position updates from the gesture library's ViewPositionAnimator.
 */
class GestureAlphaListener implements com.alexvasilkov.gestures.animation.ViewPositionAnimator.PositionUpdateListener {
    final ImageDetailFragment fragment;

    GestureAlphaListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    // Fades the background with the position; a fully dismissed image closes the activity
    @Override
    public void onPositionUpdate(float alpha, boolean animated) {
        MessageFollow messageFollow = new MessageFollow();
        // Only an exact 1.0 counts as fully in place. Only this case sets isShow to "0", and every
        // other value sets "1".
        if (alpha == 1.0F) {
            messageFollow.isShow = "0";
            fragment.pager.setBackgroundColor(Color.BLACK);
        } else if (alpha > 0.95) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xF2000000);
        } else if (alpha > 0.9) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xE6000000);
        } else if (alpha > 0.85) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xD9000000);
        } else if (alpha > 0.8) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xCC000000);
        } else if (alpha > 0.75) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xBF000000);
        } else if (alpha > 0.7) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xB3000000);
        } else if (alpha > 0.65) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0xA6000000);
        } else if (alpha > 0.6) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x99000000);
        } else if (alpha > 0.55) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x8C000000);
        } else if (alpha > 0.5) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x80000000);
        } else if (alpha > 0.45) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x73000000);
        } else if (alpha > 0.4) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x66000000);
        } else if (alpha > 0.35) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x59000000);
        } else if (alpha > 0.3) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x4D000000);
        } else if (alpha > 0.25) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x40000000);
        } else if (alpha > 0.2) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x33000000);
        } else if (alpha > 0.15) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x26000000);
        } else if (alpha > 0.1) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x1A000000);
        } else if (alpha > 0.05) {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(0x0D000000);
        } else {
            messageFollow.isShow = "1";
            fragment.pager.setBackgroundColor(Color.TRANSPARENT);
        }

        // The event is posted on every update, whether or not the exit below happens.
        EventBus.getDefault().post(messageFollow);
        if (fragment.gestureImage.getVisibility() == View.VISIBLE) {
            // The activity closes only when the image has reached 0 through an animation. A
            // non-animated jump to 0 keeps the image visible.
            boolean exit = alpha == 0.0F && animated;
            fragment.gestureImage.setVisibility(exit ? View.INVISIBLE : View.VISIBLE);
            if (exit) {
                fragment.gestureImage.setOnClickListener(null);
                // Bounds are turned off and the animator is reset to 0 with no animation, so the
                // hidden image does not spring back while the activity closes.
                fragment.gestureImage.getController().getSettings().disableBounds();
                fragment.gestureImage.getPositionAnimator().setState(0.0F, false, false);
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                    // Passing 0, 0 removes the system close animation, because the image has
                    // already animated out.
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
            }

        }
    }
}
