/*
 * Base for the request beans: each subclass shown implements getMap by passing itself to
 * getMapParameter, which reflects over the runtime class's own declared fields and copies the
 * value of each field that has a public method named set plus the field name, compared
 * case-insensitively.
 */
package com.tellanex.dache.beans.request;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class RequestBean {
    protected Map<String, Object> getMapParameter(Object object) {
        Map<String, Object> map = new HashMap<>();
        /**
         * 获取实例的信息
         */
        Class<?> cls = object.getClass();
        /**
         * 获取object的属性描述
         */
        for (Field field : cls.getDeclaredFields()) {
            String name = field.getName();
            Method method[] = cls.getMethods();
            /**
             * 获取set方法
             */
            for (Method m : method) {
                // For field grant_num, "setgrant_num" matches setGrant_num; if reading the field
                // throws, that key is silently left out.
                if (("set" + name).toLowerCase().equals(m.getName().toLowerCase())) {
                    field.setAccessible(true);
                    try {
                        map.put(name, field.get(object));
                    } catch (Exception e) {
                    }
                    /**
                     * 找到这个变量对应的set方法后break，继续下一个变量
                     */
                    break;
                }
            }
        }
        return map;
    }

    public abstract Map<String, Object> getMap();

}
