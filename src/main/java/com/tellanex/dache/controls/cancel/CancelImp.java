package com.tellanex.dache.controls.cancel;

/**
 * Told by {@link CancelModel} once the server has accepted a cancellation.
 */
public interface CancelImp {
    void cancelSuccessful();
}
