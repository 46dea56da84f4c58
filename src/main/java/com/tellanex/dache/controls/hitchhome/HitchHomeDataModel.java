/*
 * Sends hitchhiking tag requests and routes the parsed replies to one of two listeners. Both
 * tag-info requests share tagInfoCallBack, which reports the in-city and cross-city lists to
 * HitchHome. The list requests fill a TagRequestBean with the area code, tag, cross-city flag,
 * destination, ordering and coordinates, then hand the reply to HitchTagJourney. Each constructor
 * sets only one of the two listeners, and tagInfoCallBack calls hitchHome without a null check, so
 * the tag-info requests need the HitchHome constructor.
 */
package com.tellanex.dache.controls.hitchhome;

import android.app.Activity;
import android.text.TextUtils;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.beans.request.TagRequestBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.TagInfoResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListDriverResponseBean;
import com.tellanex.dache.respone.bean.TagJourneyListPassengerResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;

import java.util.List;

import okhttp3.Call;

public class HitchHomeDataModel implements HitchHomeData {
    /**
     * Used to show server messages through loadMsg; that step is skipped when the activity is null
     * or finishing.
     */
    private Activity activity;
    //city
    private HitchHome hitchHome;
    //data
    private HitchTagJourney hitchTagJourney;

    /**
     * For screens that show tag categories; hitchTagJourney stays null.
     */
    public HitchHomeDataModel(Activity activity, HitchHome hitchHome) {
        this.activity = activity;
        this.hitchHome = hitchHome;
    }

    /**
     * For screens that show route lists; hitchHome stays null.
     */
    public HitchHomeDataModel(Activity activity, HitchTagJourney hitchTagJourney) {
        this.activity = activity;
        this.hitchTagJourney = hitchTagJourney;
    }

