/*
 * Holds one order's data as a mutable plain object with 35 fields. They are set either all at once
 * by the full constructor or one at a time through matching getters and setters, none of which
 * validate or transform values. The only numeric field that can be null is id, a boxed Long; the
 * other numbers are primitives and stay zero when the no-argument constructor is used. Each getter
 * and setter touches only its own field, so there is no shared state and no required call order.
 */
package com.tellanex.dache.cache.model;

/**
 * 订单详情缓存实体
 */
public class OrderInfo {
    /**
     * This is a boxed Long, so null is a legal value here, unlike every other numeric field; it is
     * separate from the long oId further down.
     */
    private Long   id;
    private int    city;             //城市ID
    private String order_num;        //单号
    /**
     * order_time and curr_time are long while send_time and arrive_time are int, so values moved
     * between them may need a widening or narrowing cast.
     */
    private long   order_time;       //下单时间
    private int    service_type;     //服务类型
    private int    publish_type;     //发布方式
    private int    take_id;          //接单方式
    private int    state;            //主体状态
    /**
     * passenger_id is an int while driver_id is a String, so code that compares or copies the two
     * party identifiers cannot treat them alike.
     */
    private int    passenger_id;     //乘客id
    private String passenger_tid;    //passenger accessId
    private String passenger_note;   //passenger 订单备注
    private String driver_id;        //driver id
    private String driver_tid;       //driver accessId
    private String dep_name;         //出发地
    private String dep_addr;         //出发地详细地址
    /**
     * Coordinates are stored as double and kept unchanged, and nothing here checks their ranges.
     */
    private double dep_longitude;    //出发地经度
    private double dep_latitude;     //出发地纬度
    private String destination;      //目的地
    private String dest_addr;        //目的地详细地址
    private double dest_longitude;   //目的地经度
    private double dest_latitude;    //目的地纬度
    private int    distance;         //里程
    private int    gratuity;         //乘客打赏
    private int    sys_gratuity;
    private int    item_type;        //套餐车型，或者旅游时段
    private int    item_type_size;   //套餐车型，或者旅游时段值
    private int    note_num;         //订单处理消息数量
    /**
     * This is a primitive long, so an unset value reads as 0 rather than null, unlike id.
     */
    private long   oId;              //orderId
    private int    send_time;
    private long   curr_time;
    private int    arrive_time;
    private int    num; //乘车人数
    private int    overtime; //超时时间
    private int    over_amount; //超时费用
    private String show_car; //被推荐的车型

    /**
     * Parameters follow the field declaration order exactly, 35 in all. Because many adjacent
     * parameters share a type (int, String or double), swapping two arguments compiles without
     * error and stores the values in the wrong fields.
     */
    public OrderInfo(Long id, int city, String order_num, long order_time, int service_type, int publish_type, int take_id, int state, int passenger_id, String passenger_tid, String passenger_note, String driver_id,
                     String driver_tid, String dep_name, String dep_addr, double dep_longitude, double dep_latitude, String destination, String dest_addr, double dest_longitude, double dest_latitude, int distance, int gratuity,
                     int sys_gratuity, int item_type, int item_type_size, int note_num, long oId, int send_time, long curr_time, int arrive_time, int num, int overtime, int over_amount, String show_car) {
        this.id = id;
        this.city = city;
        this.order_num = order_num;
        this.order_time = order_time;
        this.service_type = service_type;
        this.publish_type = publish_type;
        this.take_id = take_id;
        this.state = state;
        this.passenger_id = passenger_id;
        this.passenger_tid = passenger_tid;
        this.passenger_note = passenger_note;
        this.driver_id = driver_id;
        this.driver_tid = driver_tid;
        this.dep_name = dep_name;
        this.dep_addr = dep_addr;
        this.dep_longitude = dep_longitude;
        this.dep_latitude = dep_latitude;
        this.destination = destination;
        this.dest_addr = dest_addr;
        this.dest_longitude = dest_longitude;
        this.dest_latitude = dest_latitude;
        this.distance = distance;
        this.gratuity = gratuity;
        this.sys_gratuity = sys_gratuity;
        this.item_type = item_type;
        this.item_type_size = item_type_size;
        this.note_num = note_num;
        this.oId = oId;
        this.send_time = send_time;
        this.curr_time = curr_time;
        this.arrive_time = arrive_time;
        this.num = num;
        this.overtime = overtime;
        this.over_amount = over_amount;
        this.show_car = show_car;
    }

