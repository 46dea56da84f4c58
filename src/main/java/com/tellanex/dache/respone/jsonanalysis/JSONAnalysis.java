/*
 * Reads fields out of server response JSON text and builds or edits JSON array and object text,
 * using org.json, with Gson for mapping to and from bean classes. Each reading method parses the
 * string it is given again, takes one field from the top level or from inside the nested "data"
 * object, and turns failures into a fallback value (null, "", 0 or false) rather than throwing.
 * The writing methods turn Java arrays and lists, or existing array text, into new JSON text.
 * getInstance hands out one shared instance, and no method keeps state between calls.
 */
package com.tellanex.dache.respone.jsonanalysis;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.ocr.sdk.utils.LogUtil;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.taxi.constant.ResponseConstant;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONAnalysis implements JSONManager {

    /**
     * Shared instance, created by getInstance on its first call; being public and non-final, other
     * code can also assign it directly.
     */
    public static JSONAnalysis analysis;

    /**
     * Creates the instance the first time it is called and returns that same object on every later
     * call.
     */
    public static JSONAnalysis getInstance() {
        if (analysis == null)
            analysis = new JSONAnalysis();
        return analysis;
    }

    /**
     * 判断json数据格式是否有该key;通过key的个数判断
     *
     * @param json
     * @param keys
     * @return
     */
    @Override
    public boolean hasKey(String json, String[] keys) {
        // Stays false when the text cannot be parsed as a JSON object or keys is null, since both
        // throw into the catch.
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int count = 0;
            // Duplicates in keys are counted once per occurrence, so ["a","a"] against {"a":1}
            // gives count 2, which matches keys.length and returns true.
            for (String key : keys) {
                if (jsonObject.has(key))
                    count++;
            }
            // True only when every listed key is present; an empty keys array gives 0 == 0, so any
            // parsable object passes.
            if (count == keys.length)
                result = true;
            else
                result = false;
        } catch (Exception localException) {
            result = false;
        }
        return result;
    }

    /**
     * 获取json数据格式的信息标志
     *
     * @param jsonAnalysisString
     * @return
     */
    public String getjsonStatus(String jsonAnalysisString) {
        String statuString = null;
        try {
            // Returns null if the text is not a JSON object or has no "flag" key, because the
            // catch leaves statuString untouched.
            statuString = new JSONObject(jsonAnalysisString).getString("flag");
        } catch (Exception localException) {
        }
        return statuString;
    }

    /**
     * 是否成功
     *
     * @param json
     * @return
     */
    public boolean isStatusRet(String json) {
        boolean result;
        int ret;
        try {
            ret = new JSONObject(json).getInt("ret");
            // The "ret" field must read as an int; a missing field, a non-numeric value or
            // unparsable text all give false rather than an error.
            result = ret == UrlConstants.REQUEST_SUCCESS ? true : false;
        } catch (Exception localException) {
            result = false;
        }
        return result;
    }

    public boolean isStatusRet401(String json) {
        boolean result;
        int ret;
        try {
            ret = new JSONObject(json).getInt("ret");
            // Gives the same result as isLoginOverdue: true only when "ret" equals
            // ResponseConstant.RESPONSE_STATUS_401.
            result = ret == ResponseConstant.RESPONSE_STATUS_401 ? true : false;
        } catch (Exception localException) {
            result = false;
        }
        return result;
    }

    /**
     * 获取该json返回状态
     *
     * @param jsonAnalysisString
     * @return
     */
    public int getStatusRet(String jsonAnalysisString) {
        int result;
        try {
            result = new JSONObject(jsonAnalysisString).getInt("ret");
        } catch (Exception localException) {
            // Any failure yields 0, so a real "ret":0 in the response cannot be told apart from a
            // missing or unreadable field.
            result = 0;
        }
        return result;
    }

    /**
     * 判断是否login过期
     *
     * @param jsonAnalysisString
     * @return
     */
    public boolean isLoginOverdue(String jsonAnalysisString) {
        boolean result;
        try {
            int ret = new JSONObject(jsonAnalysisString).getInt("ret");
            // Only an exact match with RESPONSE_STATUS_401 counts as expired; any other code, or
            // any parse failure, reports not expired.
            if (ret == ResponseConstant.RESPONSE_STATUS_401) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception localException) {
            result = false;
        }
        return result;
    }

    /**
     * 获取返回信息
     *
     * @param jsonAnalysisString
     * @return
     */
    public String getDataMsg(String jsonAnalysisString) {
        String jsonString = null;
        try {
            // Android's org.json getString turns non-string values into text, so an object or
            // array under "data" comes back as its JSON text, which the caller can parse again.
            jsonString = new JSONObject(jsonAnalysisString).getString("data");
        } catch (Exception localException) {
        }
        return jsonString;
    }

    /**
     * 获取返回的msg_type信息
     *
     * @param jsonAnalysisString
     * @return
     */
    public String getTypeMsg(String jsonAnalysisString) {
        String jsonString = null;
        try {
            // Returns null when "msg_type" is absent or the text is not a JSON object.
            jsonString = new JSONObject(jsonAnalysisString)
                    .getString("msg_type");
        } catch (Exception localException) {
        }
        return jsonString;
    }

    /**
     * 获取返回信息 给出提示
     *
     * @param jsonAnalysisString
     * @return
     */
    public String loadMsg(Context context, String jsonAnalysisString) {
        // Without a context no toast can be shown, so "" is returned without parsing.
        if (context == null) {
            return "";
        }
        // Blank input, including whitespace only, returns "" before any parsing is tried.
        if (jsonAnalysisString == null || jsonAnalysisString.trim().equals("")) {
            return "";
        }
        String jsonString = "";
        try {
            jsonString = new JSONObject(jsonAnalysisString).getString("msg");
            // A blank "msg" gives "" with no toast, so the user only sees non-empty messages.
            if (TextUtils.isEmpty(jsonString) || jsonString.trim().equals(""))
                return "";
            // The toast comes before the return, so the caller gets back the same text that was
            // shown; an exception from showToast is caught and gives "".
            MyUtils.showToast(context, jsonString);
        } catch (Exception localException) {
            jsonString = "";
        }
        return jsonString;
    }

    /**
     * 获取msg信息 msg例如 "加载数据失败"、"添加数据成功"这种;只能用于赋值给（TextView）显示使用<br>
     * （String）数据
     *
     * @param jsonAnalysisString
     * @return
     */
    public String getMsg(String jsonAnalysisString) {
        String msg = "";
        try {
            // Same lookup as loadMsg but shows no toast and skips the context and blank checks;
            // failures give "".
            msg = new JSONObject(jsonAnalysisString).getString("msg");
        } catch (Exception localException) {
            msg = "";
        }
        return msg;
    }

    /**
     * 返回码;获取int类型的code
     *
     * @param jsonAnalysisString
     * @return
     */
    public int getCode(String jsonAnalysisString) {
        JSONObject jsonObject = null;
        int code = 0;
        try {
            // "code" is read from the nested "data" object, not the top level; if "data" is
            // missing or is not an object, the result stays 0.
            jsonObject = new JSONObject(jsonAnalysisString)
                    .getJSONObject("data");
            code = jsonObject.getInt("code");
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * 获取long类型参数
     *
     * @param jsonAnalysisString
     * @param name
     * @return
     */
    public long getLong(String jsonAnalysisString, String name) {
        JSONObject jsonObject = null;
        long value = 0;
        try {
            // Same path as getCode but for any named field inside "data"; for example
            // {"data":{"t":5}} with name "t" gives 5, and a missing field gives 0.
            jsonObject = new JSONObject(jsonAnalysisString)
                    .getJSONObject("data");
            value = jsonObject.getLong(name);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * 获取返回信息 ，通用方法<br>
     * 用于赋值给（String）数据
     *
     * @param jsonAnalysisString
     * @param key
     * @return
     */
    public String getJsonObjectData(String jsonAnalysisString, String key) {
        String jsonObjectData = "";
        try {
            jsonObjectData = new JSONObject(jsonAnalysisString).getString(key);
        } catch (Exception localException) {
            // The "" start value is always replaced, so the caller gets either the value's text or
            // null, never "".
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * 获取jsonObject对象里面的key，通用方法
     *
     * @param jsonObject
     *
     */
    public String getJsonObjectData(JSONObject jsonObject, String key) {
        String jsonObjectData = "";
        try {
            // A null jsonObject throws inside the try and gives null, just like a missing key.
            jsonObjectData = jsonObject.getString(key);
        } catch (Exception localException) {
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * 获取返回信息; 返回结果 ["1","2","3",...]，通用方法<br>
     * 返回(String[])数组给其他调用组件
     *
     * @param jsonAnalysisString
     * @return
     */
    public String[] getJsonArrData(String jsonAnalysisString) {
        String[] jsonArrData = null;
        try {
            JSONArray jsonarray = null;
            // The whole input must be a JSON array; an object or invalid text gives null, while
            // "[]" gives an empty String[] rather than null.
            jsonarray = new JSONArray(jsonAnalysisString);
            jsonArrData = new String[jsonarray.length()];
            for (int i = 0; i < jsonarray.length(); i++) {
                // Each element is read as text, so [1,"b"] gives {"1","b"}.
                jsonArrData[i] = jsonarray.getString(i);
            }
        } catch (Exception localException) {
            jsonArrData = null;
        }
        return jsonArrData;
    }

    /**
     * 获取返回信息; 如果是这种:
     * ...."data":["1","2","3",...],"objectmap":{},"lib":8748,"lib2":6720}<br>
     * 返回结果 ["1","2","3",...] 通过"data"这个字段获取一个(String[])数组<br>
     * 通用方法
     *
     * @param jsonAnalysisString
     * @param key                上述例的"data"
     * @return
     */
    public String[] getJsonArrData(String jsonAnalysisString, String key) {
        String[] jsonArrData = null;
        try {
            JSONArray jsonarray = null;
            // The field's value is first read as text and then parsed again as an array; if the
            // value under key is not an array, parsing throws and null is returned.
            jsonarray = new JSONArray(new JSONObject(jsonAnalysisString).getString(key));
            jsonArrData = new String[jsonarray.length()];
            for (int i = 0; i < jsonarray.length(); i++) {
                jsonArrData[i] = jsonarray.getString(i);
            }
        } catch (Exception localException) {
            jsonArrData = null;
        }
        return jsonArrData;
    }

    /**
     * 写入返回数据源，json数据结构：[]，通用方法<br>
     * 在原json数据结构尾部添加newJsonString <br>
     * if (oldJsonString = "") return newJsonString
     *
     * @param oldJsonString
     * @param newJsonString
     * @return
     */
    @Override
    public String writeJsonATAData(String oldJsonString, String newJsonString) {
        String resultJsonString = null;
        try {
            JSONArray oldjsonarray = null;
            // Null or empty old text starts from an empty array, so the result is just the new
            // elements, for example null plus ["a"] gives ["a"].
            if (oldJsonString == null || oldJsonString.equals("")
                    || oldJsonString.length() == 0) {
                oldjsonarray = new JSONArray();
            } else {
                oldjsonarray = new JSONArray(oldJsonString);
            }
            // newJsonString must itself be array text; if either string fails to parse, null is
            // returned instead of a partly merged array.
            JSONArray newjsonarray = new JSONArray(newJsonString);
            for (int i = 0; i < newjsonarray.length(); i++) {
                // Elements are appended one by one in order, for example ["a"] plus ["b","c"]
                // gives ["a","b","c"].
                oldjsonarray.put(newjsonarray.get(i));
            }
            resultJsonString = oldjsonarray.toString();
        } catch (Exception localException) {
            resultJsonString = null;
        }
        return resultJsonString;
    }

    /**
     * 写入返回数据源，通用方法<br>
     * 在原json数组尾部添加newJsonString
     *
     * @param oldJsonString
     * @param newJsonString
     * @return
     */
    @Override
    public String writeJsonATOData(String oldJsonString, String newJsonString) {
        String resultJsonString = null;
        try {
            JSONArray oldjsonarray = null;
            if (oldJsonString == null || oldJsonString.equals("")
                    || oldJsonString.length() == 0) {
                oldjsonarray = new JSONArray();
            } else {
                oldjsonarray = new JSONArray(oldJsonString);
            }
            // newJsonString is added as a single string element without being parsed, so ["a"]
            // plus {"x":1} gives ["a","{\"x\":1}"] with the object text quoted.
            oldjsonarray.put(newJsonString);
            resultJsonString = oldjsonarray.toString();
        } catch (Exception localException) {
            resultJsonString = null;
        }
        return resultJsonString;
    }

    /**
     * 把(String[])数组转成（String）数据
     *
     * @param data
     * @return
     */
    @Override
    public String writeJsonArrData(String[] data) {
        String resultJsonString = null;
        JSONArray jsonarray = new JSONArray();
        // Both null and a zero-length array give null rather than "[]", so callers must treat null
        // as empty.
        if (data == null) {
            resultJsonString = null;
        } else if (data.length == 0) {
            resultJsonString = null;
        } else {
            for (String subString : data) {
                // Elements keep their order, for example {"a","b"} gives ["a","b"].
                jsonarray.put(subString);
            }
            resultJsonString = jsonarray.toString();
        }

        return resultJsonString;
    }

    /**
     * 把List<String>数据转成（String）数据
     *
     * @param data
     * @return
     */
    @Override
    public String writeJsonArrData(List<String> data) {
        String resultJsonString = null;
        JSONArray jsonarray = new JSONArray();
        if (data == null) {
            resultJsonString = null;
        } else if (data.size() == 0) {
            resultJsonString = null;
        } else {
            for (String subString : data) {
                jsonarray.put(subString);
            }
            resultJsonString = jsonarray.toString();
        }

        return resultJsonString;
    }

    /**
     * 写入返回数据源，json数据结构：{"name","value" ...}，通用方法<br>
     * key长度和value长度必须一致 成对出现<br>
     * 把key数组和value数组赋值进一个json object里面
     *
     * @param key
     * @param value
     * @return
     */
    @Override
    public String writeJsonObjectData(String[] key, String[] value) {
        String resultJsonString = null;
        // Null, empty or mismatched arrays all give null; keys and values are paired by index, so
        // they must have the same length.
        if (key == null || value == null) {
            resultJsonString = null;
        } else if (key.length == 0 || value.length == 0) {
            resultJsonString = null;
        } else if (key.length != value.length) {
            resultJsonString = null;
        } else {
            JSONObject jo = new JSONObject();
            try {
                for (int u = 0; u < key.length; u++) {
                    // A repeated key is overwritten by its later value; a JSONException here is
                    // printed and the result stays null.
                    jo.put(key[u], value[u]);
                }
                resultJsonString = jo.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultJsonString;
    }

    /**
     * 删除源json数据里键值是（key == value）的json object对象
     *
     * @param oldJsonString
     * @param key
     * @param value
     * @return
     */
    @Override
    public String removeJsonObjectData(String oldJsonString, String[] key,
                                       String[] value) {
        String resultJsonString = null;
        try {
            // Any exception here, such as an element that is not an object, a value array shorter
            // than key, or a null value entry, gives back oldJsonString unchanged and drops any
            // marks already made.
            JSONArray oldjsonarray = new JSONArray(oldJsonString);
            // 找到符合条件的下标
            for (int u1 = 0; u1 < oldjsonarray.length(); u1++) {
                // Each element is read as text and parsed again into its own object, so jso stays
                // readable after the slot is set to null below.
                JSONObject jso = new JSONObject(oldjsonarray.getString(u1));
                // A single key/value pair matching is enough to mark the element. It does not need
                // all pairs to match, and a key the element lacks does not match.
                for (int u2 = 0; u2 < key.length; u2++) {
                    // 查找（ key == value）
                    String subV = jso.optString(key[u2], null);
                    if (value[u2].equals(subV)) {
                        // 他能进来，说明已经找到对应的项
                        oldjsonarray.put(u1, null);
                    }
                }
            }
            // The first pass only nulls out matched slots so that indices stay valid while
            // looping; this second pass copies the non-null slots into a new array, for example
            // [{"id":"1"},{"id":"2"}] with key {"id"} and value {"2"} gives [{"id":"1"}].
            JSONArray newjsonarray = new JSONArray();
            int index = 0;
            for (int u = 0; u < oldjsonarray.length(); u++) {
                if (!oldjsonarray.isNull(u)) {
                    // Surviving elements are added back as they are, objects staying objects.
                    newjsonarray.put(index, oldjsonarray.get(u));
                    index++;
                }
            }
            resultJsonString = newjsonarray.toString();
        } catch (Exception localException) {
            resultJsonString = oldJsonString;
        }
        return resultJsonString;
    }

    /**
     * 返回 "message"
     *
     * @param jsonString
     * @return
     */
    @Override
    public String getMessage(String jsonString) {
        String jsonObjectData = null;
        try {
            // Returns the top-level "message" text, or null if it is absent or the input is not a
            // JSON object.
            jsonObjectData = new JSONObject(jsonString).getString("message");
        } catch (Exception localException) {
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * 返回 "good"
     *
     * @param jsonString
     * @return
     */
    @Override
    public String getGoodInfo(String jsonString) {
        String jsonObjectData = null;
        try {
            // Same lookup pattern for the top-level "good" field, giving null on any failure.
            jsonObjectData = new JSONObject(jsonString).getString("good");
        } catch (Exception localException) {
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * 返回 "error"
     *
     * @param jsonString
     * @return
     */
    @Override
    public String getError(String jsonString) {
        String jsonObjectData = null;
        try {
            // Same lookup pattern for the top-level "error" field, giving null on any failure.
            jsonObjectData = new JSONObject(jsonString).getString("error");
        } catch (Exception localException) {
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * 返回 "ishave"
     *
     * @param jsonString
     * @return
     */
    @Override
    public String isHave(String jsonString) {
        String jsonObjectData = null;
        try {
            // Returns the "ishave" value as text rather than a boolean, so callers compare the
            // string.
            jsonObjectData = new JSONObject(jsonString).getString("ishave");
        } catch (Exception localException) {
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * 返回 "users"
     *
     * @param jsonString
     * @return
     */
    @Override
    public String getEnterpriseInfo(String jsonString) {
        String jsonObjectData = null;
        try {
            // Reads the top-level "users" field, and returns it as JSON text if it is an array or
            // object.
            jsonObjectData = new JSONObject(jsonString).getString("users");
        } catch (Exception localException) {
            jsonObjectData = null;
        }
        return jsonObjectData;
    }

    /**
     * gson解析
     *
     * @param jsonString
     * @param clazz
     * @return
     */
    public static <T> T gsonToBean(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            // Null or empty text skips parsing and returns null.
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                t = gson.fromJson(jsonString, clazz);
            }
        } catch (Exception e) {
            // A text that does not fit clazz is logged and gives null, so callers must check for
            // null.
            LogUtil.e("", e.getMessage());
        }
        return t;
    }

    /**
     * gson解析
     *
     * @param jsonString
     * @param clazz
     * @return
     */
    public <T> T gsonToBeanInfo(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            // Instance version of gsonToBean with the same rules: empty input or a parse failure
            // gives null.
            if (!TextUtils.isEmpty(jsonString)) {
                Gson gson = new Gson();
                t = gson.fromJson(jsonString, clazz);
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }
        return t;
    }

    /**
     * gson解析
     *
     * @param o
     * @return
     */
    public static String gsonToString(Object o) {
        String strs = null;
        try {
            Gson gson = new Gson();
            // Serialization errors are logged and give null.
            strs = gson.toJson(o);
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }
        return strs;
    }

    /**
     * @param gsonString
     * @param claszz
     * @return
     */
    public static <T> List<T> gsonToListBean(String gsonString, Class<T> claszz) {
        List<T> list = new ArrayList<>();
        try {
            // Empty input gives an empty list, never null.
            if (!TextUtils.isEmpty(gsonString)) {
                // The top-level value must be a JSON array; an object makes getAsJsonArray throw
                // and the list stays empty.
                JsonArray jsonArray = new JsonParser().parse(gsonString)
                        .getAsJsonArray();
                for (JsonElement jsonElement : jsonArray) {
                    Gson gson = new Gson();
                    // Elements are added as they are converted, so if one fails, those before it
                    // stay in the returned list and the rest are dropped.
                    list.add(gson.fromJson(jsonElement, claszz));
                }
            }
        } catch (Exception e) {
            LogUtil.e("", e.getMessage());
        }
        return list;
    }

    /**
     * Always returns null; the given object is never read.
     */
    @Override
    public String[] getJsonArrData(JSONObject jsonObject) {
        return null;
    }
}
