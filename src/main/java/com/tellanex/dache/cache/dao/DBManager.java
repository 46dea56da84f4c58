/*
 * Stores and reads back the app's local greenDAO tables for orders, driver details, location
 * records, notifications and chat history, all through the session returned by
 * MyApplication.getDaoSession(). Order and driver methods copy fields between network response
 * beans and stored entities. Most "last" lookups take the row with the highest local Id, so the
 * newest inserted order acts as the current one, and the state, arrival and overtime updaters
 * write only when the given order id matches that row. Location records are thinned on insert and
 * purged of zero-time rows on read, and notifications older than 20 days are deleted while they
 * are listed.
 */
package com.tellanex.dache.cache.dao;

import android.text.TextUtils;
import android.util.Log;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.beans.NotificationCenterBean;
import com.tellanex.dache.cache.model.DriverInfo;
import com.tellanex.dache.cache.model.DriverInfoDao;
import com.tellanex.dache.cache.model.LocateRecords;
import com.tellanex.dache.cache.model.LocateRecordsDao;
import com.tellanex.dache.cache.model.MsgHistoryBeanDao;
import com.tellanex.dache.cache.model.NotificationCenterInfo;
import com.tellanex.dache.cache.model.NotificationCenterInfoDao;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.cache.model.OrderInfoDao;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.mode.user.UserManager;
import com.tellanex.dache.respone.bean.ExpectBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.bean.OrderInfoResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {

    /**
     * Shared instance created on the first getInstance call; it keeps no data of its own, since
     * every method reads or writes the database directly.
     */
    private static DBManager dbManager;

    /**
     * Lazily creates the single instance on first use and returns the same object on every later
     * call.
     */
    public static DBManager getInstance() {
        if (dbManager == null) {
            dbManager = new DBManager();
        }
        return dbManager;
    }

    /**
     * 插入新的订单信息
     */
    public void insertOrderInfo(OrderInfoResponseBean data) {
        // Builds a fresh entity from the response bean; item_type and item_type_size are forced to
        // 0, and unlike the Id-based update, Curr_time is not stamped here.
        OrderInfo info = new OrderInfo();
        info.setCity(data.getCity());
        info.setOrder_num(data.getOrder_num());
        info.setOrder_time(data.getOrder_time());
        info.setService_type(data.getService_type());
        info.setPublish_type(data.getPublish_type());
        info.setTake_id(data.getTake_id());
        info.setState(data.getState());
        info.setPassenger_id(data.getPassenger_id());
        info.setPassenger_tid(data.getPassenger_tid());
        info.setPassenger_note(data.getPassenger_note());
        info.setDriver_id(data.getDriver_id());
        info.setDriver_tid(data.getDriver_tid());
        info.setDep_name(data.getDep_name());
        info.setDep_longitude(data.getDep_longitude());
        info.setDep_latitude(data.getDep_latitude());
        info.setDestination(data.getDestination());
        info.setDest_longitude(data.getDest_longitude());
        info.setDest_latitude(data.getDest_latitude());
        info.setDistance(data.getDistance());
        info.setGratuity(data.getGratuity());
        info.setSys_gratuity(data.getSys_gratuity());
        info.setItem_type(0);
        info.setItem_type_size(0);
        info.setNote_num(data.getNote_num());
        info.setNum(data.getNum());
        // OId holds the server-side order id from the bean, separate from the local Id column that
        // all "newest row" queries sort by.
        info.setOId(data.getId());
        info.setSend_time(data.getSend_time());
        info.setArrive_time(data.getArrive_time());

        // show_car is stored as a JSON string because the entity column is text; when the bean has
        // no show_car, the column is left at the entity's default.
        ExpectBean.DataBean.ResultBean show_car = data.getShow_car();
        if (show_car != null) {
            info.setShow_car(JSONAnalysis.getInstance().gsonToString(show_car));
        }

        // insertOrReplace overwrites an existing row with the same key or inserts a new one, so
        // re-saving an entity whose key is already stored does not fail.
        MyApplication.getDaoSession().getOrderInfoDao().insertOrReplace(info);
    }

    /**
     * 更新订单信息
     */
    public void updateOrderInfo(OrderInfoResponseBean data, long id) {
        // Rewrites the row whose local key is id from the bean; greenDAO's update binds every
        // column, so columns not set here, such as overtime and over_amount, take the fresh
        // entity's values instead of keeping the stored ones.
        OrderInfo info = new OrderInfo();
        info.setId(id);
        info.setCity(data.getCity());
        info.setOrder_num(data.getOrder_num());
        info.setOrder_time(data.getOrder_time());
        info.setService_type(data.getService_type());
        info.setPublish_type(data.getPublish_type());
        info.setTake_id(data.getTake_id());
        info.setState(data.getState());
        info.setPassenger_id(data.getPassenger_id());
        info.setPassenger_tid(data.getPassenger_tid());
        info.setPassenger_note(data.getPassenger_note());
        info.setDriver_id(data.getDriver_id());
        info.setDriver_tid(data.getDriver_tid());
        info.setDep_name(data.getDep_name());
        info.setDep_longitude(data.getDep_longitude());
        info.setDep_latitude(data.getDep_latitude());
        info.setDestination(data.getDestination());
        info.setDest_longitude(data.getDest_longitude());
        info.setDest_latitude(data.getDest_latitude());
        info.setDistance(data.getDistance());
        info.setGratuity(data.getGratuity());
        info.setSys_gratuity(data.getSys_gratuity());
        info.setItem_type(0);
        info.setItem_type_size(0);
        info.setNote_num(data.getNote_num());
        info.setNum(data.getNum());
        info.setOId(data.getId());
        info.setSend_time(data.getSend_time());
        // Only this update stamps Curr_time with the current time in milliseconds.
        info.setCurr_time(System.currentTimeMillis());
        info.setArrive_time(data.getArrive_time());
        ExpectBean.DataBean.ResultBean show_car = data.getShow_car();
        if (show_car != null) {
            info.setShow_car(JSONAnalysis.getInstance().gsonToString(show_car));
        }
        MyApplication.getDaoSession().getOrderInfoDao().update(info);
    }

    /**
     * 更新订单信息
     */
    public void updateOrderInfo(OrderInfo data) {
        // Writes every column of the given entity under its own key, so the caller must pass an
        // entity whose Id is already set, typically one read back from this table.
        MyApplication.getDaoSession().getOrderInfoDao().update(data);
    }

    /**
     * 更新订单信息
     *
     * @param orderId  订单ID
     * @param state    订单最新状态
     */
    public void updateOrderInfo(String orderId, int state) {
        // Only the newest row (highest local Id) is considered. If its OId, as text, differs from
        // orderId, nothing is written.
        OrderInfo info = queryLastOrderInfo();
        if (info == null || !orderId.equals(String.valueOf(info.getOId())))
            return;

        // 判断数据库订单状态 (0, cancelled, is taken from any state)
        if (info.getState() >= state && state != 0) {
            // 如果数据库订单状态不小于最新状态 直接返回
            return;
        }
        // 更新订单状态
        info.setState(state);
        // State only moves upward: with a stored 2, an incoming 3 is written while an incoming 2
        // or 1 is dropped.
        MyApplication.getDaoSession().getOrderInfoDao().update(info);

    }

    /**
     * 更新订单到达时间
     *
     * @param orderId  订单ID
     * @param arriveTime 到达时间
     * @param min      等待时间
     * @param money    等待费用
     */
    public void updateOrderInfoArriveTime(String orderId, int arriveTime, int min, int money) {
        // Uses the same guard as the state update: only the newest row, and only when its OId as
        // text equals orderId.
        OrderInfo info = queryLastOrderInfo();
        if (info == null || !orderId.equals(String.valueOf(info.getOId())))
            return;

        // 判断数据库订单到达时间
        if (info.getArrive_time() == arriveTime && info.getOvertime() == min && info.getOver_amount() == money) {
            // 和以前的状态一样，直接返回
            return;
        }
        // 更新订单到达时间
        info.setArrive_time(arriveTime);
        info.setOvertime(min);
        info.setOver_amount(money);
        MyApplication.getDaoSession().getOrderInfoDao().update(info);

    }

    /**
     * 更新订单等待时间
     *
     * @param orderId  订单ID
     * @param time     等待时间
     * @param money    等待费用
     */
    public void updateOrderInfoOverTime(String orderId, int time, int money) {
        OrderInfo info = queryLastOrderInfo();
        if (info == null || !orderId.equals(String.valueOf(info.getOId())))
            return;

        // 判断数据库订单等待时间
        if (info.getOvertime() == time && info.getOver_amount() == money) {
            // 和以前的状态一样，直接返回
            return;
        }
        // Reached only when the wait time or the fee differs from what is stored, so repeated
        // identical pushes cause no database write.
        info.setOvertime(time);
        info.setOver_amount(money);
        MyApplication.getDaoSession().getOrderInfoDao().update(info);
    }

    public void clearOrderInfo() {
        // Empties the order table, after which queryLastOrderInfo returns null and every guarded
        // updater above does nothing.
        MyApplication.getDaoSession().getOrderInfoDao().deleteAll();
    }

    /**
     * 查询最后一个订单实体类
     */
    public OrderInfo queryLastOrderInfo() {
        // Loads the whole table sorted by local Id, highest first, and returns the first row;
        // getLastOrderInfo returns the same row but limits the query to one row.
        List<OrderInfo> infoList = MyApplication.getDaoSession().getOrderInfoDao()
                .queryBuilder().orderDesc(OrderInfoDao.Properties.Id).list();
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * 判断是否存在对应订单编号的订单信息
     */
    public boolean isHasOrderInfo(String orderNum) {
        // Only the count of rows with this order number matters here; the descending sort does not
        // change it.
        QueryBuilder<OrderInfo> builder = MyApplication.getDaoSession().getOrderInfoDao()
                .queryBuilder().where(OrderInfoDao.Properties.Order_num.eq(orderNum)).orderDesc(OrderInfoDao.Properties.Id);
        if (builder.count() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 根据订单编号，获取订单信息详情
     */
    public OrderInfo getOrderInfo(String orderNum) {
        // If several rows share the order number, the one with the highest local Id is returned.
        List<OrderInfo> infoList = MyApplication.getDaoSession().getOrderInfoDao()
                .queryBuilder().where(OrderInfoDao.Properties.Order_num.eq(orderNum)).orderDesc(OrderInfoDao.Properties.Id).list();
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * 获取最新一条订单数据ID值
     */
    public long getLastOrderId() {
        // Returns the server OId of the newest row, not its local Id, and 0 when the table is
        // empty, so an empty table and a stored OId of 0 look the same.
        List<OrderInfo> infoList = MyApplication.getDaoSession().getOrderInfoDao()
                .queryBuilder().orderDesc(OrderInfoDao.Properties.Id).offset(0).limit(1).list();
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0).getOId();
        }
        return 0;
    }

    /**
     * 获取最新一条订单数据实体类
     */
    public OrderInfo getLastOrderInfo() {
        List<OrderInfo> infoList = MyApplication.getDaoSession().getOrderInfoDao()
                .queryBuilder().orderDesc(OrderInfoDao.Properties.Id).offset(0).limit(1).list();
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * 获取最新一条订单数据实体类数据
     */
    public OrderInfoResponseBean getLastOrderInfoData() {
        // Reverses the insertOrderInfo mapping for the newest row, or returns null when the table
        // is empty; overtime, over_amount, item_type and Curr_time are not copied back into the
        // bean.
        OrderInfoResponseBean data = null;
        List<OrderInfo> infoList = MyApplication.getDaoSession().getOrderInfoDao()
                .queryBuilder().orderDesc(OrderInfoDao.Properties.Id).offset(0).limit(1).list();
        if (infoList != null && infoList.size() > 0) {
            data = new OrderInfoResponseBean();
            OrderInfo info = infoList.get(0);
            data.setId(info.getOId());
            data.setCity(info.getCity());
            data.setOrder_num(info.getOrder_num());
            // The stored order time is narrowed to int, so only values within int range come back
            // unchanged.
            data.setOrder_time((int) info.getOrder_time());
            data.setService_type(info.getService_type());
            data.setPublish_type(info.getPublish_type());
            data.setTake_id(info.getTake_id());
            data.setState(info.getState());
            data.setPassenger_id(info.getPassenger_id());
            data.setPassenger_tid(info.getPassenger_tid());
            data.setPassenger_note(info.getPassenger_note());
            data.setDriver_id(info.getDriver_id());
            data.setDriver_tid(info.getDriver_tid());
            data.setDep_name(info.getDep_name());
            data.setDep_longitude(info.getDep_longitude());
            data.setDep_latitude(info.getDep_latitude());
            data.setDestination(info.getDestination());
            data.setDest_longitude(info.getDest_longitude());
            data.setDest_latitude(info.getDest_latitude());
            data.setDistance(info.getDistance());
            data.setGratuity(info.getGratuity());
            data.setSys_gratuity(info.getSys_gratuity());
            data.setNote_num(info.getNote_num());
            data.setSend_time(info.getSend_time());
            data.setArrive_time(info.getArrive_time());
            data.setNum(info.getNum());

            String showCar = info.getShow_car();
            if (showCar != null) {
                // Parses the stored JSON back into a ResultBean, restoring what insertOrderInfo
                // serialized.
                data.setShow_car(JSONAnalysis.getInstance().gsonToBeanInfo(showCar, ExpectBean.DataBean.ResultBean.class));
            }
        }
        return data;
    }

    /**
     * 插入新的司机信息
     */
    public void insertDriverInfo(long d_id, OrderDetailResponseBean.DataBean.DriverDetailBean data) {
        // d_id identifies the driver; Curr_time is stamped with the current time in milliseconds
        // on every call.
        DriverInfo info = new DriverInfo();
        info.setD_id(d_id);
        info.setReal_name(data.getReal_name());
        info.setTid(data.getTid());
        info.setScore(data.getScore());
        info.setCity(data.getCity());
        info.setVehicle_no(data.getVehicle_no());
        info.setColor(data.getColor());
        info.setBrand(data.getBrand());
        info.setVehicle_type(data.getVehicle_type());
        info.setOrder_num(data.getOrder_num());
        info.setCurr_time(System.currentTimeMillis());
        info.setHead_img(data.getHead_img());

        //如果已经插入过该司机信息的话，执行更新操作；否则清空后执行插入操作
        List<DriverInfo> infoList = MyApplication.getDaoSession().getDriverInfoDao()
                .queryBuilder().where(DriverInfoDao.Properties.D_id.eq(d_id)).orderDesc(DriverInfoDao.Properties.Id).list();
        // When a row with this d_id exists, the newest such row's Id is reused and the row is
        // overwritten. Otherwise the table is wiped before inserting, so writes made only through
        // this method leave a single driver row.
        if (infoList != null && infoList.size() > 0) {
            long id = infoList.get(0).getId();
            info.setId(id);
            // The session-level update picks the DriverInfo table from the entity's class.
            MyApplication.getDaoSession().update(info);
        } else {
            clearDriverInfo();
            MyApplication.getDaoSession().insert(info);
        }

    }

    /**
     * 更新司机信息
     */
    public void updateDriverInfo(OrderDetailResponseBean.DataBean.DriverDetailBean data, long id) {
        // D_id is not set on this entity, and update writes every column, so the stored d_id is
        // replaced by the entity's default.
        DriverInfo info = new DriverInfo();
        info.setId(id);
        info.setReal_name(data.getReal_name());
        info.setTid(data.getTid());
        info.setScore(data.getScore());
        info.setCity(data.getCity());
        info.setVehicle_no(data.getVehicle_no());
        info.setColor(data.getColor());
        info.setBrand(data.getBrand());
        info.setVehicle_type(data.getVehicle_type());
        info.setOrder_num(data.getOrder_num());
        info.setCurr_time(System.currentTimeMillis());
        info.setHead_img(data.getHead_img());
        MyApplication.getDaoSession().getDriverInfoDao().update(info);
    }

    public void clearDriverInfo() {
        MyApplication.getDaoSession().getDriverInfoDao().deleteAll();
    }

    /**
     * 获取最新一条司机数据实体类
     */
    public DriverInfo getLastDriverInfo() {
        // Returns the driver row with the highest local Id, or null when the table is empty.
        List<DriverInfo> infoList = MyApplication.getDaoSession().getDriverInfoDao()
                .queryBuilder().orderDesc(DriverInfoDao.Properties.Id).offset(0).limit(1).list();
        if (infoList != null && infoList.size() > 0) {
            return infoList.get(0);
        }
        return null;
    }

    /**
     * 获取最新一条司机数据实体类数据
     */
    public OrderDetailResponseBean.DataBean.DriverDetailBean getLastDriverInfoData() {
        // Copies the newest driver row into a response bean; d_id and Curr_time have no
        // counterpart in the bean and are dropped.
        OrderDetailResponseBean.DataBean.DriverDetailBean data = null;
        List<DriverInfo> infoList = MyApplication.getDaoSession().getDriverInfoDao()
                .queryBuilder().orderDesc(DriverInfoDao.Properties.Id).offset(0).limit(1).list();
        if (infoList != null && infoList.size() > 0) {
            DriverInfo info = infoList.get(0);
            data = new OrderDetailResponseBean.DataBean.DriverDetailBean();
            data.setBrand(info.getBrand());
            data.setCity(info.getCity());
            data.setColor(info.getColor());
            data.setOrder_num(info.getOrder_num());
            data.setReal_name(info.getReal_name());
            data.setScore(info.getScore());
            data.setTid(info.getTid());
            data.setVehicle_no(info.getVehicle_no());
            data.setVehicle_type(info.getVehicle_type());
            data.setHead_img(info.getHead_img());
        }
        return data;
    }

    /**
     * 插入新的司机最新坐标
     */
    public void insertLocateRecords(LocateRecords currentLocation) {
        // Records are thinned per uid before the new one is added.
        long uid = currentLocation.getUid();
        // 如果数据超过300条，就每隔一条删除一条
        List<LocateRecords> locateRecords = MyApplication.getDaoSession().getLocateRecordsDao()
                .queryBuilder().where(LocateRecordsDao.Properties.Uid.eq(uid)).list();
        List<Long> needDeleteIds = null;
        // Thinning happens only above 300 rows. It removes every row at an even position in the
        // unsorted query result: with 301 rows, positions 0 to 300 give 151 deletions, leaving
        // 150, and the insert brings the count to 151.
        if (locateRecords != null && locateRecords.size() > 300) {
            needDeleteIds = new ArrayList<>();
            for (int i = 0; i < locateRecords.size(); i++) {
                if (i % 2 == 0) {
                    needDeleteIds.add(locateRecords.get(i).getId());
                }
            }
        }
        if (needDeleteIds != null && needDeleteIds.size() > 0) {
            MyApplication.getDaoSession().getLocateRecordsDao().deleteByKeyInTx(needDeleteIds);
        }

        // The insert comes after the deletions, so the new record is never removed in the same
        // call.
        MyApplication.getDaoSession().getLocateRecordsDao().insert(currentLocation);
    }

    /**
     * 获取坐标数据
     */
    public List<LocateRecords> getLocateRecords(int uid) {
        // 先删除定位时间为0的无效数据
        List<LocateRecords> infoList = MyApplication.getDaoSession().getLocateRecordsDao()
                .queryBuilder().where(LocateRecordsDao.Properties.Position_time.eq(0)).list();
        List<Long> needDeleteIds = new ArrayList<>();
        if (infoList != null && infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                needDeleteIds.add(infoList.get(i).getId());
            }
            MyApplication.getDaoSession().getLocateRecordsDao().deleteByKeyInTx(needDeleteIds);
        }

        // Returns at most 10 rows for the uid in the database's default order, and null rather
        // than an empty list when there are none.
        List<LocateRecords> results = MyApplication.getDaoSession().getLocateRecordsDao()
                .queryBuilder().where(LocateRecordsDao.Properties.Uid.eq(uid)).limit(10).list();
        return (results == null || results.size() <= 0) ? null : results;
    }

    /**
     * 删除上传成功的数据
     *
     * @param ids 需要删除的id集合
     */
    public void deleteLocateRecords(List<Long> ids) {
        // Any exception from the batch delete is swallowed, so the rows may remain without the
        // caller being told.
        try {
            MyApplication.getDaoSession().getLocateRecordsDao().deleteByKeyInTx(ids);
        } catch (Exception e) {
        }
    }


    /**
     * A null bean is ignored, but its content object is read without a null check. The stored Id
     * is the bean's own id, not a generated one.
     */
    public void insertNotificationInfo(NotificationCenterBean notificationCenterBean) {
        if (notificationCenterBean != null) {
            NotificationCenterInfo info = new NotificationCenterInfo();
            info.setMsg_type(notificationCenterBean.getMsg_type());
            info.setContent(notificationCenterBean.getContent().getContent());
            info.setImage(notificationCenterBean.getContent().getImage());
            info.setUri(notificationCenterBean.getContent().getUri());
            info.setTitle(notificationCenterBean.getTitle());
            info.setInsert_time(notificationCenterBean.getInsert_time());
            info.setIntent_type(notificationCenterBean.getIntent_type());
            info.setId(notificationCenterBean.getId());
            info.setUid(notificationCenterBean.getPassengerId());
            MyApplication.getDaoSession().getNotificationCenterInfoDao().insert(info);
        }
    }

    /**
     * Returns null when the table is empty, and an empty list when every row is expired or
     * filtered out. Rows are read in descending Sort order, and that order is kept in the result.
     */
    public List<NotificationCenterBean> getNotification() {
        List<NotificationCenterBean> results = null;
        QueryBuilder<NotificationCenterInfo> builder = MyApplication.getDaoSession().getNotificationCenterInfoDao()
                .queryBuilder();
        if (builder != null) {
            List<NotificationCenterInfo> lists = builder.orderDesc(NotificationCenterInfoDao.Properties.Sort).list();
            List<NotificationCenterInfo> needDeleteLists = new ArrayList<>();
            if (lists != null && !lists.isEmpty()) {
                results = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    NotificationCenterInfo item = lists.get(i);
                    String intent_type = item.getIntent_type();
                    //如果消息存在超过20天则不显示
                    long insert_time = item.getInsert_time();
                    // Current time in seconds, matching insert_time, which is compared in seconds
                    // below.
                    long millis = System.currentTimeMillis() / 1000;
                    // The limit is 20 × 24 × 60 × 60 = 1,728,000 seconds; a row inserted at
                    // 1,000,000 expires once the clock passes 2,728,000. An insert_time of 0 never
                    // expires.
                    if (insert_time != 0 && millis > insert_time + 20 * 24 * 60 * 60) {
                        // Expired rows are collected here and deleted after the loop, so the list
                        // is not changed while it is being walked.
                        needDeleteLists.add(item);
                        continue;
                    }
                    //isDisplayAllowed 是否能显示
                    long uid = item.getUid();
                    boolean isDisplayAllowed = true;
                    if (!TextUtils.isEmpty(intent_type)) {
                        switch (intent_type) {
                            case "SFC_DRIVER_INVITE_INFO": // 司机邀请乘客
                            case "SFC_PASSENGER_INVITE_INFO": // 乘客邀请司机
                            case "SFC_ORDER_CANCEL_PASSENGER": // 乘客取消订单
                            case "SFC_ORDER_CANCEL_DRIVER": // 司机取消订单
                                // For these four invite and cancel types, the row is shown only if
                                // UserManager.isUserInfo accepts its uid. Any other intent type,
                                // or an empty one, skips this check.
                                isDisplayAllowed = UserManager.getInstance().isUserInfo(uid);
                                break;
                        }
                    }
                    if (isDisplayAllowed) {
                        //如果消息的uid大于0，则判断该条消息所属当前用户才显示
                        if (uid > 0) {
                            // A positive uid is checked again here, so a row of any type with a
                            // positive uid is shown only when isUserInfo accepts that uid.
                            if (UserManager.getInstance().isUserInfo(uid)) {
                                NotificationCenterBean.ContentBean contentBean = new NotificationCenterBean.ContentBean();
                                NotificationCenterBean bean = new NotificationCenterBean();
                                bean.setTitle(item.getTitle());
                                contentBean.setContent(item.getContent());
                                contentBean.setImage(item.getImage());
                                contentBean.setUri(item.getUri());
                                bean.setContent(contentBean);
                                bean.setInsert_time(item.getInsert_time());
                                bean.setMsg_type(item.getMsg_type());
                                bean.setIntent_type(item.getIntent_type());
                                bean.setId(item.getId());
                                bean.setPassengerId(item.getUid());
                                results.add(bean);
                            }
                        } else {
                            // A uid of 0 or less is shown without any user check, unless one of
                            // the four types above has already rejected it.
                            NotificationCenterBean.ContentBean contentBean = new NotificationCenterBean.ContentBean();
                            NotificationCenterBean bean = new NotificationCenterBean();
                            bean.setTitle(item.getTitle());
                            contentBean.setContent(item.getContent());
                            contentBean.setImage(item.getImage());
                            contentBean.setUri(item.getUri());
                            bean.setContent(contentBean);
                            bean.setInsert_time(item.getInsert_time());
                            bean.setMsg_type(item.getMsg_type());
                            bean.setIntent_type(item.getIntent_type());
                            bean.setId(item.getId());
                            bean.setPassengerId(item.getUid());
                            results.add(bean);
                        }
                    }
                }
            }
            //执行删除动作
            if (needDeleteLists.size() > 0) {
                // Expired rows are removed in one transaction, and only after all kept rows have
                // been copied into the result.
                MyApplication.getDaoSession().getNotificationCenterInfoDao().deleteInTx(needDeleteLists);
            }
        }
        return results;
    }

    /**
     * Removes every stored notification, expired or not, and for every uid.
     */
    public void clearNotification() {
        MyApplication.getDaoSession().getNotificationCenterInfoDao().deleteAll();
    }

    /***
     * 插入聊天信息
     */
    public void insertChatMsg(MsgHistoryBean msgBean) {
        // A null message is only logged; nothing here checks for duplicates, which
        // queryRepeatMessage can do separately.
        if (msgBean != null) {
            MyApplication.getDaoSession().getMsgHistoryBeanDao().insert(msgBean);
            Log.e("ChatActivity", "插入聊天消息");
        } else {
            Log.e("ChatActivity", "插入聊天消息失败");
        }
    }

    /***
     * 插入时重复数据检查
     * */
    public Boolean queryRepeatMessage(long orderId, String content, long timestamp) {
        // A message counts as a duplicate when one with the same order id, text and timestamp
        // already exists.
        List<MsgHistoryBean> list = MyApplication.getDaoSession().getMsgHistoryBeanDao()
                .queryBuilder()
                .where(MsgHistoryBeanDao.Properties.OrderId.eq(orderId))
                .where(MsgHistoryBeanDao.Properties.MsgValue.eq(content))
                .where(MsgHistoryBeanDao.Properties.Timestamp.eq(timestamp))
                .list();
        // The three where clauses are combined with AND, so all three values must match on a
        // single row.
        return list != null && list.size()>0 ? true:false;
    }

    /**
     * Returns null instead of an empty list when the order has no messages, so callers must check
     * for null.
     */
    public List<MsgHistoryBean> queryChatMsg(long orderId) {
        List<MsgHistoryBean> msgBeans = MyApplication.getDaoSession().getMsgHistoryBeanDao()
                .queryBuilder().where(MsgHistoryBeanDao.Properties.OrderId.eq(orderId)).list();
        if (msgBeans != null && msgBeans.size() > 0) {
            return msgBeans;
        }
        return null;
    }

    /**
     * Counts messages whose UnReaded column equals 0, which marks them as unread; it loads all
     * matching rows just to take their size.
     */
    public int queryChatMsgUnReadNum(long orderId) {
        List<MsgHistoryBean> msgBeans = MyApplication.getDaoSession().getMsgHistoryBeanDao()
                .queryBuilder()
                .where(MsgHistoryBeanDao.Properties.OrderId.eq(orderId))
                .where(MsgHistoryBeanDao.Properties.UnReaded.eq(0)).list();
        if (msgBeans != null && msgBeans.size() > 0) {
            return msgBeans.size();
        }
        return 0;
    }
    /**
     * The row is deleted by the message's key and then inserted again, so its stored columns are
     * replaced by the bean's current values. If no row matched, the delete removes nothing and the
     * insert adds the message.
     */
    public void upChatMsg(MsgHistoryBean msgBean) {
        MyApplication.getDaoSession().getMsgHistoryBeanDao().delete(msgBean);
        MyApplication.getDaoSession().getMsgHistoryBeanDao().insert(msgBean);
    }

    public void deleteMsgHistory(long orderId) {
        try {
            // queryChatMsg returns null when the order has no messages; the size call then throws,
            // and the catch swallows it, so the method simply does nothing.
            List<MsgHistoryBean> msgHistoryBeans = queryChatMsg(orderId);
            for (int i = 0; i < msgHistoryBeans.size(); i++) {
                if (msgHistoryBeans.get(i) != null)
                    MyApplication.getDaoSession().getMsgHistoryBeanDao().delete(msgHistoryBeans.get(i));
            }
        } catch (Exception e) {
        }
    }

}
