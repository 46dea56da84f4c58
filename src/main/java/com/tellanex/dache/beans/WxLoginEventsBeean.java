package com.tellanex.dache.beans;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Carries the WeChat sign-in answer from the WeChat entry screen to the login screen.
 */
public class WxLoginEventsBeean {

    private BaseResp resp;

    public WxLoginEventsBeean(BaseResp resp) {
        this.resp = resp;
    }

    public BaseResp getResp() {
        return resp;
    }
}
