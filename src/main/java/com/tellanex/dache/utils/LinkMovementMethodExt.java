/*
 * Touch handling for TextViews with ClickableSpans. It maps the touch point into layout
 * coordinates and finds the span under it. The gesture is consumed only when there is such a span,
 * and the click fires on release.
 */
package com.tellanex.dache.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that only reacts to touches on a link: the link under the finger is clicked on
 * release, without selecting text; touches elsewhere are left to the view.
 */
public class LinkMovementMethodExt extends LinkMovementMethod {

    private static LinkMovementMethodExt instance;

    /**
     * Lazily created shared instance; the class has no fields of its own besides it.
     */
    public static LinkMovementMethodExt getInstance() {
        if (instance == null) {
            instance = new LinkMovementMethodExt();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Event coordinates are relative to the view. Subtracting the total padding and adding the
        // scroll offset gives a position inside the text layout.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        // A touch left or right of a line's text is rejected here. Otherwise
        // getOffsetForHorizontal would snap it to the nearest character and could hit a link at
        // the line's end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return false;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        // DOWN and UP over a link are both consumed, but only UP clicks, and only the first span
        // found at that offset.
        return true;
    }
}
