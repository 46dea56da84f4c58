package com.tellanex.dache.utils;

/**
 * 描述：结果回调
 */

public interface ResultCallback<R> {
    /**
     * 返回结果
     *
     * @param result 结果数据
     */
    void onResult(R result);
}
