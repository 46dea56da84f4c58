package com.tellanex.dache.logger;

import timber.log.Timber;

/**
 * Static shortcut to Timber. Output goes only to the trees planted in Timber.
 */
public class Logger {

    /**
     * Log a debug message with optional format args.
     */
    public static void d(String message) {
        Timber.d(message);
    }

    /**
     * The message is used as a format string with args.
     */
    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    /**
     * Log an info message with optional format args.
     */
    public static void i(String message) {
        Timber.i(message);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * Log an error message with optional format args.
     */
    public static void e(String message) {
        Timber.e(message);
    }

    public static void e(String message, Throwable throwable) {
        // Timber takes the throwable first, so the order is swapped here.
        Timber.e(throwable, message);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        Timber.e(throwable, message, args);
    }

    /**
     * Log an error exception.
     */
    public static void e(final Throwable throwable) {
        Timber.e(throwable);
    }

    public static void log(int priority, String message, Object... args) {
        Timber.log(priority, message, args);
    }

    public static void log(int priority, Throwable throwable, String message, Object... args) {
        Timber.log(priority, throwable, message, args);
    }

    public static void log(int priority, Throwable throwable) {
        Timber.log(priority, throwable);
    }
}
