package com.zy.advert.polymers.polymer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown to an end time on the main thread: onTick once a second with the whole seconds
 * left (5500 ms left gives 5), then timeEnd once.
 */
public class ClockTicker {

    public interface ClockListener {
        void timeEnd();

        void onTick(long remainingSeconds);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    /**
     * The end time on the uptime clock that the handler runs on, fixed by start().
     */
    private long endUptime;
    private volatile ClockListener clockListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ClockListener listener = clockListener;
            if (listener == null) {
                return;
            }
            long left = endUptime - SystemClock.uptimeMillis();
            if (left <= 0) {
                clockListener = null;
                listener.timeEnd();
                return;
            }
            listener.onTick(left / 1000);
            handler.postDelayed(this, Math.min(1000, left));
        }
    };

    public ClockTicker() {
    }

    /**
     * @param endTime 结束时间(System.currentTimeMillis()时间)
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setClockListener(ClockListener listener) {
        this.clockListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        endUptime = SystemClock.uptimeMillis() + (endTime - System.currentTimeMillis());
        handler.post(tick);
    }

    /**
     * Stops the ticking and drops the listener.
     */
    public void release() {
        handler.removeCallbacks(tick);
        clockListener = null;
    }
}
