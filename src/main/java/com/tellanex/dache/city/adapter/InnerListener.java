package com.tellanex.dache.city.adapter;

import com.tellanex.dache.city.model.City;

/**
 * Callbacks of the city list: a city was picked (position in the list and the city), or the user
 * asked to locate again.
 */
public interface InnerListener {
    void dismiss(int position, City data);

    void locate();
}
