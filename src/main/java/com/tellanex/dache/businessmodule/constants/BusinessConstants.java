/*
 * Defines one shared String constant whose value is "redBusiness".
 */
package com.tellanex.dache.businessmodule.constants;

/**
 * Describe：业务常量
 */

public class BusinessConstants {
    public static final String RED_BUSINESS_PARA = "redBusiness";
}
