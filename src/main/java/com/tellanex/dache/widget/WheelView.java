/*
 * Turns vertical drags, flings and taps into a scroll offset in pixels, where row i is centred at
 * offset i times the item height. scrollTo clamps the offset, reports it, and updates
 * currentScrollPosition, the row nearest the centre. A Scroller drives flings and 250 ms snaps
 * through computeScroll, and settle copies the centred row into selectedItemPosition once motion
 * ends. onDraw paints only the rows around the centre and fades them with distance; setters that
 * change the row height recompute the offset from the selected row.
 */
package com.tellanex.dache.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the items scroll under a fixed centre row, and the item that settles in
 * that row is the selected one. Items are shown by {@link IWheelEntity#getWheelText()} when they
 * implement it, otherwise by {@code String.valueOf}. A programmatic {@link #setSelectedItemPosition}
 * jumps without animation and reports the selection like a user scroll does, so dependent wheels
 * refresh the same way in both cases.
 */
public class WheelView<T> extends View {

    /**
     * Values passed to onWheelScrollStateChanged: idle, finger moving the wheel, and
     * Scroller-driven fling or snap.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    private static final int SNAP_DURATION = 250;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Held by reference, not copied, so getData returns the same list that was passed in.
     */
    private List<T> data = new ArrayList<>();
    /**
     * Row last settled on, as reported through onWheelSelected.
     */
    private int selectedItemPosition;
    /**
     * Row nearest the centre line while scrolling; it can differ from the selected row until
     * settle runs.
     */
    private int currentScrollPosition;
    /**
     * Pixels scrolled from row 0, kept between 0 and maxScrollOffset by scrollTo.
     */
    private int scrollOffsetY;
    private int normalItemTextColor = Color.GRAY;
    private int selectedItemTextColor = Color.BLACK;
    private int dividerColor = Color.LTGRAY;
    private boolean showDivider;
    /**
     * Kept odd by setVisibleItems; sets the measured height in rows and how many rows onDraw
     * paints.
     */
    private int visibleItems = 5;
    private float textBoundaryMargin;
    private float lineSpacing;

    private float lastTouchY;
    private float downY;
    /**
     * True from ACTION_DOWN until UP or CANCEL; computeScroll neither snaps nor settles while it
     * is set.
     */
    private boolean dragging;
    /**
     * Set once the finger passes the touch slop, which separates a drag from a tap.
     */
    private boolean moved;
    private int scrollState = SCROLL_STATE_IDLE;
    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
        // At least one pixel so dividers stay visible on low-density screens.
        dividerPaint.setStrokeWidth(Math.max(1f, density));
        lineSpacing = 12 * density;
        textBoundaryMargin = 8 * density;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        scroller.forceFinished(true);
        // Keeps the previous selection if the new list is long enough, otherwise clamps to the
        // last row; for an empty list size - 1 is -1 and the max brings it back to 0.
        int position = Math.max(0, Math.min(selectedItemPosition, this.data.size() - 1));
        selectedItemPosition = position;
        currentScrollPosition = position;
        // The offset is rebuilt directly and no listener is called, unlike
        // setSelectedItemPosition.
        scrollOffsetY = position * getItemHeight();
        requestLayout();
        invalidate();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Also returns null for an empty list, where the position is 0 but nothing is stored.
     */
    public T getSelectedItemData() {
        if (selectedItemPosition >= 0 && selectedItemPosition < data.size()) {
            return data.get(selectedItemPosition);
        }
        return null;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) {
            return;
        }
        // Out-of-range positions go to the first or last row.
        position = Math.max(0, Math.min(position, data.size() - 1));
        scroller.forceFinished(true);
        scrollOffsetY = position * getItemHeight();
        int old = currentScrollPosition;
        currentScrollPosition = position;
        selectedItemPosition = position;
        invalidate();
        if (onWheelChangedListener != null) {
            // onWheelItemChanged fires only when the centred row really changes, while
            // onWheelSelected fires on every call, even for the row already selected.
            if (old != position) {
                onWheelChangedListener.onWheelItemChanged(old, position);
            }
            onWheelChangedListener.onWheelSelected(position);
        }
    }

    public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    public void setNormalItemTextColorRes(@ColorRes int colorRes) {
        normalItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setSelectedItemTextColorRes(@ColorRes int colorRes) {
        selectedItemTextColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setDividerColorRes(@ColorRes int colorRes) {
        dividerColor = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    /**
     * The count is made odd (4 becomes 5) so one row sits exactly in the middle.
     */
    public void setVisibleItems(int visibleItems) {
        // Integer division drops the low bit before one is added: 4 gives 5, 5 stays 5, and 0
        // gives 1.
        this.visibleItems = Math.abs(visibleItems / 2 * 2 + 1);
        requestLayout();
        invalidate();
    }

    /**
     * Space in pixels kept between the widest text and the left and right edges.
     */
    public void setTextBoundaryMargin(float textBoundaryMargin) {
        this.textBoundaryMargin = textBoundaryMargin;
        requestLayout();
        invalidate();
    }

    /**
     * Extra vertical space in pixels between two rows.
     */
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        // The row height includes the line spacing, so the offset is recomputed to keep the
        // selected row centred.
        scrollOffsetY = selectedItemPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        // Same realignment as for line spacing, since the font metrics change with the size.
        scrollOffsetY = selectedItemPosition * getItemHeight();
        requestLayout();
        invalidate();
    }

    /**
     * One row is the full font extent plus the spacing, rounded up and at least 1 so the divisions
     * by it never hit zero; top -15.2, bottom 4.1 and spacing 12 give ceil(31.3) = 32.
     */
    private int getItemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return Math.max(1, (int) Math.ceil(fm.bottom - fm.top + lineSpacing));
    }

    private String textOf(T item) {
        if (item instanceof IWheelEntity) {
            return ((IWheelEntity) item).getWheelText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits the widest text in the whole list, not just the visible rows, so it can
        // change when setData requests a layout.
        float maxTextWidth = 0;
        for (T item : data) {
            maxTextWidth = Math.max(maxTextWidth, textPaint.measureText(textOf(item)));
        }
        int wantedWidth = (int) Math.ceil(maxTextWidth + textBoundaryMargin * 2) + getPaddingLeft() + getPaddingRight();
        // Room for visibleItems full rows: 5 rows of 32 px need 160 px plus padding.
        int wantedHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wantedHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int contentTop = getPaddingTop();
        int contentBottom = getHeight() - getPaddingBottom();
        float centerY = (contentTop + contentBottom) / 2f;
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts the baseline so the glyphs are vertically centred on each row's y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One row beyond the half count on each side, so rows sliding in at the edges are drawn
        // during a scroll; 5 visible rows draw up to 3 above and 3 below the centre.
        int half = visibleItems / 2 + 1;
        int first = Math.max(0, currentScrollPosition - half);
        int last = Math.min(data.size() - 1, currentScrollPosition + half);

        canvas.save();
        canvas.clipRect(getPaddingLeft(), contentTop, getWidth() - getPaddingRight(), contentBottom);
        for (int i = first; i <= last; i++) {
            // Signed distance of row i from the centre line: row 4 at offset 100 with 32 px rows
            // lies 28 px below the centre.
            float offset = i * itemHeight - scrollOffsetY;
            float y = centerY + offset;
            // Normalised so the edge of the visible area is about 1; with 5 rows the divisor is 3
            // rows.
            float distance = Math.abs(offset) / (itemHeight * (visibleItems / 2f + 0.5f));
            boolean selected = Math.abs(offset) < itemHeight / 2f;
            textPaint.setColor(selected ? selectedItemTextColor : normalItemTextColor);
            // Alpha falls from 255 at the centre to a floor of 20%: distance 0.5 gives 1 - 0.4 =
            // 0.6, which is alpha 153.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance * 0.8f)));
            canvas.drawText(textOf(data.get(i)), centerX, y + baselineShift, textPaint);
        }
        canvas.restore();
        // Leaves the shared text paint opaque after the fading loop.
        textPaint.setAlpha(255);

        if (showDivider) {
            dividerPaint.setColor(dividerColor);
            // The two lines frame the centre row, one item height apart.
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
            canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel falls back to the default View handling.
        if (!isEnabled() || data.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps scrolling parents from taking the gesture away from the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Touching a moving wheel stops it where it is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                downY = event.getY();
                lastTouchY = downY;
                dragging = true;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Scrolling starts only after the finger passes the slop, so small jitter during a
                // tap does not move the wheel.
                if (!moved && Math.abs(y - downY) > touchSlop) {
                    moved = true;
                    changeScrollState(SCROLL_STATE_DRAGGING);
                }
                if (moved) {
                    // Moving the finger down lowers the offset, which brings earlier rows to the
                    // centre.
                    scrollTo(scrollOffsetY - Math.round(y - lastTouchY));
                }
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (moved) {
                    // Velocity in pixels per second, capped at the system maximum.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The velocity is negated because a downward finger speed must lower the
                        // offset; the fling is bounded to 0..maxScrollOffset, and computeScroll
                        // snaps once it ends.
                        scroller.fling(0, scrollOffsetY, 0, -velocity, 0, 0, 0, maxScrollOffset());
                        changeScrollState(SCROLL_STATE_SCROLLING);
                        invalidate();
                    } else {
                        snapToNearest();
                    }
                } else {
                    // A tap on a row above or below the centre brings that row to the centre.
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    // Rounded row distance of the tap from the centre: a tap 70 px below the
                    // centre with 32 px rows gives 2.
                    int rows = Math.round((event.getY() - centerY) / getItemHeight());
                    smoothScrollToPosition(currentScrollPosition + rows);
                    performClick();
                }
                // The tracker is released after each gesture and obtained again on the next touch
                // event.
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                recycleVelocityTracker();
                // A cancelled gesture still ends on a whole row.
                snapToNearest();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private int maxScrollOffset() {
        // Offset that centres the last row; 0 for one item or an empty list.
        return Math.max(0, (data.size() - 1) * getItemHeight());
    }

    private void scrollTo(int offset) {
        // An offset that is unchanged after clamping sends no callbacks and no redraw.
        offset = Math.max(0, Math.min(offset, maxScrollOffset()));
        if (offset == scrollOffsetY) {
            return;
        }
        scrollOffsetY = offset;
        if (onWheelChangedListener != null) {
            onWheelChangedListener.onWheelScroll(scrollOffsetY);
        }
        int itemHeight = getItemHeight();
        // Nearest row: adding half a row before integer division rounds it, so offset 47 with 32
        // px rows gives (47 + 16) / 32 = 1.
        int position = Math.max(0, Math.min(data.size() - 1, (scrollOffsetY + itemHeight / 2) / itemHeight));
        if (position != currentScrollPosition) {
            int old = currentScrollPosition;
            currentScrollPosition = position;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelItemChanged(old, position);
            }
        }
        invalidate();
    }

    private void smoothScrollToPosition(int position) {
        // Taps beyond the ends of the list go to the first or last row.
        position = Math.max(0, Math.min(position, data.size() - 1));
        int target = position * getItemHeight();
        // Already on the target row, so the wheel settles without an animation.
        if (target == scrollOffsetY) {
            settle();
            return;
        }
        // computeScroll feeds the Scroller's intermediate values to scrollTo on each frame.
        scroller.startScroll(0, scrollOffsetY, 0, target - scrollOffsetY, SNAP_DURATION);
        changeScrollState(SCROLL_STATE_SCROLLING);
        invalidate();
    }

    private void snapToNearest() {
        int itemHeight = getItemHeight();
        // Same rounding as scrollTo, so the wheel snaps to the row already drawn as centred.
        smoothScrollToPosition((scrollOffsetY + itemHeight / 2) / itemHeight);
    }

    private void settle() {
        int position = currentScrollPosition;
        // onWheelSelected fires only when the settled row differs from the previous selection; the
        // state goes to idle either way.
        boolean changed = position != selectedItemPosition;
        selectedItemPosition = position;
        changeScrollState(SCROLL_STATE_IDLE);
        if (changed && onWheelChangedListener != null) {
            onWheelChangedListener.onWheelSelected(position);
        }
    }

    private void changeScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onWheelChangedListener != null) {
                onWheelChangedListener.onWheelScrollStateChanged(state);
            }
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, each frame moves the offset; on its last frame with the finger
        // up, snapToNearest either starts a snap or, already on a row, settles.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrY());
            if (scroller.isFinished() && !dragging) {
                snapToNearest();
            } else {
                invalidate();
            }
        } else if (scrollState == SCROLL_STATE_SCROLLING && !dragging) {
            int itemHeight = getItemHeight();
            // An exact multiple of the row height means a row is centred.
            if (scrollOffsetY % itemHeight == 0) {
                settle();
            } else {
                snapToNearest();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any fling or snap so no more scroll callbacks run after detach.
        scroller.forceFinished(true);
        recycleVelocityTracker();
    }

    /**
     * Scroll progress of the wheel. onWheelSelected fires once the wheel has settled on a row (or
     * after {@link #setSelectedItemPosition}); the states are the SCROLL_STATE_* constants.
     */
    public interface OnWheelChangedListener {
        void onWheelScroll(int scrollOffsetY);

        void onWheelItemChanged(int oldPosition, int newPosition);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }
}
