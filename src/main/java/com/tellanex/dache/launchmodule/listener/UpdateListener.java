/*
 * Receives a download's lifecycle: start, progress counts, finished file, cancellation or failure.
 */
package com.tellanex.dache.launchmodule.listener;

import java.io.File;

public interface UpdateListener {
    void start();
    void downloading(int max, int progress);
    void done(File apk);
    void cancel();
    void error();
}
