/*
 * Lays out a plain ScrollView and a SlowScrollView identically under Robolectric, flings each at
 * 3000 px/s and compares their scroll positions three simulated seconds later.
 */
package com.tellanex.dache.widget;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SlowScrollView, which no layout uses: a fling carries it less far than a plain ScrollView. */
@RunWith(RobolectricTestRunner.class)
public class SlowScrollViewTest {

    private static int flungTo(ScrollView view) {
        View content = new View(view.getContext());
        // A child 20000 px tall in a 640 px viewport allows scrolling up to 19360 px.
        content.setMinimumHeight(20000);
        view.addView(content);
        view.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 360, 640);
        view.fling(3000);
        // Robolectric's SystemClock.sleep advances its simulated clock, so computeScroll then
        // reads the scroller three seconds after the fling.
        SystemClock.sleep(3000);
        view.computeScroll();
        return view.getScrollY();
    }

    @Test
    public void flingGoesLessFarThanInAPlainScrollView() {
        int plain = flungTo(new ScrollView(RuntimeEnvironment.getApplication()));
        int slow = flungTo(new SlowScrollView(RuntimeEnvironment.getApplication()));
        assertTrue(plain + " vs " + slow, plain > 0 && slow < plain);
    }
}
