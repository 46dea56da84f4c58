/*
 * Declares a serializable class with no fields or methods, holding nothing.
 */
package com.tellanex.dache.mode.user;

import java.io.Serializable;

public class UserDataBean implements Serializable {
}
