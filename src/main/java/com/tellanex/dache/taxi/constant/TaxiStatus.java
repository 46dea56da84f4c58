/*
 * Groups taxi constants into nested holders: string car-type and business-type codes, integer
 * entry, boarding and order-status codes, and a two-state enum for address selection.
 */
package com.tellanex.dache.taxi.constant;

public class TaxiStatus {

    /**
     * There are two numbering sets, plain and _HOME, that give the same car kind different
     * strings; for example, lightning is "5" plainly but "7" in the home set, and hitchhiking
     * swaps the other way. So a code must be read against the set it came from. The holder also
     * carries the key names orderId, car_type_const and carTypeData.
     */
    public class CarTypeConst {
        public final static String TAXI_STRING = "1";
        public final static String SPECIAL_STRING = "2";
        public final static String LIGHTNING_STRING = "5";
        public final static String HITCHHIKING_STRING = "7";
        public final static String OTHER_DRIVING_STRING = "4";
        public final static String MOTORCYCLE_STRING = "6";
        public final static String REGION_CAR_HOME = "14";
        public final static String LIGHTNING_STRING_HOME = "7";
        public final static String HITCHHIKING_STRING_HOME = "5";
        public final static String OTHER_DRIVING_STRING_HOME = "6";
        public final static String MOTORCYCLE_STRING_HOME = "8";
        public final static String KEY_CALL_STRING = "9";
        public final static String ORDER_ID_PARA = "orderId";
        public final static String CAR_TYPE_CONST = "car_type_const";
        public final static String CAR_TYPE_DATA = "carTypeData";
        public static final String VOICE_CALL = "13";
    }

    /**
     * String business codes run "0" to "4" for now, reserve, pick-up, drop-off and other-driver
     * calls, with "7" for one-key calls.
     */
    public class BusinessTypeConst {
        public final static String KEY_CALL_BUSINESS = "7"; //一键呼车
        public final static String NOW_BUSINESS = "0"; //即时业务
        public final static String RESERVE_BUSINESS = "1"; //预约业务
        public final static String PICK_UP_BUSINESS = "2"; //接机业务
        public final static String DROP_OFF_BUSINESS = "3"; //送站业务
        public final static String OTHER_CALL_BUSINESS = "4"; //代驾上车
    }

    /**
     * Integer codes 0 to 2 mark the entry route as normal, home or appointment.
     */
    public class EnterTypeConst {
        public static final int ENTER_TYPE_NORMAL = 0;
        public static final int ENTER_TYPE_HOME = 1;
        public static final int ENTER_TYPE_APPOINTMENT = 2;
    }

    public class BeforeAfterGoBusConst {
        public final static int BEFORE_GO_BUS = 0;
        public final static int AFTER_GO_BUS = 1;
    }

    /**
     * Distinguishes the state before an address is chosen from the state after.
     */
    public enum TakeTaxiStatus {
        BEFORE_SELECT_ADDR,//初始状态，还未选择地址
        AFTER_SELECT_ADDR//选择地址后订单状态
    }

    /**
     * Order-status codes run from -1 for no order up to 9 for manual dispatch, and no two share a
     * value. Code 1, the cancel-with-charge status, is declared last but sits numerically between
     * cancel (0) and new (2).
     */
    public class OrderTypeConst {
        public static final int ORDER_STATUS_NO = -1;//无打车
        public static final int OREDER_STATUS_CANCEL = 0;
        public static final int ORDER_STATUS_NEW = 2;//调度中
        public static final int ORDER_STATUS_HAVE_INFORMED = 3;//司机已通知
        public static final int ORDER_STATUS_RECEIVED_ORDER = 4;//司机已接单
        public static final int ORDER_STATUS_DRIVER_PICK_UP_PINT = 5; //司机已到上车点
        public static final int ORDER_STATUS_TRIP = 6;//行程中
        public static final int ORDER_STATUS_WAIT_PAYMENT = 7;//待支付
        public static final int ORDER_STATUS_PAYMENT_BEEN = 8;//已支付
        public static final int ORDER_STATUS_ARTIFICIAL_SCHEDULING = 9;//人工调度中
        public static final int ORDER_STATUS_CANCEL_PAY = 1;//取消扣费
    }
}
