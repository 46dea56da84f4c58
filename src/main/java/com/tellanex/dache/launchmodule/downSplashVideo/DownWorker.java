/*
 * Declares an empty class with no fields or methods.
 */
package com.tellanex.dache.launchmodule.downSplashVideo;

public class DownWorker {
}
