/*
 * Declares no fields of its own; getMap passes this instance to the inherited getMapParameter as
 * it stands.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class FindRequestBean extends RequestBean {

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }
}
