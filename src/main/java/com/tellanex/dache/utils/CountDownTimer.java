package com.tellanex.dache.utils;

/**
 * Count-down on the main thread that reports ticks, the end and a cancel to one listener.
 */
public class CountDownTimer {

    public interface TimerTickListener {
        /** @param millisUntilFinished time left in milliseconds */
        void onTick(long millisUntilFinished);

        void onFinish();

        void onCancel();
    }

    private final android.os.CountDownTimer timer;
    private final TimerTickListener listener;
    private boolean running;

    public CountDownTimer(long millisInFuture, long countDownInterval, TimerTickListener listener) {
        this.listener = listener;
        timer = new android.os.CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (CountDownTimer.this.listener != null) {
                    CountDownTimer.this.listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                running = false;
                if (CountDownTimer.this.listener != null) {
                    CountDownTimer.this.listener.onFinish();
                }
            }
        };
    }

    public void start() {
        running = true;
        timer.start();
    }

    /** Stops a running count-down and reports onCancel; does nothing once it has ended. */
    public void cancel() {
        timer.cancel();
        if (running) {
            running = false;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
