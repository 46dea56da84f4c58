/*
 * Carries a chosen address, with its coordinates, city codes, flags and an optional map PoiItem,
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * must handle the fields in exactly the same order, because a Parcel stores values by position.
 * CREATOR is how the framework rebuilds an instance from a Parcel. The static int constants are
 * distinct labels (0, 1001 to 1004 and 2002 to 2008), so a switch on them can tell every case
 * apart.
 */
package com.tellanex.dache.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.PoiItem;

/**
 * 起点终点实体
 */

public class AddrChooseBean implements Parcelable {

    /**
     * Static accessor for FORM_FREE_RIDE_TYPE, which is 1002. It reads no instance state.
     */
    public static int getFormFreeRideType() {
        return FORM_FREE_RIDE_TYPE;
    }


    private int type;
    private boolean isAirport;
    private double lat;
    private double lng;
    private String city;//出发城市
    private int chooseAddress;//选择地址
    private String adcode;
    private String citycode;
    private String hot_type;
    /**
     * Optional. A null item is written as null by writeParcelable and read back as null.
     */
    private PoiItem startPoiItem;
    private boolean isPassenger;
    private boolean isStartAddress;
    private boolean isInsideCityl;
    private String strStartAddress;


    public int getChooseAddress() {
        return chooseAddress;
    }

    public void setChooseAddress(int chooseAddress) {
        this.chooseAddress = chooseAddress;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getHot_type() {
        return hot_type;
    }

    public void setHot_type(String hot_type) {
        this.hot_type = hot_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAirport() {
        return isAirport;
    }

    public void setAirport(boolean airport) {
        isAirport = airport;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public PoiItem getStartPoiItem() {
        return startPoiItem;
    }

    public void setStartPoiItem(PoiItem startPoiItem) {
        this.startPoiItem = startPoiItem;
    }

    /**
     * 首页
     */
    public static final int DEFAULT_TYPE = 0;
    /**
     * 普通打车出发地
     */
    public static final int FROM_TAXI_TYPE = 1001;
    /**
     * 免费顺风车位置
     */
    public static final int FORM_FREE_RIDE_TYPE = 1002;
    /**
     * 免费顺风车乘客
     */
    public static final int FORM_FREE_RIDE_PASSENGER_TYPE = 1003;
    /**
     * 免费顺风车车主
     */
    public static final int FORM_FREE_RIDE_DRIVER_TYPE = 1004;

    /**
     * 首页普通打车起点
     */
    public static final int FROM_HOME_START_TYPE = 2005;
    /**
     * 打车出发地
     */
    public static final int FROM_TAXI_START_TYPE = 2004;
    /**
     * 常用地址出发地
     */
    public static final int FROM_COMMON_START_TYPE = 2006;
    /**
     * 常用地址站点
     */
    public static final int FROM_COMMON_END_TYPE = 2007;

    /**
     * 顺风车添加地址
     */
    public static final int FROM_ADD_ADDRESS = 2002;

    /**
     * 顺风车修改终点
     */
    public static final int FROM_MODIFY_END_ADDRESS = 2003;
    /**
     * 快车
     */
    public static final int FROM_EXPRESS_TYPE = 2008;


    /**
     * Public no-argument constructor for building an instance with setters. The protected Parcel
     * constructor is reached only through CREATOR.
     */
    public AddrChooseBean() {
    }

    public String getStrStartAddress() {
        return strStartAddress;
    }

    public void setStrStartAddress(String strStartAddress) {
        this.strStartAddress = strStartAddress;
    }

    /**
     * These three flags are primitive booleans behind Boolean accessors. Getters box the value,
     * and setters unbox it, so passing null to setInsideCityl, setPassenger or setIsStartAddress
     * throws NullPointerException.
     */
    public Boolean getInsideCityl() {
        return isInsideCityl;
    }

    public void setInsideCityl(Boolean insideCityl) {
        isInsideCityl = insideCityl;
    }

    public Boolean getPassenger() {
        return isPassenger;
    }

    public void setPassenger(Boolean passenger) {
        isPassenger = passenger;
    }

    public Boolean getIsStartAddress() {
        return isStartAddress;
    }

    public void setIsStartAddress(Boolean startAddress) {
        isStartAddress = startAddress;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here pairs with the read at the same position in the Parcel constructor.
        // Adding, removing or reordering a field on only one side shifts every later value and
        // corrupts the rebuilt object.
        dest.writeInt(this.type);
        // Stored as a single byte, 1 or 0, and read back as true for any nonzero byte.
        dest.writeByte(this.isAirport ? (byte) 1 : (byte) 0);
        // writeValue boxes each boolean into Boolean and writes a type tag before the value, so it
        // must be read back with readValue, not readByte.
        dest.writeValue(this.isPassenger);
        dest.writeValue(this.isStartAddress);
        dest.writeValue(this.isInsideCityl);
        dest.writeString(this.strStartAddress);
        dest.writeString(this.adcode);
        dest.writeString(this.citycode);
        dest.writeString(this.hot_type);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeInt(this.chooseAddress);
        dest.writeString(this.city);
        dest.writeParcelable(this.startPoiItem, 0);
    }

    protected AddrChooseBean(Parcel in) {
        this.type = in.readInt();
        this.isAirport = in.readByte() != 0;
        // The value read is cast to Boolean and unboxed into the primitive field. It is never
        // null, because it was boxed from a primitive when written.
        this.isPassenger = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isStartAddress = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isInsideCityl = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.strStartAddress = in.readString();
        this.adcode = in.readString();
        this.citycode = in.readString();
        this.hot_type = in.readString();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.chooseAddress = in.readInt();
        this.city = in.readString();
        // PoiItem's class loader is passed so the concrete class can be resolved while
        // unparcelling.
        this.startPoiItem = in.readParcelable(PoiItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because the parcelled data contains no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static field by its name, CREATOR, to rebuild instances.
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<AddrChooseBean> CREATOR = new Parcelable.Creator<AddrChooseBean>() {
        @Override
        public AddrChooseBean createFromParcel(Parcel source) {
            return new AddrChooseBean(source);
        }

        @Override
        public AddrChooseBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new AddrChooseBean[size];
        }
    };
}
