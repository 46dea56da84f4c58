/*
 * Has no fields or methods; an instance only marks its type.
 */
package com.tellanex.dache.beans;

public class PayMenuTwoBean {
}
