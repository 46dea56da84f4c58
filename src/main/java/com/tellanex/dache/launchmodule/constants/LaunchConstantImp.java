/*
 * Shared interface holding three integer codes: 456, 459 and 460.
 */
package com.tellanex.dache.launchmodule.constants;

public interface LaunchConstantImp {
    int LOCATION_PERMISSION_CODE = 456;
    int PERMISSION_FILE_CODE = 459;
    int PERMISSION_PHONE_CODE = 460;

}
