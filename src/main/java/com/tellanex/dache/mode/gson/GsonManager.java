/*
 * Gives one lazily made shared instance and parses JSON into the given class with a fresh Gson on
 * each call.
 */
package com.tellanex.dache.mode.gson;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class  GsonManager<T>{
    private static GsonManager gsonManager;
    public static GsonManager getInstance() {
        if (gsonManager == null)
            gsonManager = new GsonManager();
        return gsonManager;
    }


    /**
     * 使用gson解析成想要的bean
     */
    public T getResponseObject(String json, Class clazz) {
        Gson gson = new Gson();
        java.lang.reflect.Type type = clazz;
        Object o = gson.fromJson(json, type);
        if (o == null) {
            return null;
        }
        // Unchecked cast, so a class that does not match T fails later, where the caller uses the
        // result.
        return (T) o;
    }

}
