/*
 * A chainable HashMap of request parameters, filled from whole objects or from single pairs.
 */
package com.tellanex.dache.mode.data;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class RequestModel extends HashMap<String, Object> {

    public static RequestModel create(){
        return new RequestModel();
    }

    /**
     * Round-trips obj through Gson JSON into a Map, so null fields stay as keys with null values
     * and numbers arrive as Double.
     */
    public RequestModel set(Object obj){
        Gson gson = new GsonBuilder().serializeNulls().create();
        this.putAll((Map<String, ?>) gson.fromJson(gson.toJson(obj), Map.class));
        return this;
    }

    @Nullable
    public RequestModel set(String k, Object v) {
       super.put(k,v);
        return this;
    }



}
