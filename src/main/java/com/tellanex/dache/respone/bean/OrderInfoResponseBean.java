/*
 * Holds the details of one order as plain properties: identifiers, the two parties, departure and
 * destination names with coordinates, money amounts, time values, display text and a nested
 * envelope holder. Each private field has a public getter and setter that read or write it
 * directly. There are no checks, conversions or derived values, so a caller reads back exactly
 * what it set. The class implements Serializable but declares no serialVersionUID, so the runtime
 * derives one from the class shape. Adding, removing or retyping any field changes that id, and
 * instances serialized before the change will no longer read back.
 */
package com.tellanex.dache.respone.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoResponseBean implements Serializable {

    /**
     * Compile-time constant with the value 4. Because it is a static final int with a literal
     * initializer, other classes that use it get 4 copied in when they compile, so changing it
     * here means recompiling them. The state field below is a separate plain int, and an order
     * whose state was never set reads 0, not this value.
     */
    public static final int CANCEL_ORDER_CODE = 4;

    /**
     * The id is a long, while passenger_id and take_id are ints and driver_id is a String. Because
     * the id types differ field by field, copying an id from one field to another needs an
     * explicit conversion.
     */
    private long id;
    private String order_num;
    private int city;
    private int order_time;
    private int service_type;
    private int publish_type;
    private int take_id;
    /**
     * Plain int with no range check, so the setter accepts any value, including ones that match no
     * known state.
     */
    private int state;
    private int passenger_id;
    private String passenger_tid;
    private String passenger_note;
    private String driver_id;
    private String driver_tid;
    private String trace_id;
    private String dep_name;
    /**
     * Coordinates are primitive doubles that default to 0.0. An order whose departure or
     * destination was never set reports latitude 0.0 and longitude 0.0, and this class cannot tell
     * that apart from a real point at those values.
     */
    private double dep_longitude;
    private double dep_latitude;
    private String destination;
    private double dest_longitude;
    private double dest_latitude;
    /**
     * Distance, gratuity, sys_gratuity and estimate are ints and cannot hold fractions, so a
     * fractional amount has to be scaled or rounded before it is set.
     */
    private int distance;
    private int gratuity;
    private int sys_gratuity;
    private int send_time;
    private int note_num;
    private int has_svip;

    /**
     * These accessors appear above the field they use. Instance methods may refer to a field
     * declared later in the class, so this ordering changes nothing at runtime.
     */
    public String getCar_type_image_url() {
        return car_type_image_url;
    }

    public void setCar_type_image_url(String car_type_image_url) {
        this.car_type_image_url = car_type_image_url;
    }

    private String car_type_image_url;

    //动态状态文字
    private String state_str;
    
    //气泡内容
    private String shorthand;
    
    //预估费用
    private int estimate;
    
    //红包
    private EnvelopeBean envelope;
    
    //预计到达时间
    private int arrive_time;

    private int num;

    /**
     * Typed as the result holder nested inside ExpectBean, so this order shares that class's
     * shape. The setter stores the given reference itself, so later changes made through that
     * object also show up here.
     */
    private ExpectBean.DataBean.ResultBean show_car;

    public ExpectBean.DataBean.ResultBean getShow_car() {
        return show_car;
    }

    public void setShow_car(ExpectBean.DataBean.ResultBean show_car) {
        this.show_car = show_car;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getOrder_time() {
        return order_time;
    }

    public void setOrder_time(int order_time) {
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

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getDep_name() {
        return dep_name;
    }

    public void setDep_name(String dep_name) {
        this.dep_name = dep_name;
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

    public int getSend_time() {
        return send_time;
    }

    public void setSend_time(int send_time) {
        this.send_time = send_time;
    }

    public int getNote_num() {
        return note_num;
    }

    public void setNote_num(int note_num) {
        this.note_num = note_num;
    }

    public String getState_str() {
        return state_str;
    }

    public void setState_str(String state_str) {
        this.state_str = state_str;
    }

    public String getShorthand() {
        return shorthand;
    }

    public void setShorthand(String shorthand) {
        this.shorthand = shorthand;
    }

    public int getEstimate() {
        return estimate;
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public EnvelopeBean getEnvelope() {
        return envelope;
    }

    public void setEnvelope(EnvelopeBean envelope) {
        this.envelope = envelope;
    }

    public int getHas_svip() {
        return has_svip;
    }

    public void setHas_svip(int has_svip) {
        this.has_svip = has_svip;
    }

    public int getArrive_time() {
        return arrive_time;
    }

    public void setArrive_time(int arrive_time) {
        this.arrive_time = arrive_time;
    }

    /**
     * Nested holder for the envelope field. It implements Serializable itself because the
     * enclosing order is serializable, and default serialization of an order with a non-null
     * envelope would otherwise throw NotSerializableException.
     */
    public static class EnvelopeBean implements Serializable {

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        private String text;

        /**
         * Returns the stored list reference, which is null if never set. The elements are boxed
         * Integers, so an entry may be null, and unboxing a null entry into an int throws
         * NullPointerException.
         */
        public List<Integer> getGrant_argv() {
            return grant_argv;
        }

        public void setGrant_argv(List<Integer> grant_argv) {
            this.grant_argv = grant_argv;
        }

        private List<Integer> grant_argv;
    }
}