    /**
     * Shared by requestPassengerTagInfo and requestDriverTagInfo, so both deliver through the same
     * hitchTagInfo call. Failures are ignored and the listener is not told.
     */
    private OkCallBack tagInfoCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(int id, String content) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(content)) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                JSONAnalysis.getInstance().loadMsg(activity, content);
                return;
            }
            //解析数据
            TagInfoResponseBean bean = JSONAnalysis.getInstance().gsonToBeanInfo(content, TagInfoResponseBean.class);
            if (bean == null) {
                return;
            }
            List<TagInfoResponseBean.DataBean.InCitiesBean> inCities = null;
            List<TagInfoResponseBean.DataBean.AcrossCitiesBean> acrossCities = null;
            // A reply without data still reaches the listener, with both lists null.
            if (bean.getData() != null) {
                TagInfoResponseBean.DataBean dataBean = bean.getData();
                inCities = dataBean.getInCities();
                acrossCities = dataBean.getAcrossCities();
            }
            hitchHome.hitchTagInfo(inCities, acrossCities);
        }
    };

    /**
     * Reply handler for requestTagPassengerList; it parses the body as driver route beans and
     * reports through loadDriverData. Every outcome reaches the listener exactly once, when one is
     * set.
     */
    private OkCallBack tagJourneyPassengerCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            // Network failure: isError is true and no list is passed.
            if (hitchTagJourney != null) {
                hitchTagJourney.loadDriverData(true, null);
            }
        }

        @Override
        public void onResponse(int id, String content) {
            if (TextUtils.isEmpty(content)) {
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadDriverData(true, null);
                }
                return;
            }
            // Rejected by the server: its message is shown if the activity is alive, and the
            // listener still gets isError true.
            if (!JSONAnalysis.getInstance().isStatusRet(content)) {
                if (activity != null && !activity.isFinishing()) {
                    JSONAnalysis.getInstance().loadMsg(activity, content);
                }
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadDriverData(true, null);
                }
                return;
            }
            //解析数据
            TagJourneyListDriverResponseBean bean = JSONAnalysis.getInstance().gsonToBeanInfo(content, TagJourneyListDriverResponseBean.class);
            if (bean == null) {
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadDriverData(true, null);
                }
                return;
            }
            TagJourneyListDriverResponseBean.DataBean dataBean = bean.getData();
            // Missing data or an empty route list is not an error: the listener gets isError false
            // with a null list.
            if (dataBean == null || dataBean.getRoutes() == null || dataBean.getRoutes().size() <= 0) {
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadDriverData(false, null);
                }
                return;
            }
            List<TagJourneyListDriverResponseBean.DataBean.RoutesBean> routesBeanList = dataBean.getRoutes();
            //加载数据展示
            if (hitchTagJourney != null) {
                hitchTagJourney.loadDriverData(false, routesBeanList);
            }
        }
    };

    /**
     * Reply handler for requestTagDriverList. It mirrors the handler above but parses passenger
     * route beans, reports through loadPassengerData and follows the same isError rules.
     */
    private OkCallBack tagJourneyDriverCallback = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            if (hitchTagJourney != null) {
                hitchTagJourney.loadPassengerData(true, null);
            }
        }

        @Override
        public void onResponse(int id, String content) {
            if (TextUtils.isEmpty(content)) {
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadPassengerData(true, null);
                }
                return;
            }
            if (!JSONAnalysis.getInstance().isStatusRet(content)) {
                if (activity != null && !activity.isFinishing()) {
                    JSONAnalysis.getInstance().loadMsg(activity, content);
                }
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadPassengerData(true, null);
                }
                return;
            }
            //解析数据
            TagJourneyListPassengerResponseBean bean = JSONAnalysis.getInstance().gsonToBeanInfo(content, TagJourneyListPassengerResponseBean.class);
            if (bean == null) {
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadPassengerData(true, null);
                }
                return;
            }
            TagJourneyListPassengerResponseBean.DataBean dataBean = bean.getData();
            if (dataBean == null || dataBean.getRoutes() == null || dataBean.getRoutes().size() <= 0) {
                if (hitchTagJourney != null) {
                    hitchTagJourney.loadPassengerData(false, null);
                }
                return;
            }
            List<TagJourneyListPassengerResponseBean.DataBean.RoutesBean> routesBeanList = dataBean.getRoutes();
            //加载数据展示
            if (hitchTagJourney != null) {
                hitchTagJourney.loadPassengerData(false, routesBeanList);
            }
        }
    };

    @Override
    public void requestPassengerTagInfo() {
        // When MyApplication has no adCode, 0 is sent. Otherwise adCode must be a decimal integer
        // string, since Integer.valueOf throws NumberFormatException on anything else; for example
        // "1234" becomes 1234.
        TagRequestBean beanRequest = new TagRequestBean();
        if (TextUtils.isEmpty(MyApplication.getInstance().adCode)) {
            beanRequest.setAdcode(0);
        } else {
            beanRequest.setAdcode(Integer.valueOf(MyApplication.getInstance().adCode));
        }
        RequestManager.getInstance().requestPassengerTagInfo(beanRequest, tagInfoCallBack);
    }

    @Override
    public void requestDriverTagInfo() {
        // Same request as requestPassengerTagInfo, sent through requestDriverTagInfo and parsed by
        // the same callback.
        TagRequestBean beanRequest = new TagRequestBean();
        if (TextUtils.isEmpty(MyApplication.getInstance().adCode)) {
            beanRequest.setAdcode(0);
        } else {
            beanRequest.setAdcode(Integer.valueOf(MyApplication.getInstance().adCode));
        }
        RequestManager.getInstance().requestDriverTagInfo(beanRequest, tagInfoCallBack);
    }

    @Override
    public void requestTagPassengerList(String currPageTag, int acrossCity, int destAdcode, int orderBy, String longLat) {
        // Builds the list query with the area code set as in requestPassengerTagInfo, then the
        // page tag, cross-city flag, destination area code, ordering and coordinate string, all
        // passed through unchanged.
        TagRequestBean beanRequest = new TagRequestBean();
        if (TextUtils.isEmpty(MyApplication.getInstance().adCode)) {
            beanRequest.setAdcode(0);
        } else {
            beanRequest.setAdcode(Integer.valueOf(MyApplication.getInstance().adCode));
        }
        beanRequest.setTag(currPageTag);
        beanRequest.setAcross(acrossCity);
        beanRequest.setDestAdcode(destAdcode);
        beanRequest.setOrderBy(orderBy);
        beanRequest.setLonglat(longLat);
        // The reply goes to tagJourneyPassengerCallback, which delivers it through loadDriverData.
        RequestManager.getInstance().requestPassengerTagListInfo(beanRequest, tagJourneyPassengerCallback);
    }

    @Override
    public void requestTagDriverList(String currPageTag, int acrossCity, int destAdcode, int orderBy, String longLat) {
        // Same fields as requestTagPassengerList; the reply goes to tagJourneyDriverCallback and
        // arrives through loadPassengerData.
        TagRequestBean beanRequest = new TagRequestBean();
        if (TextUtils.isEmpty(MyApplication.getInstance().adCode)) {
            beanRequest.setAdcode(0);
        } else {
            beanRequest.setAdcode(Integer.valueOf(MyApplication.getInstance().adCode));
        }
        beanRequest.setTag(currPageTag);
        beanRequest.setAcross(acrossCity);
        beanRequest.setDestAdcode(destAdcode);
        beanRequest.setOrderBy(orderBy);
        beanRequest.setLonglat(longLat);
        RequestManager.getInstance().requestDriverTagListInfo(beanRequest, tagJourneyDriverCallback);
    }
}
