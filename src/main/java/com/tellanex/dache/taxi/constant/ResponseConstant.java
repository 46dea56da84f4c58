/*
 * Holds the "ret" response key and integer status codes: three-digit HTTP-style ones and six-digit
 * codes that each begin with 403.
 */
package com.tellanex.dache.taxi.constant;

public interface ResponseConstant {
    String RESPONSE_PARA_RET = "ret";
    int RESPONSE_STATUS_500 = 500;
    int RESPONSE_STATUS_403 = 403;
    int RESPONSE_STATUS_401 = 401;

    int RESPONSE_STATUS_403621 = 403621;
    int RESPONSE_STATUS_403705 = 403705;
    int RESPONSE_STATUS_403706 = 403706;
    int RESPONSE_STATUS_404 = 404;
    int RESPONSE_STATUS_403013 = 403013;

    int RESPONSE_STATUS_403320 = 403320;
    int RESPONSE_STATUS_403321 = 403321;
}
