// Small working replacement for SpringView (com.liaoinstan.springview): a pull-to-refresh container
// around one content view. Pulling the content down past the header's height calls onRefresh,
// pulling it up past the footer's height (when the footer is enabled) calls onLoadmore; the header
// or footer stays open until onFinishFreshAndLoad.
package com.liaoinstan.springview.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SpringView extends ViewGroup {
    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** What a header or footer gives the container; com.liaoinstan.springview.container.BaseHeader implements it. */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        int getDragLimitHeight(View rootView);

        void onPreDrag(View rootView);

        void onDropAnim(View rootView, int dy);

        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    private final int touchSlop;
    private View contentView;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private OnFreshListener listener;
    private boolean enableFooter = true;
    private int moveTime = 400;
    private int state = IDLE;
    private boolean pastLimit;
    private float downY;
    private float lastY;
    private ValueAnimator animator;

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            onFinishFreshAndLoad();
        }
    };

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * SpringView itself reads custom layout attributes here, such as type and give; this stub
     * ignores all of them, so the header and footer come only from setHeader and setFooter.
     */
    public SpringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView(LayoutInflater.from(getContext()), this);
        addView(headerView);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView(LayoutInflater.from(getContext()), this);
        addView(footerView);
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Closes the open header or footer. */
    public void onFinishFreshAndLoad() {
        removeCallbacks(finishTask);
        if (state == REFRESHING && header != null) {
            header.onFinishAnim();
        } else if (state == LOADING && footer != null) {
            footer.onFinishAnim();
        }
        state = IDLE;
        moveTo(0);
    }

    /** Closes the open header or footer a moment later, so the finished state can be seen. */
    public void onFinishFreshAndLoadDelay() {
        removeCallbacks(finishTask);
        postDelayed(finishTask, 200);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (contentView != null) {
            measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = resolveSize(contentView.getMeasuredHeight(), heightMeasureSpec);
            }
        }
        int edgeWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(edgeWidth, edgeHeight);
        }
        if (footerView != null) {
            footerView.measure(edgeWidth, edgeHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            contentView.layout(0, 0, width, height);
        }
        if (headerView != null) {
            headerView.layout(0, -headerView.getMeasuredHeight(), width, 0);
        }
        if (footerView != null) {
            footerView.layout(0, height, width, height + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                if (dy > 0 && header != null && !contentView.canScrollVertically(-1)) {
                    startDrag(PULL_DOWN, ev.getY());
                    return true;
                }
                if (dy < 0 && enableFooter && footer != null && !contentView.canScrollVertically(1)) {
                    startDrag(PULL_UP, ev.getY());
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && contentView != null;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The pull follows the finger at half speed.
                int offset = getScrollY() - Math.round((ev.getY() - lastY) / 2f);
                lastY = ev.getY();
                if (state == PULL_DOWN) {
                    offset = Math.min(offset, 0);
                    scrollTo(0, offset);
                    header.onDropAnim(headerView, -offset);
                    updateLimit(header, headerView, -offset);
                } else {
                    offset = Math.max(offset, 0);
                    scrollTo(0, offset);
                    footer.onDropAnim(footerView, offset);
                    updateLimit(footer, footerView, offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void startDrag(int dragState, float y) {
        state = dragState;
        lastY = y;
        pastLimit = false;
        if (animator != null) {
            animator.cancel();
        }
        if (dragState == PULL_DOWN) {
            header.onPreDrag(headerView);
        } else {
            footer.onPreDrag(footerView);
        }
    }

    private void updateLimit(DragHander hander, View view, int distance) {
        boolean past = distance >= hander.getDragLimitHeight(view);
        if (past != pastLimit) {
            pastLimit = past;
            hander.onLimitDes(view, past);
        }
    }

    private void release() {
        if (state == PULL_DOWN && -getScrollY() >= header.getDragLimitHeight(headerView)) {
            state = REFRESHING;
            moveTo(-header.getDragLimitHeight(headerView));
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (state == PULL_UP && getScrollY() >= footer.getDragLimitHeight(footerView)) {
            state = LOADING;
            moveTo(footer.getDragLimitHeight(footerView));
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            state = IDLE;
            moveTo(0);
        }
    }

    private void moveTo(int y) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollY() == y) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(moveTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(finishTask);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
