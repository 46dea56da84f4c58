/*
 * Declares TaxiPresenter, an empty class that holds no state and defines no behaviour.
 */
package com.tellanex.dache.taxi;

public class TaxiPresenter {
}
