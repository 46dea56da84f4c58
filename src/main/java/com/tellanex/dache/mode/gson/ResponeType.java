/*
 * Holds message-type constants: int codes 1 to 15, string type names in MqttResponseType, and int
 * content kinds in MsgCenterType.
 */
package com.tellanex.dache.mode.gson;

public interface ResponeType {

    /**
     * Interface fields are implicitly public static final, so these codes are compile-time
     * constants usable as switch case labels.
     */
    int ORDER_NOTE_NUM = 1;
    int ORDER_CONFIRM = 2;
    int DRIVER_REACH = 3;
    int ORDER_UPCAR = 4;
    int ORDER_CANCEL = 5;
    int ORDER_MATCH = 6;
    int ORDER_END = 7;
    /**
     * This code has no matching string in MqttResponseType, while several strings there, such as
     * DRIVER_POINT and CHAT_MSG, have no int code.
     */
    int ORDER_CANCEL_NO_TEST_ORDER = 8;
    int ORDER_REST = 9;
    int SYSTEM_MSG = 10;
    //顺风车
    int SFC_DRIVER_INVITE = 11;
    int SFC_PASSENGER_INVITE = 12;
    int SFC_ORDER_CHANGE = 13;
    int SFC_ORDER_CANCEL_PASSENGER = 14;
    int SFC_ORDER_CANCEL_DRIVER = 15;


    interface MqttResponseType{
         String ORDER_NOTE_NUM="ORDER_NOTE_NUM";
         String ORDER_CONFIRM="ORDER_CONFIRM";
          String DRIVER_REACH="DRIVER_REACH";
          String ORDER_UPCAR="ORDER_UPCAR";
          String ORDER_CANCEL="ORDER_CANCEL";
          String ORDER_MATCH="ORDER_MATCH";
          String ORDER_END="ORDER_END";
          String ORDER_REST="ORDER_REST";
          /**
           * Constant name and value differ here and in MQTT_OFFLINE, so match incoming text on the
           * value, not the name.
           */
          String CHAT_MSG="DRIVER_MSG";
          String DRIVER_POINT="DRIVER_POINT";
          String PASSENGER_POINT="PASSENGER_POINT";
          String MQTT_OFFLINE="PASSENGER_OFFLINE";
          String SYSTEM_MSG = "SYSTEM_MSG";


        /*顺风车推送*/
        String SFC_DRIVER_INVITE_INFO = "SFC_DRIVER_INVITE_INFO";//司机邀约乘客
        String SFC_PASSENGER_INVITE_INFO = "SFC_PASSENGER_INVITE_INFO";//乘客邀约司机
        /**
         * From here the INFO-suffixed names carry values without that suffix, and the HITCH names
         * below carry SFC values.
         */
        String SFC_ORDER_CHANGE_DRIVER_INFO = "SFC_ORDER_CHANGE_DRIVER";//司机修改订单
        String SFC_ORDER_CHANGE_PASSENGER_INFO = "SFC_ORDER_CHANGE_PASSENGER";//乘客修改订单
        String SFC_ORDER_CANCEL_PASSENGER_INFO = "SFC_ORDER_CANCEL_PASSENGER";//乘客取消订单
        String SFC_ORDER_CANCEL_DRIVER_INFO = "SFC_ORDER_CANCEL_DRIVER";//司机取消订单
        String HITCH_DRIVER_MSG = "SFC_DRIVER_MSG";//顺风车司机聊天
        String HITCH_PASSENGER_MSG = "SFC_PASSENGER_MSG";//顺风车乘客聊天

    }


    interface MsgCenterType{
        int PLAIN_TEXT_TYPE = 1;//纯文本形式
        int IMAGE_TYPE=2;//图片
        int BY_MIXING_TYPE=3;//文本链接混合
    }
}
