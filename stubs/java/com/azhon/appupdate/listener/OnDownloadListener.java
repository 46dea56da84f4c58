// Small working replacement for azhon AppUpdate (com.azhon.appupdate): download progress events.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /** max and progress are in bytes; max is -1 while the size is not known. */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
