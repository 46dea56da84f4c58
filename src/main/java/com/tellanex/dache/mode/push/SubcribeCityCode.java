/*
 * Declares an empty class with no fields, methods or state.
 */
package com.tellanex.dache.mode.push;

public class SubcribeCityCode {
}
