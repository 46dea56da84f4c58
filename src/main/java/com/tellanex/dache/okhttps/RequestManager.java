/*
 * Builds and sends the app's backend HTTP calls through one shared instance that inherits endpoint
 * lookup from UrlConstants. Signed POSTs follow one path: a public method turns its arguments or a
 * request bean's getMap() into a key/value map, and postBuilder signs that map with getSign and
 * wraps map, signature and timestamp in the JSON envelope from getJson. A post helper then adds
 * the User-Token header and both timeouts and executes with the caller's OkCallBack. Most GET
 * calls skip signing and carry the token header, sometimes with a raw query or path segment
 * appended. The token is re-read from the stored "userData" login file on each call, and results
 * reach callers only through the callback.
 */
package com.tellanex.dache.okhttps;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.beans.SignBean;
import com.tellanex.dache.beans.request.ActivitysRequestBean;
import com.tellanex.dache.beans.request.AddAddressRequestBean;
import com.tellanex.dache.beans.request.AddContactRequestBean;
import com.tellanex.dache.beans.request.AddTipRequestBean;
import com.tellanex.dache.beans.request.AlipayPayRequestBean;
import com.tellanex.dache.beans.request.BusinessApplyRequestBean;
import com.tellanex.dache.beans.request.CallKeyRequestBean;
import com.tellanex.dache.beans.request.CallRequestBean;
import com.tellanex.dache.beans.request.CallingModifyRequestBean;
import com.tellanex.dache.beans.request.CallingRequestBean;
import com.tellanex.dache.beans.request.CancelOrderBean;
import com.tellanex.dache.beans.request.CancelTripRequestBean;
import com.tellanex.dache.beans.request.ChangeAddressRequestBean;
import com.tellanex.dache.beans.request.ChangeUserHeadBean;
import com.tellanex.dache.beans.request.ChangeUserNameBean;
import com.tellanex.dache.beans.request.CommentInfoRequestBean;
import com.tellanex.dache.beans.request.CommonDeleteRequestBean;
import com.tellanex.dache.beans.request.CommonRequestBean;
import com.tellanex.dache.beans.request.CompleteOrderInfoRequestBean;
import com.tellanex.dache.beans.request.DriverRegisterRequestBean;
import com.tellanex.dache.beans.request.DriverTripStartRequestBean;
import com.tellanex.dache.beans.request.ExpectListRequestBean;
import com.tellanex.dache.beans.request.FindRequestBean;
import com.tellanex.dache.beans.request.FreeOrderRequestBean;
import com.tellanex.dache.beans.request.GetDriverPositionRequestBean;
import com.tellanex.dache.beans.request.GetListOrderRequestBean;
import com.tellanex.dache.beans.request.GetRedInfoRequestBean;
import com.tellanex.dache.beans.request.GetRedRequestBean;
import com.tellanex.dache.beans.request.GetRedSearchRequestBean;
import com.tellanex.dache.beans.request.HitchingCarOwnerRequestBean;
import com.tellanex.dache.beans.request.HitchingPriceRequestBean;
import com.tellanex.dache.beans.request.HitchingReleaseRequestBean;
import com.tellanex.dache.beans.request.HitchingScheduledCarOwnerRequestBean;
import com.tellanex.dache.beans.request.HomeConsumerRequestBean;
import com.tellanex.dache.beans.request.HomeDataRequestBean;
import com.tellanex.dache.beans.request.HotAddressRequestBean;
import com.tellanex.dache.beans.request.IdCardRequestBean;
import com.tellanex.dache.beans.request.IdCardSuccessRequestBean;
import com.tellanex.dache.beans.request.InviteMsgRequestBean;
import com.tellanex.dache.beans.request.InviteOthersRequestBean;
import com.tellanex.dache.beans.request.InviteProcessRequestBean;
import com.tellanex.dache.beans.request.MainDestinationRequestBean;
import com.tellanex.dache.beans.request.OrderAmountPayRequestBean;
import com.tellanex.dache.beans.request.OrderDetailBean;
import com.tellanex.dache.beans.request.OrderExpectBean;
import com.tellanex.dache.beans.request.OrderIdRequestBean;
import com.tellanex.dache.beans.request.OrderTrajectoryRequestBean;
import com.tellanex.dache.beans.request.PayMessageRequestBean;
import com.tellanex.dache.beans.request.PayModeRequestBean;
import com.tellanex.dache.beans.request.PayTypeRequestBean;
import com.tellanex.dache.beans.request.QueryRequestBean;
import com.tellanex.dache.beans.request.RedPacketAdRequestBean;
import com.tellanex.dache.beans.request.ReleaseOrderBean;
import com.tellanex.dache.beans.request.SavePositionBean;
import com.tellanex.dache.beans.request.SavePositionRequestBean;
import com.tellanex.dache.beans.request.SelectionPassengerRequestBean;
import com.tellanex.dache.beans.request.SetDestinationRequestBean;
import com.tellanex.dache.beans.request.SetRouteRequestBean;
import com.tellanex.dache.beans.request.SfcCommentInfoRequestBean;
import com.tellanex.dache.beans.request.TagRequestBean;
import com.tellanex.dache.beans.request.VirtualPhoneRequestBean;
import com.tellanex.dache.beans.request.WithdrawRequestBean;
import com.tellanex.dache.mode.data.RequestModel;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NetWorkDealWith;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.guoshikeji.okhttp.OkHttpUtils;
import com.guoshikeji.okhttp.builder.PostStringBuilder;
import com.guoshikeji.okhttp.request.OkHttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits getUrl, getQueryPara and the index constants from UrlConstants. Most methods pass an
 * index and let getUrl turn it into a URL string, while a few pass a full URL string to the String
 * overloads instead.
 */
public class RequestManager extends UrlConstants {

    /**
     * Both values go unchanged to readTimeOut and connTimeOut on each request executed here, so
     * changing either one affects every endpoint at once.
     */
    private static final int CONNECT_TIME_OUT = 20000;
    private static final int READ_TIME_OUT = 20000;
    /**
     * Media type for every POST body, and the Content-Type header value on the GETs that set one.
     * The charset is UTF-8, the same encoding getSign uses when percent-encoding.
     */
    private static final String TRANSPORT_TYPE_JSON = "application/json; charset=utf-8";
    public static final String CONTENT_TYPE = "Content-Type";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    /**
     * Header name for the token on authenticated calls. A few methods spell the same text as a
     * literal instead of using this constant.
     */
    public static final String USER_TOKEN = "User-Token";

    /**
     * Lazily created single instance. The class has only static fields, so sharing one instance
     * carries no request state from one call to the next.
     */
    private static RequestManager requestManager;

    /**
     * Returns the cached instance, or creates and caches one on the first call.
     */
    public static RequestManager getInstance() {
        if (requestManager != null) return requestManager;
        return requestManager = new RequestManager();
    }

    /**
     * 拼接签名
     *
     * @param list
     * @param timeStamp
     * @return
     */
    private static String getSign(List<SignBean> list, long timeStamp) {
        // md5Str stays empty when the list is null or empty. The signed text then consists only of
        // the timestamp part and the fixed suffix.
        String md5Str = "";
        if (list != null && list.size() > 0) {
            // Sorts by name in descending order, because the comparator places o1 first when its
            // name compares greater. For the names phone and code, phone comes first. The caller's
            // list is reordered in place.
            Collections.sort(list, new Comparator<SignBean>() {
                @Override
                public int compare(SignBean o1, SignBean o2) {
                    if (o1.getName().compareTo(o2.getName()) > 0) {
                        return -1;
                    }
                    return 1;
                }
            });
            // Joins each name and then its value with no separators. A value that is null or the
            // text "null" is left out, but its name stays, so [phone=138, code=null] gives
            // "phone138code".
            String str = "";
            for (int i = 0; i < list.size(); i++) {
                str += (list.get(i).getName());
                if (list.get(i).getValue() != null && !list.get(i).getValue().equals("null"))
                    str += (list.get(i).getValue());
            }
            md5Str = str;
        }
        // Appends the literal word timestamp and the seconds value, then the fixed suffix string.
        // Continuing the example with timestamp 100, the text is "phone138codetimestamp100"
        // followed by that suffix.
        String str = md5Str + "timestamp" + timeStamp;
        str += "<SIGN_SALT>";
        try {
            // Percent-encodes the whole text as UTF-8. URLEncoder writes spaces as '+', which this
            // line rewrites to %20, so "a b" signs as "a%20b". If encoding throws, the exception
            // is swallowed and the unencoded text is hashed.
            str = URLEncoder.encode(str, "utf-8").replaceAll("\\+", "%20");
        } catch (Exception e) {
        }
        // The signature is the digest from MyUtils.getMD5Str in upper case, while getEncrypted
        // returns lower case.
        return MyUtils.getMD5Str(str).toUpperCase();
    }

    /**
     * When NetWorkDealWith reports no connection, it dismisses any progress indicator and shows
     * the network dialog. It returns nothing either way, so by itself it does not stop a request.
     */
    private void checkNetWork() {
        if (!NetWorkDealWith.checkNetWork()) {
            MyUtils.dismissProgress();
            MyUtils.showNewWorkDialog();
            return;
        }
    }

    /**
     * url加密
     *
     * @param url
     * @return
     */
    private static String getEncrypted(String url) {
        // Prefixes the url with a fixed string and a hyphen, and returns the digest in lower case.
        String str = "<SIGN_SALT>-" + url;
        return MyUtils.getMD5Str(str).toLowerCase();
    }

    /**
     * 添加数据
     *
     * @param key
     * @param value
     */
    private static SignBean getSignBean(String key, String value) {
        // value may be null. getSign then adds only the name to the signed text.
        SignBean signBean = new SignBean();
        signBean.setName(key);
        signBean.setValue(value);
        return signBean;
    }

    /**
     * 拼接字符串
     *
     * @param args
     * @return
     */
    private static String addString(String... args) {
        // Joins the arguments in the order given, with no separator. With no arguments the result
        // is an empty string.
        String str = "";
        for (String s : args) {
            str += s;
        }
        return str;
    }

