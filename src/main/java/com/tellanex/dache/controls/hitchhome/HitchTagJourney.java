/*
 * Receives route-list results. isError true means the request or reply failed, false with a null
 * list means no routes, and false with a list carries the routes.
 */
package com.tellanex.dache.controls.hitchhome;

import com.tellanex.dache.respone.bean.TagJourneyListDriverResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListPassengerResponseBean;

import java.util.List;

public interface HitchTagJourney {
    void loadDriverData(boolean isError, List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> beanList);

    void loadPassengerData(boolean isError, List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> beanList);
}
