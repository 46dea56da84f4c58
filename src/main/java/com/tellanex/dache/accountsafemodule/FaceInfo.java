/*
 * Shared real-name constants: one intent extra key and four status codes numbered 1 to 4.
 */
package com.tellanex.dache.accountsafemodule;

public interface FaceInfo {
    public static final String REAL_NAME_DATA_PARA = "realNameData";

    int ALREADY_REAL_NAME = 1;
    int NO_REAL_NAME = 2;
    int UPLOADED_PICTURE_REAL_NAME = 3;
    int FACE_COMPLETED_WITHOUT_PAYMENT = 4;

}