    /**
     * 拼接json
     *
     * @param sign
     * @param timeStamp
     * @param map
     * @return
     */
    private static String getJson(String sign, long timeStamp, Map<String, Object> map) {
        // The envelope has the shape {"sign":..., "timestamp":..., "data":{...}}. timestamp is the
        // same seconds value the signature was computed from, so both must come from one read in
        // the caller.
        JSONObject parentJson = null;
        try {
            parentJson = new JSONObject();
            parentJson.put("sign", sign);
            parentJson.put("timestamp", timeStamp);
            JSONObject json = null;
            if (map != null && map.size() > 0) {
                json = new JSONObject();
                for (Map.Entry<String, Object> m : map.entrySet()) {
                    // Null values and the text "null" are sent as empty strings. This matches
                    // getSign, which drops such a value but keeps its key name.
                    if (m.getValue() != null && !m.getValue().equals("null")) {
                        json.put(m.getKey(), m.getValue());
                    } else json.put(m.getKey(), "");
                }
            }
            // For a null or empty map, json is still null here. org.json's put with a null value
            // removes the key, so the body then has no data field at all.
            parentJson.put("data", json);
        } catch (JSONException e) {
            // A JSONException throws away the partial envelope, and the body becomes {} with no
            // sign or timestamp.
            parentJson = new JSONObject();
            e.printStackTrace();
        }
        return parentJson.toString();
    }

    /**
     * 拼接json
     *
     * @param map
     * @return
     */
    private static String getGrapJsonObject(Map<String, Object> map) {
        // Builds an unsigned body. With more than one map entry it is a JSON array of one-key
        // objects, with exactly one entry it is a single object, and with no entries it is an
        // empty object.
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        int mapLength = 0;
        if (map != null && map.size() > 0) {
            // mapLength counts every entry, including null ones skipped below. So {a=1, b=null}
            // still takes the array form and yields [{"a":1}].
            mapLength = map.size();
            for (Map.Entry<String, Object> m : map.entrySet()) {
                if (m.getValue() != null && !m.getValue().equals("null")) {
                    String key = m.getKey();
                    Object value = m.getValue();
                    // Each kept entry becomes its own object: {a=1, b=2} gives [{"a":1},{"b":2}],
                    // not {"a":1,"b":2}. The array order follows the map's iteration order.
                    if (mapLength > 1) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    } else try {
                        json.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The single-object form is chosen only when the original map had exactly one entry. If
        // that entry was null it was skipped, and the result is {}.
        return mapLength > 1 ? jsonArray.toString() : json.toString();
    }


    /**
     * 创建post请求携带body
     *
     * @param map
     * @param index
     * @return
     */
    private PostStringBuilder postBuilder(Map<String, Object> map, int index) {
        // Resolves the index through getUrl and delegates, so POSTs by index and by URL share one
        // signing path.
        return postBuilder(map, getUrl(index));
    }

    /**
     * 创建post请求携带body
     *
     * @param map
     * @param url
     * @return
     */
    private PostStringBuilder postBuilder(Map<String, Object> map, String url) {
        // Seconds since the epoch. This one value is both signed and written into the envelope, so
        // the two always agree.
        long timeStamp = System.currentTimeMillis() / 1000;
        List<SignBean> list = new ArrayList();
        //处理需要签名的数据为空 "",防止签名出问题
        if (map != null && map.size() > 0) {
            // Each key is signed, including keys with null values; their SignBean gets a null
            // value, so getSign adds only the name. Other values go through String.valueOf, so an
            // Integer 5 signs as "5".
            for (Map.Entry<String, Object> m : map.entrySet()) {
                if (m.getValue() != null && !m.getValue().equals("null"))
                    list.add(getSignBean(m.getKey(), String.valueOf(m.getValue())));
                else list.add(getSignBean(m.getKey(), null));
            }
        }
        // The body is rebuilt from the original map by getJson, not from the SignBean list. A
        // value must therefore print the same way in String.valueOf and in JSON to match its
        // signed text.
        String sign = getSign(list, timeStamp);
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(url);
        builder.mediaType(MediaType.parse(TRANSPORT_TYPE_JSON));
        builder.content(getJson(sign, timeStamp, map));
        return builder;
    }

    /**
     * 创建post请求携带body(json数组、例如群拼单一次下单集合字段较多，拼json改为数组形式)
     *
     * @param map
     * @param index
     * @return
     */
    private PostStringBuilder postBuilderGrap(Map<String, Object> map, int index) {
        // This body carries no sign or timestamp. It is only the map, shaped by getGrapJsonObject.
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(getUrl(index));
        builder.mediaType(MediaType.parse(TRANSPORT_TYPE_JSON));
        builder.content(getGrapJsonObject(map));
        return builder;
    }

    /**
     * 创建post请求携带body
     *
     * @param map
     * @param index
     * @param page
     * @return
     */
    private PostStringBuilder postBuilder(Map<String, Object> map, int index, int page) {
        // Signs exactly as the URL overload does. The page number goes only into the URL query, so
        // it is outside the signature: page 2 turns the resolved URL into url?page=2.
        long timeStamp = System.currentTimeMillis() / 1000;
        List<SignBean> list = new ArrayList();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> m : map.entrySet()) {
                if (m.getValue() != null && !m.getValue().equals("null"))
                    list.add(getSignBean(m.getKey(), String.valueOf(m.getValue())));
                else list.add(getSignBean(m.getKey(), null));
            }
        }
        String sign = getSign(list, timeStamp);
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(getUrl(index) + "?page=" + page);
        builder.mediaType(MediaType.parse(TRANSPORT_TYPE_JSON));
        builder.content(getJson(sign, timeStamp, map));
        return builder;
    }

    /**
     * 创建post请求携带body
     *
     * @param map
     * @param requestBean
     * @param index
     * @return
     */
    private PostStringBuilder postBuilder(Map<String, Object> map, SavePositionRequestBean requestBean, int index) {
        // The signature is built from the map, but the data field is the whole bean serialized by
        // Gson. The bean's getMap must therefore hold the same fields and values that Gson writes,
        // or the two will differ.
        long timeStamp = System.currentTimeMillis() / 1000;
        List<SignBean> list = new ArrayList();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> m : map.entrySet()) {
                if (m.getValue() != null && !m.getValue().equals("null")) {
                    // A List value is serialized by Gson as a list of SavePositionBean and
                    // reparsed into a JSONArray. The signed text for that key is then the array's
                    // compact JSON.
                    if (m.getValue() instanceof List) {
                        String infoJson = new Gson().toJson(m.getValue(), new TypeToken<List<SavePositionBean>>() {
                        }.getType());
                        JSONArray array = null;
                        try {
                            array = new JSONArray(infoJson);
                        } catch (Exception e) {
                        }
                        // If that JSON fails to parse, the key is signed with a null value, so
                        // only its name enters the signed text.
                        if (array != null) {
                            list.add(getSignBean(m.getKey(), array.toString()));
                        } else {
                            list.add(getSignBean(m.getKey(), null));
                        }
                    } else {
                        list.add(getSignBean(m.getKey(), String.valueOf(m.getValue())));
                    }
                } else list.add(getSignBean(m.getKey(), null));
            }
        }
        String sign = getSign(list, timeStamp);
        JSONObject parentJson = null;
        // parentJson stays null if the bean's JSON fails to parse or a put throws. In that case no
        // content is set on the builder below.
        String requestJson = new Gson().toJson(requestBean, new TypeToken<SavePositionRequestBean>() {
        }.getType());
        try {
            JSONObject json = new JSONObject(requestJson);
            parentJson = new JSONObject();
            parentJson.put("sign", sign);
            parentJson.put("timestamp", timeStamp);
            parentJson.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostStringBuilder builder = OkHttpUtils.postString();
        builder.url(getUrl(index));
        builder.mediaType(MediaType.parse(TRANSPORT_TYPE_JSON));
        if (parentJson != null) builder.content(parentJson.toString());
        return builder;
    }

