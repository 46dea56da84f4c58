/*
 * Declares a one-method callback that passes an isSfc integer to getHitType.
 */
package com.tellanex.dache.hitchingmodule;

public interface HitIsSfcLister {
    void getHitType(int isSfc);
}
