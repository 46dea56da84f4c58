/*
 * Carries the one nickname for a name change; getMap passes this instance to the inherited
 * getMapParameter, and nickname is null until set.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class ChangeUserNameBean extends RequestBean {

    private String nickname;

    @Override
    public Map<String, Object> getMap() {
        return getMapParameter(this);
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
