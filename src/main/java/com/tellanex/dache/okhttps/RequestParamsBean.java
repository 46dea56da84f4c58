/*
 * Turns the getter-exposed fields of an arbitrary object into form parameters on a PostFormBuilder
 * using reflection. Subclasses supply addParamsValue for their own handling.
 */
package com.tellanex.dache.okhttps;

import android.util.Log;

import com.guoshikeji.okhttp.builder.PostFormBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class RequestParamsBean {
	
	public  PostFormBuilder  addParamsHandle(PostFormBuilder builder, Object params){
		Map<String, String> map = new HashMap<>();
		try {
			// Only fields declared on the object's own class are considered; inherited fields are
			// skipped.
			Field[] declaredFields = params.getClass().getDeclaredFields();
			for (int i = 0, length = declaredFields.length; i < length; i++) {
				Log.e("RequestParamsBean","addParamsHandle:fieldName: "+ declaredFields[i].getName());
			}
			
			if (declaredFields != null && declaredFields.length > 0) {
				for (Field field : declaredFields) {
					String fieldName = field.getName();
					Method[] methods = params.getClass().getMethods();
					if (methods != null && methods.length > 0) {
						for (Method method : methods) {
							String name = method.getName();
							//以get开头且成员不为空，首字母不区分大小写
							if (("get"+ fieldName).equalsIgnoreCase( name)) {
								// The getter is invoked twice, once for the null test and once for
								// the value. Fields whose getter returns null are omitted rather
								// than sent as empty.
								if (method.invoke(params) != null) {
									// Non-String values are converted to their string form. If a
									// getter throws, the catch below drops the remaining fields but
									// keeps the entries already collected.
									String fieldNameValue = String.valueOf(method.invoke(params));
									map.put(fieldName, fieldNameValue);
									
									Log.e("RequestParamsBean","addParamsHandle: fieldName" +fieldName+"fieldNameValue:"+fieldNameValue);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//遍历map，将参数写入builder中
		for (String string : map.keySet()) {
			builder.addParams(string, map.get(string));
		}
		return  builder ;
	}
	
	public abstract PostFormBuilder addParamsValue(PostFormBuilder builder, Object params);
 
}
