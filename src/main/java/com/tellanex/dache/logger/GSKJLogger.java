/*
 * Wraps android.util.Log with a per-instance tag and gates Logcat output by the shared static
 * log_level. Every call is also forwarded to all registered LoggerListener instances, whatever
 * that level is. The shorter overloads pass a null throwable and an importance of 0, then delegate
 * to the four-argument method of their level.
 */
package com.tellanex.dache.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GSKJLogger {
    public static final int ERROR = 0;
    public static final int INFO = 1;
    public static final int DEBUG = 2;

    public static final String IMPORTANT_LOG_TAG = "[AMS]";

    /* 日志输出级别*/
    public static volatile int log_level = 3;

    /**
     * Static, so listeners added once are notified by every logger instance, and clearListeners
     * removes them for all.
     */
    static List<LoggerListener> listener = new ArrayList<LoggerListener>();

    String TAG;

    /**
     * Each call builds a new instance; tags are not cached or shared.
     */
    public static GSKJLogger getLogger(String tag) {
        GSKJLogger gskjLogger = new GSKJLogger();
        gskjLogger.TAG = tag;
        return gskjLogger;
    }

    public static void addListener(LoggerListener loggerListener) {
        listener.add(loggerListener);
    }

    public static void clearListeners() {
        listener.clear();
    }

    public void d(String log) {
        d(log, (Throwable) null);
    }

    public void d(String log, Throwable e) {
        d(log, e, 0);
    }

    public void d(String log, Throwable e, int type) {
        // With the default log_level of 3, 3 >= 2, so debug output reaches Logcat; a level of 1
        // hides debug but keeps info and warning.
        if (log_level >= GSKJLogger.DEBUG) {
            if (e == null) {
                Log.d(TAG, log);
            } else {
                Log.d(TAG, log, e);
            }
        }
        // Listeners are called after the Logcat check, so they receive every message even when
        // log_level hides it.
        for (LoggerListener l : listener) {
            l.d(TAG, log, e, type);
        }
    }

    public void i(String log) {
        i(log, (Throwable) null);
    }

    public void i(String log, Throwable e) {
        i(log, e, 0);
    }

    public void i(String log, Throwable e, int important) {
        if (log_level > GSKJLogger.ERROR) {
            if (e == null) {
                Log.i(TAG, log);
            } else {
                Log.i(TAG, log, e);
            }
        }
        for (LoggerListener l : listener) {
            l.i(TAG, log, e, important);
        }
    }

    public void w(String log) {
        w(log, (Throwable) null);
    }

    public void w(Throwable e) {
        w((String) null, e);
    }

    public void w(String log, Throwable e) {
        w(log, e, 0);
    }

    public void w(String log, Throwable e, int important) {
        if (log_level > GSKJLogger.ERROR) {
            if (e == null) {
                Log.w(TAG, log);
            } else if (log == null) {
                Log.w(TAG, e);
            } else {
                Log.w(TAG, log, e);
            }
        }
        for (LoggerListener l : listener) {
            l.w(TAG, log, e, important);
        }
    }

    public void e(String log) {
        e(log, (Throwable) null);
    }

    public void e(String log, Throwable e) {
        e(log, e, 0);
    }

    public void e(String log, Throwable e, int important) {
        // Any log_level of 0 or above passes, so errors reach Logcat unless the level is negative.
        if (log_level >= GSKJLogger.ERROR) {
            if (e == null) {
                Log.e(TAG, log);
            } else {
                Log.e(TAG, log, e);
            }
        }
        for (LoggerListener l : listener) {
            l.e(TAG, log, e, important);
        }
    }

}