    /**
     * 创建GET请求，签名后的json作为body
     *
     * @return
     */
    private OkHttpRequest getBuilder(Map<String, Object> map, int index) {
        // Unlike postBuilder, this signs every entry as String.valueOf(value). A null value
        // therefore becomes the text "null", which getSign treats the same as having no value.
        long timeStamp = System.currentTimeMillis() / 1000;
        List<SignBean> list = new ArrayList();
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> m : map.entrySet()) {
                list.add(getSignBean(m.getKey(), String.valueOf(m.getValue())));
            }
        }
        String sign = getSign(list, timeStamp);
        MediaType JSON = MediaType.parse(TRANSPORT_TYPE_JSON);
        final RequestBody body = RequestBody.create(JSON, getJson(sign, timeStamp, map));
        // buildRequestBody returns the signed envelope prepared above. buildRequest attaches
        // whatever body it is given under the method text "get" and resolves the URL again from
        // index.
        return new OkHttpRequest(getUrl(index), null, null, null, 10) {
            @Override
            protected RequestBody buildRequestBody() {
                return body;
            }

            @Override
            protected Request buildRequest(RequestBody requestBody) {
                return new Request.Builder()
                        .method("get", requestBody)
                        .url(UrlConstants.getUrl(index))
                        .build();
            }
        };
    }

    /**
     * Reads the stored login data on every call instead of caching it, so a token saved after
     * login is used on the next request. The stored object must be a LoginDataBean, because the
     * cast throws ClassCastException otherwise. With no data, no data section or no token, the
     * result is "" and callers still send the header with that empty value.
     */
    private String getToken() {
        Object objData = SerializeUtils.readServiceListFromFile("userData");
        if (objData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) objData;
            if (loginDataBean.getData() != null && loginDataBean.getData().getToken() != null) {
                return loginDataBean.getData().getToken();
            }
        }
        return "";
    }

    /**
     * Applies the same test getToken uses: stored data with a non-null token. A stored
     * empty-string token therefore still counts as logged in.
     */
    public boolean isLogin() {
        Object objData = SerializeUtils.readServiceListFromFile("userData");
        if (objData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) objData;
            return loginDataBean.getData() != null && loginDataBean.getData().getToken() != null;
        } else return false;
    }


    //_____________________________________________________________华丽的分割线_________________________________________________________________________


    /**
     * post请求
     *
     * @param map
     * @param url
     * @param callBack
     */
    public void post(RequestModel map, String url, OkCallBack callBack) {
        // Public entry for callers that hold a RequestModel. The call compiles only against the
        // Map overload of postBuilder, so RequestModel is a Map of String to Object, and it is
        // signed like any other map.
        PostStringBuilder postBuilder = postBuilder(map, url);
        postBuilder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = postBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * post请求
     *
     * @param map
     * @param url
     * @param callBack
     */
    private void post(Map<String, Object> map, String url, OkCallBack callBack) {
        // Used by the fixed-URL endpoints further down. It matches the index overload except that
        // getUrl is skipped.
        PostStringBuilder postBuilder = postBuilder(map, url);
        postBuilder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = postBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * post请求
     *
     * @param map
     * @param index
     * @param callBack
     */
    private void post(Map<String, Object> map, int index, OkCallBack callBack) {
        // Shared path for most signed endpoints below. It signs via postBuilder, attaches the
        // stored token, applies both timeouts and executes with the callback.
        PostStringBuilder postBuilder = postBuilder(map, index);
        postBuilder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = postBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * post(json数组)请求
     *
     * @param map
     * @param index
     * @param callBack
     */
    private void postGrap(Map<String, Object> map, int index, OkCallBack callBack) {
        // Sends the unsigned array-or-object body from postBuilderGrap, with the same stored-token
        // header and timeouts as post.
        PostStringBuilder postBuilder = postBuilderGrap(map, index);
        postBuilder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = postBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * get(公共方法)请求
     *
     * @param url
     * @param callBack
     */
    public void get(String url, OkCallBack callBack) {
        // This is the only GET here that adds a user-agent header, which it takes from the WebView
        // default for the application context. The url is used exactly as given.
        String userAgent = WebSettings.getDefaultUserAgent(MyApplication.getInstance());
        OkHttpUtils.get().addHeader(CONTENT_TYPE, TRANSPORT_TYPE_JSON)
                .addHeader("user-agent", userAgent)
                .addHeader(USER_TOKEN, getToken())
                .url(url).build()
                .readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * get请求
     *
     * @param index
     * @param callBack
     */
    private void get(int index, OkCallBack callBack) {
        // Index-only GET with the JSON Content-Type header and the stored token. Methods such as
        // getSignIn and requestCashOut use it.
        OkHttpUtils.get().addHeader(CONTENT_TYPE, TRANSPORT_TYPE_JSON).addHeader(USER_TOKEN, getToken()).url(getUrl(index)).build().readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * get请求(带参数)
     *
     * @param index
     * @param query
     * @param callBack
     */
    private void get(int index, String query, OkCallBack callBack) {
        // query is appended to the resolved URL unchanged, so callers supply the leading '?' and
        // any encoding themselves. requestVersion passes "?deviceType=1&...", while
        // requestResourceIcon passes its argument as given.
        OkHttpUtils.get().addHeader(CONTENT_TYPE, TRANSPORT_TYPE_JSON).addHeader(USER_TOKEN, getToken()).url(getUrl(index) + query).build().readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }


    //_____________________________________________________________华丽的分割线_________________________________________________________________________


    /**
     * 是否注册
     *
     * @param phoneNum
     * @param callBack
     */
    public void isReg(String phoneNum, OkCallBack callBack) {
        // Only plain spaces are removed, so "138 0000" becomes "1380000". A null number stays null
        // and is signed as a name with no value.
        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll(" ", "");
        }
        Map map = new HashMap();
        map.put("phone", phoneNum);
        // This signed POST adds no User-Token header. isImgCode, isCode, isPwd and oAuthLogin
        // below leave it out as well.
        PostStringBuilder postStringBuilder = postBuilder(map, IS_REG_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /*******************************************************获取验证码********************************************************************/
    /**
     * 获取验证码
     */
    public void getImgCode(OkCallBack callBack) {
        // Plain GET that sends neither a token nor a Content-Type header.
        OkHttpUtils.get().url(getUrl(IMGCODE_URL_MODE)).build().readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * Signs and posts code, phone and key, after removing spaces from phone the same way isReg
     * does.
     */
    public void isImgCode(String code, String phoneNum, String key, OkCallBack callBack) {
        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll(" ", "");
        }
        Map map = new HashMap();
        map.put("code", code);
        map.put("phone", phoneNum);
        map.put("key", key);
        PostStringBuilder postStringBuilder = postBuilder(map, IS_IMGCODE_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * Same body shape and phone cleaning as isImgCode, but sent to IS_CODE_URL_MODE.
     */
    public void isCode(String smsCode, String phoneNum, String key, OkCallBack callBack) {
        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll(" ", "");
        }
        Map map = new HashMap();
        map.put("code", smsCode);
        map.put("phone", phoneNum);
        map.put("key", key);
        PostStringBuilder postStringBuilder = postBuilder(map, IS_CODE_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /********************************************************************修改密码**************************************************/
//  *修改密码(用户注册,或者用户修改登录密码)
    public void editPwd(int userId, String phoneNum, String newPwd, String token, OkCallBack callBack) {
        // Only the password is signed and sent. The header carries the token passed in rather than
        // the stored one, so a caller can use a token that is not yet saved.
        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll(" ", "");
        }
        Map map = new HashMap();
        map.put("password", newPwd);
        PostStringBuilder builder = postBuilder(map, EDIT_PWD_URL_MODE);
        builder.addHeader("User-Token", token);
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /************************************************************用户登录************************************************************/
//  *密码登录(用户输入手机号，密码进行登录)
    public void isPwd(String phoneNum, String pwd, OkCallBack callBack) {
        // Sends phone and password in the signed body. The password goes out exactly as given,
        // with no hashing in this method.
        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll(" ", "");
        }
        Map map = new HashMap();
        map.put("phone", phoneNum);
        map.put("password", pwd);
        PostStringBuilder postStringBuilder = postBuilder(map, IS_PWD_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //************************************************************第三方登录*****************************************/

    /**
     * 第三方登录，type 表示登录方式，access_code 为对应平台的凭证
     */
    public void oAuthLogin(
            String phoneNum,
            int type,
            String accessCode,
            OkCallBack callBack) {
        // type is an int, so it signs as its decimal text and appears in the body as a JSON
        // number: 2 signs as "2" and is sent as 2.
        if (phoneNum != null) {
            phoneNum = phoneNum.replaceAll(" ", "");
        }
        Map map = new HashMap();
        map.put("phone", phoneNum);
        map.put("type", type);
        map.put("access_code", accessCode);
        PostStringBuilder postStringBuilder = postBuilder(map, VERIFY_MOBILE_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }


    /************************************************************用户信息********************************************************************/
//    *获取用户信息
    public void getUserInfo(int userId, String tokenId, OkCallBack callBack) {
        // Uses the tokenId passed in rather than getToken, and sends no body or query.
        OkHttpUtils
                .get()
                .addHeader("User-Token", tokenId)
                .url(getUrl(USER_INFO_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);

    }

    //获取账号绑定信息
    public void getUserBindInfo(int userId, String tokenId, OkCallBack callBack) {
        // Same token handling as getUserInfo, aimed at the bind-info endpoint.
        OkHttpUtils
                .get()
                .addHeader("User-Token", tokenId)
                .url(getUrl(USER_INFO_BIND_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);

    }

    //  *获取BaiduKey
    public void getBaiduKey(OkCallBack callBack) {
        // Unlike getToken, a missing login or token stops the call here. Nothing is sent and
        // callBack is never invoked, so callers must not wait on it in that case.
        Object objData = SerializeUtils.readServiceListFromFile("userData");
        if (objData != null) {
            LoginDataBean loginDataBean = (LoginDataBean) objData;
            if (loginDataBean.getData() == null || loginDataBean.getData().getToken() == null)
                return;
            String tokenId = loginDataBean.getData().getToken();
            OkHttpUtils.get().addHeader(USER_TOKEN, tokenId).url(getUrl(BAIDU_KEY_URL_MODE)).build().readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
        }
    }

    /************************************************************用户信息修改********************************************************************/

    //修改用户信息
    public void editUserInfo(int userId, String newName, String newHeader, String tokenId, OkCallBack callBack) {
        // id is always sent, while nickname and HeadImg are added only when non-empty, so one
        // field can change without the other. The header uses the tokenId argument.
        Map map = new HashMap();
        map.put("id", userId);
        if (!TextUtils.isEmpty(newName)) {
            map.put("nickname", newName);
        }
        if (!TextUtils.isEmpty(newHeader)) {
            map.put("HeadImg", newHeader);
        }
        PostStringBuilder postStringBuilder = postBuilder(map, EDIT_USER_URL_MODE);
        postStringBuilder.addHeader("User-Token", tokenId);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //*推荐地点
    public void getHotAddress(OkCallBack callBack, String adCode, String page, String type) {
        Map map = new HashMap();
        // A null adCode falls back to the application's current adCode. hangye and tag are put as
        // null, so their names enter the signed text with no value, and getJson sends them as
        // empty strings.
        map.put("adcode", adCode == null ? MyApplication.getInstance().adCode : adCode);
        map.put("type", type);
        map.put("hangye", null);
        map.put("tag", null);
        PostStringBuilder postStringBuilder = postBuilder(map, HOST_ADDRESS);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //*获取某个城市的网约车服务
    public void getTakes(String cityCode, OkCallBack callBack) {
        Map map = new HashMap();
        map.put("city", cityCode);
        PostStringBuilder postStringBuilder = postBuilder(map, TAKES_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /************************************************************附近车信息********************************************************************/
//    *根据当前位置，获取附近离他最近的司机
    public void getdrivers(String lng, String lat, int serviceId,
                           OkCallBack callBack) {
        Map map = new HashMap();
        // The coordinates are strings and are signed exactly as given. serviceId is an int and
        // appears as a JSON number. No User-Token header is added here.
        map.put("longitude", lng);
        map.put("latitude", lat);
        map.put("service_id", serviceId);
        PostStringBuilder postStringBuilder = postBuilder(map, DRIVERS_URL_MODE);
        OkHttpRequest request = postStringBuilder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);

    }

    /************************************************************下单********************************************************************/
    //*获取预估价
    public void orderExpect(OrderExpectBean expectBean, OkCallBack callBack) {
        // The bean-based calls from here on repeat the post(map, index) steps inline:
        // bean.getMap() is signed, the stored token is attached, and then the request is built and
        // executed.
        PostStringBuilder builder = postBuilder(expectBean.getMap(), ORDER_EXPECT_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //*开始推单
    public void startPush(ReleaseOrderBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), START_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //*订单正在推单取消推单来源查询
    public void cancelOrderFrom(OkCallBack callBack) {
        // Token-only GET with no body, no signature and no Content-Type header, which get(index)
        // would add.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(CANCEL_FORM_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //订单匹配到司机取消提交
    public void cancelOrder(CancelOrderBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), CANCEL_ORDER_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //订单详情
    public void detailOrder(OrderDetailBean bean, OkCallBack callBack) {
        // Takes the same OrderDetailBean as tripOrder and requestFeeDetails; only the endpoint
        // differs.
        PostStringBuilder builder = postBuilder(bean.getMap(), DETAIL_ORDER_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 订单行程list
     *
     * @param bean     bean
     * @param callBack 回调
     */
    public void tripOrder(OrderDetailBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), ORDER_TRIP_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //*获取设置
    public void getSetting(OkCallBack callBack) {
        // Same token-only GET shape as cancelOrderFrom. The later parameterless getters follow
        // this pattern too.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(SETTING_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //*多方通话未接电话列表
    public void getCalling(CallingRequestBean bean, OkCallBack callBack) {
        // The bean is not used. The URL is CALLING_TYPE_URL_MODE's with "all" appended directly,
        // with no separator added.
        String url = getUrl(CALLING_TYPE_URL_MODE) + "all";
        OkHttpUtils.get().addHeader(USER_TOKEN, getToken()).url(url).build().readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    //*多方通话回复状态
    public void modifyCalling(CallingModifyRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), REVISION_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    //* 获取用户所有未处理完订单状态
    public void orderStatus(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(ORDER_STATUS_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 行程金额支付
     *
     * @param bean
     * @param callBack
     */
    public void amountPay(OrderAmountPayRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), AMOUNT_PAY_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取支付宝支付信息
     *
     * @param type     2 时使用另一接口并把 bean 的 type 设为 1
     * @param bean
     * @param callBack
     */
    public void getAlipay(int type, AlipayPayRequestBean bean, OkCallBack callBack) {
        // type 1 or 3, and any unlisted value, use ALIPAY_PAY_GET_URL_MODE. type 2 switches to
        // ALIPAY_PAY_GET_CHANGE_URL_MDOE and rewrites the bean's type to 1.
        int index = ALIPAY_PAY_GET_URL_MODE;
        if (type == 1 || type == 3) {
            index = ALIPAY_PAY_GET_URL_MODE;
        } else if (type == 2) {
            index = ALIPAY_PAY_GET_CHANGE_URL_MDOE;
            bean.setType(1);
        }
        // getMap is read after setType, so with type 2 the signed body already holds type 1.
        PostStringBuilder builder = postBuilder(bean.getMap(), index);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 免单乘客
     *
     * @param bean
     * @param callBack
     */
    public void freeOrderGet(FreeOrderRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), FREE_ORDER_GET_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取微信支付信息
     *
     * @param type     2 时使用另一接口并把 bean 的 type 设为 1
     * @param bean
     * @param callBack
     */
    public void getWX(int type, AlipayPayRequestBean bean, OkCallBack callBack) {
        // Same scheme as getAlipay. 1, 3 or any other value use WX_PAY_GET_URL_MODE, while 2 uses
        // WX_FEE_CHARGE_URL_MODE and sets the bean's type to 1 before signing.
        int index = WX_PAY_GET_URL_MODE;
        if (type == 1 || type == 3) {
            index = WX_PAY_GET_URL_MODE;
        } else if (type == 2) {
            index = WX_FEE_CHARGE_URL_MODE;
            bean.setType(1);
        }
        PostStringBuilder builder = postBuilder(bean.getMap(), index);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 乘客等待司机来接时内部通话
     *
     * @param bean
     * @param callBack
     */
    public void getCall(CallRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), ORDER_CALL_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 小透社区，乘客行程保存目的地
     *
     * @param bean
     * @param callBack
     */
    public void setDestination(SetDestinationRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), ORDER_SET_DESTINATION_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * Uses the bean overload of postBuilder. The map is signed, while the data field is the bean's
     * own Gson JSON, so the two views must describe the same values.
     */
    public void savePosition(SavePositionRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), bean, SAVE_POSITION_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 小透社区，乘客查看司机位置信息
     *
     * @param bean
     * @param callBack
     */
    public void getDriverPosition(GetDriverPositionRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), QUERY_ORDER_NEW_EST_POSITION_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 乘客或司机，查询位置点轨迹
     *
     * @param bean
     * @param callBack
     */
    public void getOrderTrajectory(OrderTrajectoryRequestBean bean, OkCallBack callBack) {
        // Goes through the shared post helper, so it behaves the same as the inline bean calls
        // above.
        post(bean.getMap(), ORDER_POSITIONS_URL_MODE, callBack);
    }

    /**
     * 小透社区，司机端保存路线
     *
     * @param bean
     * @param callBack
     */
    public void setRoute(SetRouteRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), SET_ROUTE_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 统一回程查询路线接口获取订单列表信息
     *
     * @param bean
     * @param callBack
     */
    public void getListOrder(GetListOrderRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), LIST_ORDER_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 小透社区，获取未完成订单接口
     *
     * @param callBack
     */
    public void getUnDoneListOrder(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(UNDONE_LIST_ORDER_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取小透社区icon
     *
     * @param callBack
     */
    public void getIcon(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(ICON_GET_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }


    /**
     * 乘客小透社区，抢红包搜索查询
     *
     * @param bean
     */
    public void getRedSearch(GetRedSearchRequestBean bean, OkCallBack callBack) {
        PostStringBuilder builder = postBuilder(bean.getMap(), RED_SEARCH_URL_MODE);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 小透社区，获取红包
     *
     * @param bean
     */
    public void getRedEnvelopes(GetRedRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), RED_GET_URL_MODE, callBack);
    }

    /**
     * 小透社区，抢到红包信息
     *
     * @param bean
     */
    public void getRedEnvelopesInfo(GetRedInfoRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), RED_INFO_URL_MODE, callBack);
    }

    /**
     * 评论获取文字列表
     *
     * @param callBack
     */
    public void getCommentInfo(OkCallBack callBack) {
        // ORDER_COMMENT_URL_MODE is used for this GET and also for the signed POST in
        // postCommentInfo.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(ORDER_COMMENT_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 小透社区，评价文字接口
     *
     * @param bean
     */
    public void postCommentInfo(CommentInfoRequestBean bean, OkCallBack callBack) {
        // Takes the same CommentInfoRequestBean that postOrderDetailInfo uses, posted to the
        // comment endpoint.
        post(bean.getMap(), ORDER_COMMENT_URL_MODE, callBack);
    }

    /**
     * 乘客目的地详情接口
     *
     * @param bean
     * @param callBack
     */
    public void postOrderDetailInfo(CommentInfoRequestBean bean, OkCallBack callBack) {
        // Reuses CommentInfoRequestBean for a different endpoint. Only the fields its getMap
        // returns are signed and sent.
        post(bean.getMap(), ORDER_DETAIL_INFO_URL_MODE, callBack);
    }

    /**
     * 是否是虚拟店员
     *
     * @param callBack
     */
    public void getStoreCenterState(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(BUSINESS_CENTER_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 申请虚拟店员
     *
     * @param bean
     * @param callBack
     */
    public void postBusinessApply(BusinessApplyRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), BUSINESS_APPLY_URL_MODE, callBack);
    }

    /**
     * 审核是否通过
     *
     * @param callBack
     */
    public void getAuditState(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_AUDIT_STATE_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 更改头像
     *
     * @param bean
     * @param callBack
     */
    public void postChangeUserHead(ChangeUserHeadBean bean, OkCallBack callBack) {
        post(bean.getMap(), CHANGE_USER_HEAD_MODE, callBack);
    }

    /**
     * 更改昵称
     *
     * @param bean
     * @param callBack
     */
    public void postChangeUserName(ChangeUserNameBean bean, OkCallBack callBack) {
        post(bean.getMap(), CHANGE_USER_NAME_MODE, callBack);
    }

    /**
     * 获取常用地址
     *
     * @param callBack
     */
    public void getUserAddress(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_USER_ADDRESS_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 添加新住址
     *
     * @param bean
     * @param callBack
     */
    public void postAddUserAddress(AddAddressRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), ADD_USER_ADDRESS_MODE, callBack);
    }

    /**
     * 更改常用地址
     *
     * @param bean
     * @param callBack
     */
    public void postChangeUserAddress(ChangeAddressRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), CHANGE_USER_ADDRESS_MODE, callBack);
    }

    /**
     * 获取紧急联系人列表
     *
     * @param callBack
     */
    public void getEmergencyContact(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_EMERGENCY_CONTACT_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 添加爆款地址
     *
     * @param bean
     * @param callBack
     */
    public void postHotStore(HotAddressRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), HOT_STORE_URL_MODE, callBack);
    }

    /**
     * 添加联系人
     *
     * @param bean
     * @param callBack
     */
    public void postAddContact(AddContactRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), ADD_CONTACT_MODE, callBack);
    }

    /**
     * 删除联系人
     *
     * @param bean
     * @param callBack
     */
    public void postDeleContact(AddContactRequestBean bean, OkCallBack callBack) {
        // Delete, add and update of contacts all take AddContactRequestBean. The endpoint alone
        // decides the action.
        post(bean.getMap(), DELE_CONTACT_MODE, callBack);
    }

    /**
     * 修改联系人
     *
     * @param bean
     * @param callBack
     */
    public void postUpdateContact(AddContactRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), UPDATE_CONTACT_MODE, callBack);
    }

    /**
     * 微信绑定用户
     *
     * @param map
     * @param callBack
     */
    public void postBindWx(Map<String, Object> map, OkCallBack callBack) {
        // The caller's map is signed and sent exactly as passed. Its values must print the same
        // through String.valueOf and JSON to match the signature.
        post(map, BIND_WX_MODE, callBack);
    }

    /**
     * 获取支付宝绑定链接
     *
     * @param callBack
     */
    public void getAliUrl(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_ALI_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 更新密码
     *
     * @param map
     * @param callBack
     */
    public void postUpdatePassword(Map<String, Object> map, OkCallBack callBack) {
        post(map, UPDATE_USER_PASSWORD_MODE, callBack);
    }

    /**
     * 验证用户
     *
     * @param map
     * @param callBack
     */
    public void postCheckPhoneNum(Map<String, Object> map, OkCallBack callBack) {
        post(map, CHECK_PHONE_NUM_MODE, callBack);
    }

    /**
     * 更改手机号
     *
     * @param map
     * @param callBack
     */
    public void postChangePhoneNum(Map<String, Object> map, OkCallBack callBack) {
        post(map, CHANGE_PHONE_NUM_MODE, callBack);
    }

    /**
     * 重置密码
     *
     * @param map
     * @param callBack
     */
    public void postResetPassword(Map<String, Object> map, OkCallBack callBack) {
        post(map, RESET_PASSWORD_MODE, callBack);
    }

    /**
     * 首页广告位
     *
     * @param type
     * @param query
     * @param callBack
     */
    public void getAdList(int type, int query, OkCallBack callBack) {
        // type selects one of three endpoints: 0, 1 or 2. Any other value sends nothing and
        // callBack is never called. query follows a bare '?', so query 5 gives url?5 with no
        // parameter name.
        if (type == 0) {
            OkHttpUtils
                    .get()
                    .addHeader(USER_TOKEN, getToken())
                    .url(getUrl(GET_AD_LIST_MODE) + "?" + query)
                    .build()
                    .readTimeOut(READ_TIME_OUT)
                    .connTimeOut(CONNECT_TIME_OUT)
                    .execute(callBack);
        }
        // These are separate if checks, but the tested values exclude one another, so at most one
        // request goes out.
        if (type == 1) {
            OkHttpUtils
                    .get()
                    .addHeader(USER_TOKEN, getToken())
                    .url(getUrl(GET_AD_LIST_MODE_ING) + "?" + query)
                    .build()
                    .readTimeOut(READ_TIME_OUT)
                    .connTimeOut(CONNECT_TIME_OUT)
                    .execute(callBack);
        }
        if (type == 2) {
            OkHttpUtils
                    .get()
                    .addHeader(USER_TOKEN, getToken())
                    .url(getUrl(GET_AD_LIST_MODE_FAILED) + "?" + query)
                    .build()
                    .readTimeOut(READ_TIME_OUT)
                    .connTimeOut(CONNECT_TIME_OUT)
                    .execute(callBack);
        }
    }

    /**
     * 修改商户信息
     *
     * @param map
     * @param callBack
     */
    public void postUpDateShopInfo(Map<String, Object> map, OkCallBack callBack) {
        post(map, UPDATE_SHOP_INFO_MODE, callBack);
    }

    /**
     * 获取商户信息
     *
     * @param id
     * @param callBack
     */
    public void getStoreDetails(String id, OkCallBack callBack) {
        // id is appended as a path segment after '/', exactly as given.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_STORE_DETAILS_MODE) + "/" + id)
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取用户商户信息
     *
     * @param vid
     * @param callBack
     */
    public void getVirtualStoreDetails(String vid, OkCallBack callBack) {
        // vid is appended as ?vid= followed by the value as given.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_VIRTUAL_STORE_DETAILS_MODE) + "?vid=" + vid)
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 一键分享
     *
     * @param id
     * @param callBack
     */
    public void getActivateShare(String id, OkCallBack callBack) {
        // id goes in through addParams rather than being concatenated into the URL. Its final
        // placement is left to the OkHttpUtils GET builder.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .addParams("id", id)
                .url(getUrl(ACTIVATE_SHARE_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 去领代金券
     *
     * @param id
     * @param callBack
     */
    public void getToGetVouchers(String id, OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .addParams("id", id)
                .url(getUrl(TO_GET_VOUCHERS_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 发红包广告
     *
     * @param bean
     * @param callBack
     */
    public void postSendRedPacketAd(RedPacketAdRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), SEND_RED_PACKET_AD_MODE, callBack);
    }

    /**
     * 商户微信端信息
     *
     * @param id
     * @param callBack
     */
    public void getBusinessDeails(int id, OkCallBack callBack) {
        // The int id becomes a path segment, so 12 gives url/12.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_BUSINESS_DEAILS_MODE) + "/" + id)
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取红包信息
     *
     * @param id
     * @param callBack
     */
    public void getRedPacket(int id, OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_RED_PACKEY_MODE) + "/" + id)
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 重新编辑广告
     *
     * @param map
     * @param callBack
     */
    public void postReEditAd(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_EDIT_AD_MODE, callBack);
    }

    /**
     * 开启免单
     *
     * @param map
     * @param callBack
     */
    public void postOpenFree(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_OPEN_FREE_MODE, callBack);
    }

    /**
     * 关闭免单
     *
     * @param id
     * @param callBack
     */
    public void getCloseFree(int id, OkCallBack callBack) {
        // The close action is sent as a GET with the int id as a path segment, so 7 gives url/7.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(POST_CLOSE_FREE_MODE) + "/" + id)
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取充值列表
     *
     * @param callBack
     */
    public void getTopUpVolume(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_TOP_UP_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 支付广告
     *
     * @param map
     * @param callBack
     */
    public void postPayVolume(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_PAY_VOLUME_MODE, callBack);
    }

    /**
     * 获取wallet
     *
     * @param callBack
     */
    public void getWallet(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(PAGE_WALLET_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 账单详情
     *
     * @param page
     * @param status
     * @param callBack
     */
    public void getWalletDetails(String page, String status, OkCallBack callBack) {
        // page and status are both added as string parameters through addParams.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .addParams("page", page)
                .addParams("status", status)
                .url(getUrl(WALLET_DETAILS_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 收入钱数统计
     *
     * @param callBack
     */
    public void getWalletSummary(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(WALLET_SUMMARY_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取发票说明
     *
     * @param callBack
     */
    public void getInvoiceExplain(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(INVOICE_EXPLAIN_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获得优惠券
     *
     * @param type     优惠券类型，拼接在地址后
     * @param pageNo   查询页数
     * @param callBack
     */
    public void getCouppon(int type, int pageNo, OkCallBack callBack) {
        // type is appended straight after the resolved URL with no separator, so type 2 turns url
        // into url2. pageNo is converted to a string parameter.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .addParams("pageNo", String.valueOf(pageNo))
                .url(getUrl(VOUCHER_LIST_URL_MODE) + type)
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 获取商户手中红包和代金券数量
     *
     * @param callBack
     */
    public void getStoreBalance(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_STORE_BALANCE_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 商户发红包和代金券
     *
     * @param map
     * @param callBack
     */
    public void postStoreSend(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_STORE_SEND_MODE, callBack);
    }


    /**
     * logo
     *
     * @param callBack
     */
    public void getHttpUrl(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_HTTP_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 商户小程序登录
     *
     * @param callBack
     */
    public void getPerpetualLoginout(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_PERPETUAL_LOGINOUT_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 返红包
     *
     * @param map
     * @param callBack
     */
    public void postRebate(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_REBATE_MODE, callBack);
    }

    /**
     * 提现
     *
     * @param map
     * @param callBack
     */
    public void postRecoup(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_RECOUP_MODE, callBack);
    }

    /**
     * 绑定小程序码
     *
     * @param map
     * @param callBack
     */
    public void postStoreQr(Map<String, Object> map, OkCallBack callBack) {
        post(map, POST_STORE_QR_MODE, callBack);
    }

    /**
     * 获取小程序信息
     *
     * @param qrCode
     * @param callBack
     */
    public void getStoreQr(String qrCode, OkCallBack callBack) {
        // qrCode is percent-encoded before it goes into the query, so characters such as '&' or '#'
        // in it stay part of the value.
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(GET_STORE_QR_MODE) + "?qrCode=" + Uri.encode(qrCode))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 搜索附近热点
     *
     * @param page
     * @param map
     * @param callBack
     */
    public void postSearchNearHotShop(int page, Map<String, Object> map, OkCallBack callBack) {
        // Uses the page overload, so page travels in the URL query and stays outside the
        // signature.
        PostStringBuilder builder = postBuilder(map, SEARCH_NEAR_HOT_SHOP_MODE, page);
        builder.addHeader(USER_TOKEN, getToken());
        OkHttpRequest request = builder.build();
        request.readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 提交红包提现
     *
     * @param bean
     */
    public void postWithdrawRedpackSubmit(WithdrawRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), WITHDRAW_REDPACK_SUBMIT_URL_MODE, callBack);
    }

    /**
     * 提交代金券提现
     *
     * @param bean
     */
    public void postWithdrawGoldSubmit(WithdrawRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), WITHDRAW_GOLD_SUBMIT_URL_MODE, callBack);
    }


    /**
     * 超级vip支付
     *
     * @param map
     * @param callBack
     */
    public void postSuperVipPay(Map<String, Object> map, OkCallBack callBack) {
        post(map, SUPER_VIP_PAY_MODE, callBack);
    }

    /**
     * 获取是否是超级vip
     *
     * @param callBack
     */
    public void getSuperVip(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(SUPER_VIP_INFO_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 司机查看提现状态与提现钱数
     *
     * @param callBack
     */
    public void getWithdrawRedPack(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(WITHDRAW_REDPACK_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 司机查看提代金券状态与提现钱数
     *
     * @param callBack
     */
    public void getWithdrawGold(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(WITHDRAW_GOLD_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }


    /**
     * 获取首页数据信息
     *
     * @param bean
     * @param callBack
     */
    public void postPassengerMain(HomeDataRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_MAIN_URL_MODE, callBack);
    }


    /**
     * 首页获取进行中的订单和侯单率
     *
     * @param callBack
     */
    public void getPassengerMainOrder(OkCallBack callBack) {
        OkHttpUtils
                .get()
                .addHeader(USER_TOKEN, getToken())
                .url(getUrl(PASSENGER_MAIN_ORDER_URL_MODE))
                .build()
                .readTimeOut(READ_TIME_OUT)
                .connTimeOut(CONNECT_TIME_OUT)
                .execute(callBack);
    }

    /**
     * 乘客进入首页操作目的地搜索操作判断
     *
     * @param bean
     * @param callBack
     */
    public void postMainDestination(MainDestinationRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), MAIN_DESTINATION_URL_MODE, callBack);
    }



    /**
     * 首页定位位置高精度更新
     *
     * @param bean
     * @param callBack
     */
    public void postMainUpdate(HomeDataRequestBean bean, OkCallBack callBack) {
        // HomeDataRequestBean also serves postPassengerMain and postMainStoreUpdate. Only the
        // endpoint differs.
        post(bean.getMap(), MAIN_UPDATE_URL_MODE, callBack);
    }

    /**
     * 店员端定位更新
     *
     * @param bean
     * @param callBack
     */
    public void postMainStoreUpdate(HomeDataRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), MAIN_STORE_UPDATE_URL_MODE, callBack);
    }

    /**
     * 微信(支付宝)回调拨打小号
     *
     * @param bean
     * @param callBack
     */
    public void postCallKey(CallKeyRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), CALL_CAT_URL_MODE, callBack);
    }

    /**
     * 判断活体检测是否频繁验证
     *
     * @param map
     * @param callBack
     */
    public void postIsCode(Map<String, Object> map, OkCallBack callBack) {
        post(map, PASSWORD_IS_CODE, callBack);
    }

    /**
     * 阿里云实人认证
     *
     * @param bean
     * @param callBack
     */
    public void postFaceRecognition(IdCardRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), FACE_RECOGNITION_MODE, callBack);
    }

    /**
     * 阿里云实人认证成功后提交认证信息
     *
     * @param bean
     * @param callBack
     */
    public void postFaceSuccess(IdCardSuccessRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), FACE_SUCCESS_OK_URL_MODE, callBack);
    }

    /**
     * 消息中心
     *
     * @param map
     * @param callBack
     */
    public void postNitificationCenter(Map<String, Object> map, OkCallBack callBack) {
        post(map, NOTIFICATION_CENTER_MODE, callBack);
    }

    /**
     * 获取签到状态，随机数字
     *
     * @param callBack
     */
    public void getSignStatus(OkCallBack callBack) {
        get(GET_SIGN_STATUS_URL_MODE, callBack);
    }

    /**
     * 签到
     *
     * @param callBack
     */
    public void getSignIn(OkCallBack callBack) {
        get(SIGN_IN_URL_MODE, callBack);
    }

    /**
     * 更新版本号
     *
     * @param callBack
     */
    public void requestVersion(OkCallBack callBack, String version) {
        get(GET_VERSION_URL_MODE, "?deviceType=1&userType=passenger&versionNumber=" + version, callBack);
    }

    /**
     * 广告分部
     *
     * @param callBack
     */
    public void requestAd(OkCallBack callBack, int screenWidth, int screenHeight) {
        get(AD_URL_MODE, "?adcode=" + MyApplication.getInstance().adCode + "&userType=passenger&width=" + screenWidth + "&height=" + screenHeight, callBack);
    }

    /**
     * 修改支付宝名称
     *
     * @param map
     * @param callBack
     */
    public void postChangeAliname(Map<String, Object> map, OkCallBack callBack) {
        post(map, ChANGE_ALI_NAME_MODE, callBack);
    }

    /**
     * 获取上一次得关联账号
     *
     * @param callBack
     */
    public void requestChatInfo(OkCallBack callBack, String passengerId, long orderId) {
        // Only order_id is signed and sent. orderId is a long and appears as a JSON number.
        Map map = new HashMap();
        map.put("order_id", orderId);
        post(map, GET_CHAT_INFO, callBack);
    }

    /**
     * 接单聊天页面获取上次信息
     * type =1 获取联系方式
     * type =2 修改绑定虚拟号
     *
     * @param callBack
     * @param shareOrderId
     */
    public void requestHitChatInfo(OkCallBack callBack, Boolean hitting, long shareOrderId) {
        Map map = new HashMap();
        map.put("shareOrderId", shareOrderId);
        // hitting set to true sends type 2 and false sends type 1. hitting must not be null,
        // because unboxing a null Boolean throws NullPointerException.
        map.put("type", hitting ? 2 : 1);
        post(map, GET_HITCH_CHAT_INFO, callBack);
    }

    /**
     * 一键红包通知红包号呼叫
     *
     * @param callBack
     * @param redPact
     */
    public void requestConfirmRedPackts(String redPact, OkCallBack callBack) {
        get(CONFIRM_RED_PACKETS_URL_MODE, "?redId=" + redPact, callBack);
    }

    /**
     * 提交审核状态，钱数，支付方式
     *
     * @param bean
     * @param callBack
     */
    public void postRealNameFacePay(PayTypeRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), REALNAME_FACE_PAY_URL_MODE, callBack);
    }
    /**
     * 获取实名认真审核信息
     * @param callBack
     */
    public void postRealNameFaceStatus(OkCallBack callBack) {
        // An empty map still gets a signature over only the timestamp and the fixed suffix. Its
        // body has no data field, because getJson leaves data null.
        post(new HashMap(), FACE_STATUS_URL_MODE, callBack);
    }

    /**
     * 消费端店铺主页首页数据
     *
     * @param bean
     * @param callBack
     */
    public void postStoreMain(HomeConsumerRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), STORE_MAIN_URL_MODE, callBack);
    }

    /**
     * 获取手机号
     *
     * @param tokenId
     * @param callBack
     */
    public void requestTokenPhone(String tokenId, OkCallBack callBack) {
        Map map = new HashMap();
        map.put("access_code", tokenId);
        // The index value is passed to getUrl unchanged. Only the signed body differs from
        // requestPhone, which uses ACCOUNT_GET_MOBILE.
        post(map, ACCOUNT_LOGIN_MOBILE, callBack);
    }


    /**
     * 刷新access_token值
     *
     * @param callBack
     */
    public void requestTokenLogin(OkCallBack callBack) {
        get(GET_LOGIN_TOKEN, callBack);
    }

    public void requestTokenLogin(String token, OkCallBack callBack) {
        // Same as the GET_LOGIN_TOKEN GET but with the caller's token. This allows a refresh before
        // the new token is stored.
        OkHttpUtils.get().addHeader(CONTENT_TYPE, TRANSPORT_TYPE_JSON).addHeader(USER_TOKEN, token).url(getUrl(GET_LOGIN_TOKEN)).build().readTimeOut(READ_TIME_OUT).connTimeOut(CONNECT_TIME_OUT).execute(callBack);
    }

    /**
     * 微信登录
     *
     * @param callBack
     * @param code
     */
    public void requestWxLogin(OkCallBack callBack, String code) {
        // code is sent exactly as given, with no space stripping, unlike the phone-binding call
        // below.
        Map map = new HashMap();
        map.put("code", code);
        post(map, GET_LOGIN_WX, callBack);
    }

    /**
     * 微信绑定手机号
     *
     * @param callBack
     * @param openId
     * @param p
     * @param cods
     */
    public void requestWxLoginBingPhone(OkCallBack callBack, String openId, String phoneNum, String code) {
        // code and phoneNum must be non-null, because replaceAll would throw before any request is built.
        // Only plain spaces are removed.
        code = code.replaceAll(" ", "");
        phoneNum = phoneNum.replaceAll(" ", "");
        Map map = new HashMap();
        map.put("uid", openId);
        map.put("phone", phoneNum);
        map.put("code", code);
        post(map, GET_LOGIN_WX_BING_PHONE, callBack);
    }

    /**
     * 检查是否绑定手机号接口
     *
     * @param callBack
     * @param tokenId
     */
    public void checkBindPhone(OkCallBack callBack, String tokenId) {
        Map map = new HashMap();
        // The tokenId argument is sent under the key phone.
        map.put("phone", tokenId);
        post(map, GET_LOGIN_WX_CHECK_PHONE, callBack);
    }


    /**
     * 获取活动通知
     *
     * @param bean
     * @param callBack
     */
    public void requestActivitys(ActivitysRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), ACTIVITYS_WALLET_URL_MODE, callBack);
    }

    /**
     * 提交公里商户审核信息
     *
     * @param name
     * @param lat
     * @param log
     * @param phone
     * @param img
     * @param adCode
     * @param virtalId
     * @param callBack
     */
    public void postBusinessClaim(String name, double lat, double log, String phone, String img, String adCode, int virtalId, OkCallBack callBack) {
        Map map = new HashMap();
        map.put("name", name);
        // name fills both name and address_name.
        map.put("address_name", name);
        // Coordinates become strings through + "", so 30.5 becomes "30.5". log feeds
        // address_longitude and lat feeds address_latitude.
        map.put("address_longitude", log + "");
        map.put("address_latitude", lat + "");
        map.put("chief_phone", phone);
        map.put("license_img", img);
        // adcode is included only when non-empty, so an empty adCode leaves the key out of both
        // the signature and the body.
        if (adCode != null && !TextUtils.isEmpty(adCode)) {
            map.put("adcode", adCode);
        }
        // virtua_id is sent here as a string, while requestGetBusinessInfo sends the same key as a
        // JSON number.
        map.put("virtua_id", virtalId + "");
        post(map, GET_BUSINESS_CLAIM, callBack);
    }

    /**
     * 获取电子商务信息
     *
     * @param callBack
     * @param virtualId
     */
    public void requestGetBusinessInfo(OkCallBack callBack, int virtualId) {
        // virtualId is put as an int, so the body carries a JSON number and the signature its
        // decimal text.
        Map map = new HashMap();
        map.put("virtua_id", virtualId);
        post(map, GET_BUSINESS_INFO, callBack);
    }

    /**
     * 发现小程序配置
     */
    public void requestFindConfig(FindRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), FIND_SETTING_URL_MODE, callBack);
    }

    /**
     * 获取预估列表
     */
    public void requestExpectList(ExpectListRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), ORDER_AMOUNT_URL_MODE, callBack);
    }

    /**
     * 资源Icon下发
     *
     * @param userType 拼接在地址后的查询参数
     * @param callBack
     */
    public void requestResourceIcon(String userType, OkCallBack callBack) {
        get(RESOURCE_ICON_URL_MODE, userType, callBack);
    }

    /**
     * 明细
     *
     * @param bean
     * @param callBack
     */
    public void requestFeeDetails(OrderDetailBean bean, OkCallBack callBack) {
        // Reuses OrderDetailBean, as detailOrder and tripOrder do, with a different endpoint.
        post(bean.getMap(), FEE_DETAILS_URL_MODE, callBack);
    }

    /**
     * 添加车主顺风车班次
     *
     * @param bean
     * @param callBack
     */
    public void requestScheduleRouteAdd(HitchingScheduledCarOwnerRequestBean bean, OkCallBack callBack) {
        // The schedule calls pass a full URL string through the URL overload of post. getUrl is
        // never consulted for them, so changing an index constant does not move them.
        post(bean.getMap(), "https://api.example/sfc/driver/timeRoute/release", callBack);
    }

    /**
     * 修改车主顺风车班次
     *
     * @param bean
     * @param callBack
     */
    public void requestScheduleRouteUpdate(HitchingScheduledCarOwnerRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), "https://api.example/sfc/driver/timeRoute/update", callBack);
    }

    /**
     * 查询全部车主顺风车班次
     *
     * @param callBack
     */
    public void requestScheduleRouteQueryAll(OkCallBack callBack) {
        // An empty map yields a body with only sign and timestamp.
        post(new HashMap(), "https://api.example/sfc/driver/timeRoute/selection", callBack);
    }

    /**
     * 通过id查询顺风车班次
     *
     * @param id
     * @param callBack
     */
    public void requestScheduleRouteQueryId(int id, OkCallBack callBack) {
        Map map = new HashMap();
        // id is signed as its decimal text and sent as a JSON number.
        map.put("id", id);
        post(map, "https://api.example/sfc/driver/timeRoute/selectionById", callBack);
    }

    /**
     * 通过id删除班次
     *
     * @param id
     * @param callBack
     */
    public void requestScheduleRouteDeleteId(int id, OkCallBack callBack) {
        Map map = new HashMap();
        map.put("id", id);
        post(map, "https://api.example/sfc/driver/timeRoute/delete", callBack);
    }

    /**
     * 配置常用地址
     *
     * @param bean
     * @param callBack
     */
    public void requestAddCommon(CommonRequestBean bean, OkCallBack callBack) {
        // Add and update both take CommonRequestBean, while delete uses its own
        // CommonDeleteRequestBean.
        post(bean.getMap(), ADD_COMMON_ROUTE_URL_MODE, callBack);
    }

    /**
     * 修改常用地址详情
     *
     * @param bean
     * @param callBack
     */
    public void requestUpdateCommon(CommonRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), UPDATE_COMMON_ROUTE_URL_MODE, callBack);
    }

    /**
     * 删除常用地址
     *
     * @param bean
     * @param callBack
     */
    public void requestDeleteCommon(CommonDeleteRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DELETE_COMMON_ROUTE_URL_MODE, callBack);
    }

    /**
     * 司机注册顺风车
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverRegister(DriverRegisterRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_REGISTER_URL_MODE, callBack);
    }

    /**
     * 获取顺风车价格区间
     *
     * @param bean
     * @param callBack
     */
    public void requestPrice(HitchingPriceRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), GET_PRICE_URL_MODE, callBack);
    }

    /**
     * 司机发布行程
     *
     * @param bean
     * @param callBack
     */
    public void requestHitchingReleaseRoute(HitchingReleaseRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_RELEASE_ROUTE_URL_MODE, callBack);
    }

    /**
     * 司机从发布行程进入聊天界面
     *
     * @param bean
     * @param callBack
     */
    public void requestHitchingReleaseRouteDriver(HitchingCarOwnerRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_RELEASE_ROUTE_URL_MODE, callBack);
    }

    /**
     * 根据routeid进入选择乘客列表
     *
     * @param bean
     * @param callBack
     */
    public void requestSelectionPassenger(SelectionPassengerRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), SELECTION_PASSENGER_URL_MODE, callBack);
    }

    /**
     * 乘客根据routeid进入选择司机列表
     *
     * @param bean
     * @param callBack
     */
    public void requestSelectionDriver(SelectionPassengerRequestBean bean, OkCallBack callBack) {
        // Reuses SelectionPassengerRequestBean from the passenger-list call. Only the endpoint
        // differs.
        post(bean.getMap(), SELECTION_DRIVER_URL_MODE, callBack);
    }

    /**
     * 邀请好友
     *
     * @param bean
     * @param callBack
     */
    public void requestInviteOthers(InviteOthersRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), INVITE_OTHERS_URL_MODE, callBack);
    }

    /**
     * 乘客端查询消息
     *
     * @param bean
     * @param callBack
     */
    public void requestPassengerInviteMsg(InviteMsgRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_INVITE_MSG_URL_MODE, callBack);
    }

    /**
     * 司机端查询消息
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverInviteMsg(InviteMsgRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_INVITE_MSG_URL_MODE, callBack);
    }


    /**
     * 乘客订单流水查询
     *
     * @param bean
     * @param callBack
     */
    public void requestPassengerInviteProcess(InviteProcessRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_INVITE_PROCESS_MODE, callBack);
    }

    /**
     * 司机订单流水查询
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverInviteProcess(InviteProcessRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_INVITE_PROCESS_MODE, callBack);
    }

    /**
     * 支付待支付消息(自动，扫码支付)
     *
     * @param bean
     * @param callBack
     */
    public void requestPayMessage(PayMessageRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PAY_MESSAGE_URL_MODE, callBack);
    }

    /**
     * 余额支付
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestPayBalance(PayModeRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PAY_BALANCE_URL_MODE, callBack);
    }

    /**
     * 获取支付宝支付信息
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestPayAlipay(PayModeRequestBean bean, OkCallBack callBack) {
        // PayModeRequestBean serves the balance, card-provider and wallet payment calls alike. The
        // endpoint alone selects the payment route.
        post(bean.getMap(), PAY_ALIPAY_URL_MODE, callBack);
    }

    /**
     * 获取微信支付信息
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestPayWX(PayModeRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PAY_WX_URL_MODE, callBack);
    }

    /**
     * 司机第一次开始动行程
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverTripStart(DriverTripStartRequestBean bean, OkCallBack callBack) {
        // Posts the bean as it is. requestDriverTripSuccess, which takes the same type, first
        // fills the bean's query from a template.
        post(bean.getMap(), DRIVER_TRIP_START_URL_MODE, callBack);
    }

    /**
     * 再次开始动行程
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverTripSuccess(DriverTripStartRequestBean bean, OkCallBack callBack) {
        // replaceAll treats its replacement as a regex replacement, so a routeId containing '$' or
        // '\' would be misread or throw. "@1" is replaced with the literal text tokenId, not with
        // a token value. The query is built from template GRAPHQL_DRIVER_ITINERARY_QUERY_MODE but
        // sent to DRIVER_TRIP_SUCCESS_URL_MODE.
        bean.setQuery(getQueryPara(GRAPHQL_DRIVER_ITINERARY_QUERY_MODE).replaceAll("@1", "tokenId").replaceAll("@2", bean.getRouteId()));
        post(bean.getMap(), DRIVER_TRIP_SUCCESS_URL_MODE, callBack);
    }

    /**
     * 司机点击到达起点
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverArriveUrl(OrderIdRequestBean bean, OkCallBack callBack) {
        // OrderIdRequestBean also serves the boarding, passenger get-off and driver get-off calls.
        // The endpoint alone sets the step.
        post(bean.getMap(), DRIVER_ARRIVE_URL_MODE, callBack);
    }

    /**
     * 乘客已上车
     *
     * @param bean
     * @param callBack
     */
    public void requestPassengerBoarding(OrderIdRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_BOARDING_URL_MODE, callBack);
    }

    /**
     * 司机点击到达终点
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverTripEnd(DriverTripStartRequestBean bean, OkCallBack callBack) {
        // Takes DriverTripStartRequestBean but sets no query, unlike requestDriverTripSuccess.
        post(bean.getMap(), DRIVER_TRIP_END_URL_MODE, callBack);
    }

    /**
     * 乘客已下车
     *
     * @param bean
     * @param callBack
     */
    public void requestPassengerGetOff(OrderIdRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_GET_OFF_URL_MODE, callBack);
    }

    /**
     * 乘客取消路线
     *
     * @param bean
     * @param callBack
     */
    public void requestCancelPassengerRoute(CancelTripRequestBean bean, OkCallBack callBack) {
        // The cancel and cancel-message calls below all take CancelTripRequestBean. Its getMap
        // fields are the same for every one of them, and only the endpoint changes.
        post(bean.getMap(), PASSENGER_ROUTE_CANCEL_URL_MODE, callBack);
    }

    /**
     * 司机取消路线
     *
     * @param bean
     * @param callBack
     */
    public void requestCancelDriverRoute(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_ROUTE_CANCEL_URL_MODE, callBack);
    }

    /**
     * 取消司机订单
     *
     * @param bean
     * @param callBack
     */
    public void requestCancelDriverOrder(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_ORDER_CANCEL_URL_MODE, callBack);
    }

    /**
     * 取消乘客订单
     *
     * @param bean
     * @param callBack
     */
    public void requestCancelPassengerOrder(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_ORDER_CANCEL_URL_MODE, callBack);
    }

    /**
     * 乘客取消路线获取取消参数信息
     *
     * @param bean
     * @param callBack
     */
    public void requestPassengerCancelMessage(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_CANCEL_MESSAGE_URL_MODE, callBack);
    }

    /**
     * 司机取消路线获取取消参数信息
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverCancelMessage(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_CANCEL_MESSAGE_URL_MODE, callBack);
    }

    /**
     * 司机取消订单获取取消参数信息
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverOrderCancelMessage(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_ORDER_CANCEL_MESSAGE_URL_MODE, callBack);
    }

    /**
     * 乘客取消订单获取取消参数信息
     *
     * @param bean
     * @param callBack
     */
    public void requestPassengerOrderCancelMessage(CancelTripRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_ORDER_CANCEL_MESSAGE_URL_MODE, callBack);
    }

    /**
     * 司机下车
     *
     * @param bean
     * @param callBack
     */
    public void requestDriverGetOff(OrderIdRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), DRIVER_GET_OFF_URL_MODE, callBack);
    }

    /**
     * 获取基本虚顺风车小号码
     *
     * @param bean
     * @param callBack
     */
    public void requestBaseVirtualPhone(VirtualPhoneRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), BASE_VIRTUAL_PHONE_URL_MODE, callBack);
    }

    /**
     * 乘客根据路线经纬度等返回路线列表
     *
     * @param model    model
     * @param callBack callBack
     */
    public void requestPassengerShuttleList(RequestModel model, OkCallBack callBack) {
        // Sends a RequestModel to a fixed URL string through the public post overload.
        post(model, "https://api.example/sfc/passenger/shuttle/list", callBack);
    }

    /**
     * 乘客根据路线id查询路线详情
     *
     * @param routeId  routeId
     * @param callBack callBack
     */
    public void requestPassengerShuttleInfo(int routeId, OkCallBack callBack) {
        Map map = new HashMap();
        map.put("routeId", routeId);
        // routeId is an int: signed as its decimal text and sent as a JSON number.
        post(map, "https://api.example/sfc/passenger/shuttle/info", callBack);
    }

    /**
     * 乘客个人标签信息
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestPassengerTagInfo(TagRequestBean bean, OkCallBack callBack) {
        // The four tag calls share TagRequestBean and differ only in endpoint.
        post(bean.getMap(), HOME_PAGE_PASSENGER_URL_MODE, callBack);
    }

    /**
     * 车主个人标签信息
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestDriverTagInfo(TagRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), HOME_PAGE_DRIVER_URL_MODE, callBack);
    }

    /**
     * 乘客个人标签列表
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestPassengerTagListInfo(TagRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), HOME_TAG_PASSENGER_URL_MODE, callBack);
    }

    /**
     * 车主个人标签列表
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void requestDriverTagListInfo(TagRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), HOME_TAG_DRIVER_URL_MODE, callBack);
    }

    /**
     * 乘客完成订单信息
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void completeOrderInfo(CompleteOrderInfoRequestBean bean, OkCallBack callBack) {
        // CompleteOrderInfoRequestBean is shared with passengerOrderDetails, which posts to a
        // different endpoint.
        post(bean.getMap(), COMPLETE_ORDER_INFO_URL_MODE, callBack);
    }

    /**
     * 乘客提交对司机的评价
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void passengerCommentSubmit(SfcCommentInfoRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_COMMENT_URL_MODE, callBack);
    }

    /**
     * 乘客已完成的订单详情
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void passengerOrderDetails(CompleteOrderInfoRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_ORDER_DETAILS_URL_MODE, callBack);
    }

    /**
     * 乘客订单添加小费
     *
     * @param bean     bean
     * @param callBack callBack
     */
    public void addTip(AddTipRequestBean bean, OkCallBack callBack) {
        post(bean.getMap(), PASSENGER_ADD_TIP_URL_MODE, callBack);
    }

    //------------------------------------------------车主端我的---------------------------------------------------------
    /**
     * 通过routeId进入车主端详情
     *
     * @param callBack
     */
    public void requestOwnerNot(OkCallBack callBack) {
        // Each call builds a fresh QueryRequestBean, so no query text carries over from one call
        // to the next.
        QueryRequestBean bean = new QueryRequestBean();
        // Template GRAPHQL_CHECK_AND_HOME_PAGE_QUERY_MODE has its "@1" placeholder replaced by the
        // literal text tokenId. All the query-template methods below post to the same endpoint,
        // GRAPHQL_URL_MODE, and differ only in the template.
        bean.setQuery(getQueryPara(GRAPHQL_CHECK_AND_HOME_PAGE_QUERY_MODE).replaceAll("@1", "tokenId"));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 车主端我的信息回显首页
     *
     * @param callBack
     */
    public void requestOwnerHomePage(OkCallBack callBack) {
        QueryRequestBean bean = new QueryRequestBean();
        // The "@1" placeholder becomes the literal text tokenId, as in requestOwnerNot.
        bean.setQuery(getQueryPara(GRAPHQL_HOME_PAGE_QUERY_MODE).replaceAll("@1", "tokenId"));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 乘客端我的信息回显首页
     *
     * @param callBack
     */
    public void requestPassangerHomePage(OkCallBack callBack) {
        QueryRequestBean bean = new QueryRequestBean();
        bean.setQuery(getQueryPara(GRAPHQL_PASSANGER_HOME_PAGE_QUERY_MODE).replaceAll("@1", "tokenId"));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 常用地址查询
     *
     * @param callBack
     */
    public void requestCommonlyUsedQuery(OkCallBack callBack) {
        QueryRequestBean bean = new QueryRequestBean();
        bean.setQuery(getQueryPara(GRAPHQL_COMMONLY_USED_QUERY_MODE).replaceAll("@1", "tokenId"));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 乘客端行程订单列表查询
     *
     * @param callBack
     */
    public void requestPassengerItineraryQuery(String isDoing, OkCallBack callBack) {
        QueryRequestBean bean = new QueryRequestBean();
        // isDoing replaces "@2". It must not be null, and because replaceAll reads its replacement
        // specially, a '$' or '\' in it changes the result.
        bean.setQuery(getQueryPara(GRAPHQL_PASSENGER_ITINERARY_QUERY_MODE).replaceAll("@1", "tokenId").replaceAll("@2", isDoing));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 车主端行程订单列表查询
     *
     * @param callBack
     */
    public void requestDriverItineraryQuery(String isDoing, OkCallBack callBack) {
        QueryRequestBean bean = new QueryRequestBean();
        // Same template, GRAPHQL_DRIVER_ITINERARY_QUERY_MODE, as requestDriverTripSuccess, but sent
        // to GRAPHQL_URL_MODE with isDoing in place of the route id.
        bean.setQuery(getQueryPara(GRAPHQL_DRIVER_ITINERARY_QUERY_MODE).replaceAll("@1", "tokenId").replaceAll("@2", isDoing));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 车主端我的中心车票列表查询
     *
     * @param callBack
     */
    public void requestTripOrderListQuery(String isNotLine, OkCallBack callBack) {
        QueryRequestBean bean = new QueryRequestBean();
        // isNotLine fills "@2" the same way isDoing does in the itinerary queries.
        bean.setQuery(getQueryPara(GRAPHQL_TRIP_LIST_ORDER_QUERY_MODE).replaceAll("@1", "tokenId").replaceAll("@2", isNotLine));
        post(bean.getMap(), GRAPHQL_URL_MODE, callBack);
    }


    /**
     * 车主端我的中心的中心信息
     *
     * @param callBack
     */
    public void requestDriverCenter(OkCallBack callBack, int page) {
        Map map = new HashMap();
        // "@@" is replaced literally, with replace rather than replaceAll, by (page-1)*3: page 1
        // gives 0 and page 3 gives 6. Unlike the QueryRequestBean calls, the query goes into a
        // plain map under the key query.
        map.put("query", getQueryPara(GET_DRIVER_QUERY).replace("@@", "" + ((page-1) * 3)));
        post(map, GRAPHQL_URL_MODE, callBack);
    }

    /**
     * 进入提现页面（查询余额，金额等信息）
     *
     * @param callBack
     */
    public void requestCashOut(OkCallBack callBack) {
        get(GET_DRIVER_CENTER_TAKE, callBack);
    }

    /**
     * 提现接口
     *
     * @param callBack
     * @param type
     */
    public void requestTakeMoney(OkCallBack callBack, int type, int amount) {
//        type =1，提现红包；type=2提现代金券type=3提现红包+代金券
        Map map = new HashMap();
        // type and amount are ints, so they appear as JSON numbers, and the signed text uses their
        // decimal form.
        map.put("type", type);
        map.put("amount", amount);
        post(map, GET_TAKE_MONEY, callBack);
    }

    /**
     * 我的中心明细列表
     *
     * @param callBack
     * @param pageIndex
     */
    public void requestGetDriverCenterDetails(OkCallBack callBack, int pageIndex) {
        Map map = new HashMap();
        // Page size is fixed at 10, and pageIndex is passed through unchanged.
        map.put("pageSize", 10);
        map.put("pageIndex", pageIndex);
        post(map, GET_DRIVER_CENTER_DETAILS, callBack);
    }

    /**
     * 车主端查询行程列表
     *
     * @param callBack
     */
    public void requestHitingTripTime(OkCallBack callBack) {
        // An empty map gives a body with only sign and timestamp.
        post(new HashMap(), GET_HIT_LAST_TIME, callBack);
    }

    /**
     * 实人认证/支付的时候，调用后台得到实人认证人的手机号
     * @param tokenId
     * @param callBack
     */
    public void requestPhone(String tokenId, OkCallBack callBack) {
        Map map = new HashMap();
        // Same shape as requestTokenPhone but aimed at ACCOUNT_GET_MOBILE. The token argument
        // travels as access_code in the signed body.
        map.put("access_code", tokenId);
        post(map, ACCOUNT_GET_MOBILE, callBack);
    }
}
