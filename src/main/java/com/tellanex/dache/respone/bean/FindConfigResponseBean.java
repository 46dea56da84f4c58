/*
 * Carries a configuration reply: the outer bean only wraps a DataBean holding three int limits,
 * maxNum, maxRange and minShow, each with a plain getter and setter.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;

//寻找配置
public class FindConfigResponseBean extends ResponseBean {
    /**
     * data : {"maxNum":1,"maxRange":10000,"minShow":10000}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only this inner class implements Serializable, so it can go through Java serialization
     * without the outer bean; its three ints read 0 until set.
     */
    public static class DataBean implements Serializable {
        /**
         * maxNum : 1
         * maxRange : 10000
         * minShow : 10000
         */

        private int maxNum;
        private int maxRange;
        private int minShow;

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public int getMaxRange() {
            return maxRange;
        }

        public void setMaxRange(int maxRange) {
            this.maxRange = maxRange;
        }

        public int getMinShow() {
            return minShow;
        }

        public void setMinShow(int minShow) {
            this.minShow = minShow;
        }
    }
}
