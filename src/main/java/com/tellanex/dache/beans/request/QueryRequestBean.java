/*
 * Carries one String query, null until set; getMap passes this instance to the inherited
 * getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class QueryRequestBean extends RequestBean {

    private String query;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
