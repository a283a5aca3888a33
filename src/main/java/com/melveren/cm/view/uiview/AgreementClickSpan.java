/*
 * A span for text links that forwards taps to a listener given at construction and draws without
 * an underline.
 */
package com.melveren.cm.view.uiview;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable, not underlined span that hands the tap to a click listener.
 */
public class AgreementClickSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public AgreementClickSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With a null listener, a tap is ignored.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call applies the usual link styling; only the underline is then removed.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
