/*
 * Route estimate reply: data holds only a list of int amounts, with no car type attached to each;
 * the list is null if the key is absent.
 */
package com.tellanex.dache.respone.bean;

import java.util.List;

/**
 * Estimated amounts of a route.
 */
public class ExpectListResponseBean extends ResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Integer> amounts;

        public List<Integer> getAmounts() {
            return amounts;
        }
    }
}
