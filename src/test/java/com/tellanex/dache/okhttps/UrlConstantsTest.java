/*
 * Checks that UrlConstants.getUrl turns each of two mode constants into its full request address
 * and gives an empty string for a mode it does not know.
 */
package com.tellanex.dache.okhttps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Every request resolves its address through UrlConstants.getUrl. */
public class UrlConstantsTest {

    @Test
    public void modeResolvesToItsAddressAndUnknownModeToEmpty() {
        assertEquals("https://api.rideapp.example/v2/auth/imgcode/get",
                UrlConstants.getUrl(UrlConstants.IMGCODE_URL_MODE));
        assertEquals("https://api.rideapp.example/v2/auth/smscode/get",
                UrlConstants.getUrl(UrlConstants.IS_IMGCODE_URL_MODE));
        assertEquals("", UrlConstants.getUrl(-12345));
    }
}
