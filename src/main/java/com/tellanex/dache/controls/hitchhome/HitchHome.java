/*
 * Receives the hitch home tag categories as in-city and cross-city lists, either of which may
 * arrive null.
 */
package com.tellanex.dache.controls.hitchhome;

import com.tellanex.dache.respone.bean.TagInfoResponseBean;

import java.util.List;

public interface HitchHome {
    void hitchTagInfo(List<TagInfoResponseBean.DataBean.InCitiesBean> inCitiesBeanList, List<TagInfoResponseBean.DataBean.AcrossCitiesBean> acrossCitiesBeanList);
}
