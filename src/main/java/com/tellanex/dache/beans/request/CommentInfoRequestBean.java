/*
 * Holds a comment on an order: long order_id, int state and String content. getMap passes this
 * instance to the inherited getMapParameter.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class CommentInfoRequestBean extends RequestBean {

    private long order_id;
    /**
     * An int, so an unset state reads as 0, while an unset content reads as null.
     */
    private int state;
    private String content;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
