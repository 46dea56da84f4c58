/*
 * Holds one shared-ride order, with its named departure and destination, route endpoints and via
 * points, time window, order state and driver details, and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens every field in a fixed sequence. The protected Parcel
 * constructor reads them back in exactly that sequence. CREATOR is the entry point Android uses to
 * rebuild single instances and arrays. The getters and setters store and return plain references
 * with no checks.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellanex.dache.mode.data.Location;

import java.util.List;

public class SFCModel implements Parcelable {
    private long orderId;
    private int id;
    private int routeType;
    private String departure;//顺风出发地名称
    private String destination;//顺风目的地名称
    /**
     * earliestTime is a long but latestTime is an int. The parcel code writes and reads each at
     * its own width, so changing either type means changing both writeToParcel and the Parcel
     * constructor together.
     */
    private long earliestTime;
    private int latestTime;
    private String routeName;
    private String depPoint;//行程起点
    private String depAdcode;
    private String destPoint;//行程终点
    private String destAdcode;
    /**
     * Both via lists hold Location objects and are parcelled as typed lists, so Location must stay
     * Parcelable and expose a CREATOR.
     */
    private List<Location> depVias;//出发点经过的位置
    private List<Location> destVias;// 目的点经过的位置
    private int orderState;
    private String orderStateStr;// 订单状态简述
    private String driverName;//司机的名字
    private String headImg;//司机的头像
    private String creditSfc;
    private int overNum;
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderStateStr() {
        return orderStateStr;
    }

    public void setOrderStateStr(String orderStateStr) {
        this.orderStateStr = orderStateStr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRouteType() {
        return routeType;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public long getEarliestTime() {
        return earliestTime;
    }

    public void setEarliestTime(long earliestTime) {
        this.earliestTime = earliestTime;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public int getLatestTime() {
        return latestTime;
    }

    public void setLatestTime(int latestTime) {
        this.latestTime = latestTime;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public String getDepPoint() {
        return depPoint;
    }

    public void setDepPoint(String depPoint) {
        this.depPoint = depPoint;
    }

    public String getDepAdcode() {
        return depAdcode;
    }

    public void setDepAdcode(String depAdcode) {
        this.depAdcode = depAdcode;
    }

    public String getDestAdcode() {
        return destAdcode;
    }

    public void setDestAdcode(String destAdcode) {
        this.destAdcode = destAdcode;
    }

    public String getDestPoint() {
        return destPoint;
    }

    public void setDestPoint(String destPoint) {
        this.destPoint = destPoint;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it also modifies this model;
     * setDepVias likewise keeps the caller's list rather than a copy.
     */
    public List<Location> getDepVias() {
        return depVias;
    }

    public void setDepVias(List<Location> depVias) {
        this.depVias = depVias;
    }

    public List<Location> getDestVias() {
        return destVias;
    }

    public void setDestVias(List<Location> destVias) {
        this.destVias = destVias;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getCreditSfc() {
        return creditSfc;
    }

    public void setCreditSfc(String creditSfc) {
        this.creditSfc = creditSfc;
    }

    public int getOverNum() {
        return overNum;
    }

    public void setOverNum(int overNum) {
        this.overNum = overNum;
    }

    public SFCModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.routeType);
        dest.writeString(this.departure);
        dest.writeString(this.destination);
        dest.writeLong(this.earliestTime);
        dest.writeInt(this.latestTime);
        dest.writeString(this.routeName);
        dest.writeString(this.depPoint);
        dest.writeString(this.depAdcode);
        dest.writeString(this.destPoint);
        dest.writeString(this.destAdcode);
        // writeTypedList records the element count and then each Location. A null list is recorded
        // as -1 and comes back as null, not as an empty list.
        dest.writeTypedList(this.depVias);
        dest.writeTypedList(this.destVias);
        dest.writeString(driverName);
        dest.writeString(headImg);
        dest.writeString(creditSfc);
        dest.writeInt(overNum);
        dest.writeLong(this.orderId);
        dest.writeInt(this.orderState);
        dest.writeString(this.orderStateStr);
    }

    /**
     * Reached through CREATOR.createFromParcel. The fields without a this prefix are still
     * instance fields, read at the same positions where writeToParcel wrote them.
     */
    protected SFCModel(Parcel in) {
        this.id = in.readInt();
        this.routeType = in.readInt();
        this.departure = in.readString();
        this.destination = in.readString();
        this.earliestTime = in.readLong();
        this.latestTime = in.readInt();
        this.routeName = in.readString();
        this.depPoint = in.readString();
        this.depAdcode = in.readString();
        this.destPoint = in.readString();
        this.destAdcode = in.readString();
        // Rebuilds each Location through its CREATOR into a new ArrayList. It yields null when the
        // writer recorded a null list.
        this.depVias = in.createTypedArrayList(Location.CREATOR);
        this.destVias = in.createTypedArrayList(Location.CREATOR);
        driverName = in.readString();
        headImg = in.readString();
        creditSfc = in.readString();
        overNum = in.readInt();
        this.orderId = in.readLong();
        this.orderState = in.readInt();
        this.orderStateStr = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android finds this field by reflection under the exact name CREATOR, so it must remain
     * public, static and final with this name.
     */
    public static final Parcelable.Creator<SFCModel> CREATOR = new Parcelable.Creator<SFCModel>() {
        @Override
        public SFCModel createFromParcel(Parcel source) {
            return new SFCModel(source);
        }

        @Override
        public SFCModel[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the framework fills the
            // slots afterwards.
            return new SFCModel[size];
        }
    };
}
