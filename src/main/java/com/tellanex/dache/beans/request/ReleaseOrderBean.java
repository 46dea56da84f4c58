/*
 * Holds the parameters of one order-release request and turns them into a map the same way as the
 * other request beans: getMap passes this object to getMapParameter, which emits one entry per
 * declared field that has a setter, keyed by the raw field name, so the names below are the keys
 * the request carries.
 */
package com.tellanex.dache.beans.request;

import java.util.Map;

public class ReleaseOrderBean extends RequestBean {
    /**
     * Declared apart from the other fields, but placement does not matter: getMapParameter walks
     * all declared fields, and the HashMap it fills keeps no field order.
     */
    private String voice;

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * An int, so an order built without setCity sends city 0.
     */
    private int city;

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getStart_name() {
        return start_name;
    }

    public void setStart_name(String start_name) {
        this.start_name = start_name;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public void setStart_addr(String start_addr) {
        this.start_addr = start_addr;
    }

    /**
     * Coordinates here are Strings, unlike the doubles in RedPacketAdRequestBean, so they pass
     * into the map unparsed, and one that was never set is a null value.
     */
    public String getStart_lat() {
        return start_lat;
    }

    public void setStart_lat(String start_lat) {
        this.start_lat = start_lat;
    }

    public String getStart_lon() {
        return start_lon;
    }

    public void setStart_lon(String start_lon) {
        this.start_lon = start_lon;
    }

    public String getEnd_name() {
        return end_name;
    }

    public void setEnd_name(String end_name) {
        this.end_name = end_name;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public void setEnd_addr(String end_addr) {
        this.end_addr = end_addr;
    }

    public String getEnd_lat() {
        return end_lat;
    }

    public void setEnd_lat(String end_lat) {
        this.end_lat = end_lat;
    }

    public String getEnd_lon() {
        return end_lon;
    }

    public void setEnd_lon(String end_lon) {
        this.end_lon = end_lon;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getTake_id() {
        return take_id;
    }

    public void setTake_id(int take_id) {
        this.take_id = take_id;
    }

    public int getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    public int getYy_time() {
        return yy_time;
    }

    public void setYy_time(int yy_time) {
        this.yy_time = yy_time;
    }

    public int getPassenger_count() {
        return passenger_count;
    }

    public void setPassenger_count(int passenger_count) {
        this.passenger_count = passenger_count;
    }

    public int getTips() {
        return tips;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getItem_type_size() {
        return item_type_size;
    }

    public void setItem_type_size(String item_type_size) {
        this.item_type_size = item_type_size;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    /**
     * These int fields default to 0, so each still appears in the map when its setter is never
     * called; leaving service_type unset is the same as sending 0.
     */
    private int service_type;// 是int	【0:实时，1:预约，2:代驾】
    private int take_id;//1网约车 2出租车 3总站 4拼车 5跨城(拼车专用)
    private int publish_type;//发布类型【2:跑腿，3:快递，5：拼车，6：出租车】
    private int yy_time;//预约时间（可空）（毫秒数）
    private int passenger_count;// 乘车人数(拼车订单专用）

    private int tips;// 是int  小费
    private String remark;// 乘车备注
    /**
     * Kept as Strings holding the numeric codes, so the map carries the text as given, for example
     * "1" rather than the number 1.
     */
    private String item_type;//物品类型（数字） 【0:其他（默认），1：文件，3：服饰（衣服、鞋子、帽子,裤子）,4：日常用品，5：食物】
    private String item_type_size;//物品尺寸（数字）【0:其他，1:小（类似于文件尺寸），2:中（类似于书籍、衣服、文具），3:大（类似于大号包包、电视机包装盒）】
    private int merchant_id;// 商家id (红包插队订单)
    private String start_name;//出发地名称
    private String start_addr;//出发地地址
    private String start_lat;//出发地纬度
    private String start_lon;//出发地经度
    private String end_name;//目的地名称
    private String end_addr;//目的地地址
    private String end_lat;//目的地纬度
    private String end_lon;//目的地经度

    /**
     * Sent under the key phone; like every String field here it maps to null when not set.
     */
    private String phone;//客户电话（手机）

    @Override
    public Map<String, Object> getMap() {
        // Only the fields of ReleaseOrderBean itself are read, because getMapParameter uses
        // getDeclaredFields on the runtime class.
        return getMapParameter(this);
    }
}
