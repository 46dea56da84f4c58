package com.tellanex.dache.respone.jsonanalysis;

import java.util.List;

import org.json.JSONObject;

/**
 * Contract for reading and writing JSON text. JSONAnalysis implements it and turns failures into
 * null, "", 0 or false instead of exceptions.
 */
public interface JSONManager {
    /**
     * 通过key的个数判断是否包含该key
     *
     * @param jsonAnalysisString
     * @param keys
     * @return
     */
    boolean hasKey(String jsonAnalysisString, String[] keys);

    /**
     * 获取json数据中的flag标志值
     *
     * @param jsonAnalysisString
     * @return
     */
    String getjsonStatus(String jsonAnalysisString);

    /**
     * 获取返回数据信息
     *
     * @param jsonAnalysisString
     * @param key
     * @return
     */
    String getJsonObjectData(String jsonAnalysisString, String key);

    /**
     * 获取jsonObject对象里面的key
     *
     * @param jo
     * @param key
     * @return
     */
    String getJsonObjectData(JSONObject jo, String key);

    /**
     * 获取返回信息; 返回结果 ["1","2","3",...]
     * <p>
     * 返回(String[])数组给其他调用组件
     *
     * @param jsonAnalysisString
     * @return
     */
    String[] getJsonArrData(String jsonAnalysisString);

    /**
     * 获取返回信息; 返回结果 ["1","2","3",...]
     * <p>
     * 返回(String[])数组给其他调用组件
     *
     * @param
     * @return
     */
    String[] getJsonArrData(JSONObject jsonObject);

    /**
     * 获取返回信息; 如果是这种:
     * ...."data":["1","2","3",...],"objectmap":{},"lib":8748,"lib2":6720}<br>
     * 返回结果 ["1","2","3",...] 通过"data"这个字段获取一个(String[])数组<br>
     * 通用方法
     *
     * @param jsonAnalysisString
     * @param name
     * @return
     */
    String[] getJsonArrData(String jsonAnalysisString, String name);

    /**
     * 写入返回数据源，json数据结构：[]
     * <p>
     * 在原json数据结构尾部添加newJsonString <br>
     * if (oldJsonString = "") return newJsonString
     *
     * @param oldJsonString
     * @param newJsonString
     * @return
     */
    String writeJsonATAData(String oldJsonString, String newJsonString);

    /**
     * 写入返回数据源
     * <p>
     * 在原json数组尾部添加newJsonString
     *
     * @param oldJsonString
     * @param newJsonString
     * @return
     */
    String writeJsonATOData(String oldJsonString, String newJsonString);

    /**
     * 把(String[])数组转成（String）数据
     *
     * @param value
     * @return
     */
    String writeJsonArrData(String[] value);

    /**
     * 把List<String>数据转成（String）数据
     *
     * @param value
     * @return
     */
    String writeJsonArrData(List<String> value);

    /**
     * 写入返回数据源，json数据结构：{"name","value" ...}
     * <p>
     * key长度和value长度必须一致 成对出现<br>
     * 把key数组和value数组赋值进一个json object里面
     *
     * @param key
     * @param value
     * @return
     */
    String writeJsonObjectData(String[] key, String[] value);

    /**
     * 删除一个json object对象
     * <p>
     * 特定条件下：json object里面的KEY的VALUE与value（KV）数组 相等？相等，则删除整个json object
     * 对象，否则不变。
     *
     * @param jsonString
     * @param KNS
     * @param VNS
     * @return
     */
    String removeJsonObjectData(String jsonString, String[] KNS, String[] VNS);

    /**
     * In JSONAnalysis this returns the "message" value, or null when the key is missing or the
     * text is not a JSON object.
     */
    String getMessage(String jsonString);

    /**
     * In JSONAnalysis this reads "good" and returns null on any failure.
     */
    String getGoodInfo(String jsonString);

    /**
     * In JSONAnalysis this reads "error" and returns null on any failure.
     */
    String getError(String jsonString);

    /**
     * In JSONAnalysis this reads "ishave" as a string rather than a boolean, and returns null on
     * any failure.
     */
    String isHave(String jsonString);

    /**
     * In JSONAnalysis this returns the raw "users" value as text, and null on any failure.
     */
    String getEnterpriseInfo(String jsonString);
}