    /**
     * Leaves every primitive at 0 or 0.0, and id and every String at null, until the setters are
     * called.
     */
    public OrderInfo() {
    }

    /**
     * Can return null, so unboxing the result into a long throws NullPointerException when id is
     * unset.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    public int getTake_id() {
        return take_id;
    }

    public void setTake_id(int take_id) {
        this.take_id = take_id;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted; there is no check against a set of known states.
     */
    public void setState(int state) {
        this.state = state;
    }

    public int getPassenger_id() {
        return passenger_id;
    }

    public void setPassenger_id(int passenger_id) {
        this.passenger_id = passenger_id;
    }

    public String getPassenger_tid() {
        return passenger_tid;
    }

    public void setPassenger_tid(String passenger_tid) {
        this.passenger_tid = passenger_tid;
    }

    public String getPassenger_note() {
        return passenger_note;
    }

    public void setPassenger_note(String passenger_note) {
        this.passenger_note = passenger_note;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
    }

    public String getDep_addr() {
        return dep_addr;
    }

    public void setDep_addr(String dep_addr) {
        this.dep_addr = dep_addr;
    }

    public double getDep_longitude() {
        return dep_longitude;
    }

    public void setDep_longitude(double dep_longitude) {
        this.dep_longitude = dep_longitude;
    }

    public double getDep_latitude() {
        return dep_latitude;
    }

    public void setDep_latitude(double dep_latitude) {
        this.dep_latitude = dep_latitude;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDest_addr() {
        return dest_addr;
    }

    public void setDest_addr(String dest_addr) {
        this.dest_addr = dest_addr;
    }

    public double getDest_longitude() {
        return dest_longitude;
    }

    public void setDest_longitude(double dest_longitude) {
        this.dest_longitude = dest_longitude;
    }

    public double getDest_latitude() {
        return dest_latitude;
    }

    public void setDest_latitude(double dest_latitude) {
        this.dest_latitude = dest_latitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getGratuity() {
        return gratuity;
    }

    public void setGratuity(int gratuity) {
        this.gratuity = gratuity;
    }

    public int getSys_gratuity() {
        return sys_gratuity;
    }

    public void setSys_gratuity(int sys_gratuity) {
        this.sys_gratuity = sys_gratuity;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getItem_type_size() {
        return item_type_size;
    }

    public void setItem_type_size(int item_type_size) {
        this.item_type_size = item_type_size;
    }

    public int getNote_num() {
        return note_num;
    }

    public void setNote_num(int note_num) {
        this.note_num = note_num;
    }

    /**
     * The accessors are named with a capital O, getOId and setOId, even though the field is oId.
     */
    public long getOId() {
        return oId;
    }

    public void setOId(long oId) {
        this.oId = oId;
    }

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public long getCurr_time() {
        return curr_time;
    }

    public void setCurr_time(long curr_time) {
        this.curr_time = curr_time;
    }

    public int getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(int arrive_time) {
        this.arrive_time = arrive_time;
    }

    /**
     * The driver accessors sit here, after the time fields, although the driver fields are
     * declared before dep_name; the full constructor follows declaration order, not accessor
     * order.
     */
    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_tid() {
        return driver_tid;
    }

    public void setDriver_tid(String driver_tid) {
        this.driver_tid = driver_tid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }

    public int getOver_amount() {
        return over_amount;
    }

    public void setOver_amount(int over_amount) {
        this.over_amount = over_amount;
    }

    public String getShow_car() {
        return show_car;
    }

    /**
     * Like every setter, this stores the argument as given, including null, with no copy or check.
     */
    public void setShow_car(String show_car) {
        this.show_car = show_car;
    }
}
