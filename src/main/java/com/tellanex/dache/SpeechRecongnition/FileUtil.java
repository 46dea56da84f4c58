package com.tellanex.dache.SpeechRecongnition;

import java.io.File;

/**
 * File helpers of the voice ordering screen.
 */
public class FileUtil {

    /** Makes the directory with its parents; true when it exists as a directory afterwards. */
    public static boolean makeDir(String dirPath) {
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            return true;
        }
        return dir.mkdirs() || dir.isDirectory();
    }
}
