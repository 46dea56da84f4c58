/*
 * Runs a one-to-one chat screen for an order, in one of two modes chosen by whether the intent
 * carries the "sfcInfo" extra: that mode asks the server for hitch chat info as driver or
 * passenger, while the other reads the last driver and order from the local database plus the
 * stored login token and asks for regular chat info. Either server reply fills in names, avatars
 * and ids, then initRecy builds the message list, the optional reminder header and the quick
 * phrases, and loads stored history. Outgoing text is published as JSON over MQTT to the other
 * party's topic and only shown and stored once the publish succeeds, while incoming messages
 * arrive through EventBus. The flags isSend, isScrolled and isQuickClick link the input bar state
 * with the scroll and text-change callbacks.
 */
package com.tellanex.dache.chatmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.ChatMessageAdapter;
import com.tellanex.dache.adapters.ChatQuickEditAdapter;
import com.tellanex.dache.beans.ChatUserInfoBean;
import com.tellanex.dache.beans.ClearChatMsgNumBean;
import com.tellanex.dache.beans.HitchChatInfoBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.DriverInfo;
import com.tellanex.dache.chatmodule.chat_beans.MsgHistoryBean;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.service.MyMqttService;
import com.tellanex.dache.utils.KeyboardUtil;
import com.tellanex.dache.utils.MyNoDoubleClickListener;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MyChatActivity extends Activity {
    private TextView title_left, title_center, tv_send_message;
    private ImageView iv_keyboard, iv_quick_edit;
    private EditText edit_message;
    private RecyclerView recy_message, recy_quick_edit;
    /**
     * Zero means no order could be resolved, and every path that checks it shows an error toast
     * and stops setting up the screen.
     */
    private long orderId = 0;
    private long driverId = 0;
    /**
     * In hitch mode this is the passenger's id from the server reply; in regular mode it is the
     * last stored driver's d_id and is copied into driverId.
     */
    private long psId;
    private String tag = "MyChatActivity";
    private List<String> quickList = new ArrayList<>();
    private ChatQuickEditAdapter chatQuickEditAdapter;
    private String passengerName;
    /**
     * Non-null only in hitch mode, and sendMessage and hitchCallBack branch on it to choose topic,
     * message type and which side the local user is.
     */
    private HitchChatInfoBean hitchChatInfoBean;
    /**
     * After either server reply, passenger_head holds the local user's avatar and driver_head the
     * other party's; in hitch mode as a driver the two server avatars are stored swapped to keep
     * this true.
     */
    private String passenger_head = "", driver_head = "";
    /**
     * Backs the message adapter; history, sent and received messages are appended here and then
     * followed by notifyDataSetChanged.
     */
    private List<MsgHistoryBean> messageList = new ArrayList<>();
    private ChatMessageAdapter chatMessageAdapter;
    /**
     * Set just before a quick phrase is sent so the next onTextChanged call returns early and
     * leaves the icon and send-button visibility as it is.
     */
    private Boolean isQuickClick = false;
    /**
     * Local user's own id, sent as fromId: from the login data in regular mode, or the driver or
     * passenger id in hitch mode.
     */
    private int uid;
    /**
     * Running sum of the dy values seen by onScrolled.
     */
    private int scrollY = 0;
    /**
     * Set when a message is added so the idle scroll state that follows its auto-scroll does not
     * reset the input bar.
     */
    private Boolean isSend = false;
    /**
     * Set when one scroll step moves more than 30 pixels, and cleared at each idle state.
     */
    private Boolean isScrolled = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with dark icons, and the next lines hide the navigation
        // bar in immersive mode.
        QMUIStatusBarHelper.translucent(MyChatActivity.this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarLightMode(MyChatActivity.this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(params);
        MyApplication.getInstance().addActivity(this);
        // initView must run before initClick because the listeners are attached to the views it
        // looks up; the lookups happen before any early return, so initClick still finds every
        // view.
        initView();
        initClick();
    }

    /**
     * Inflates the layout itself so the same root view can be passed to KeyboardUtil, and then
     * starts one of the two data loads.
     */
    protected void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_chatview, null);
        setContentView(view);
        KeyboardUtil keyboardUtil = new KeyboardUtil(this, view);
        title_left = findViewById(R.id.title_left);
        title_center = findViewById(R.id.title_center);
        iv_quick_edit = findViewById(R.id.iv_quick_edit);
        iv_keyboard = findViewById(R.id.iv_keyboard);
        tv_send_message = findViewById(R.id.tv_send_message);
        edit_message = findViewById(R.id.edit_message);
        recy_message = findViewById(R.id.recy_message);
        recy_quick_edit = findViewById(R.id.recy_quick_edit);
        // Registered before any data request so that messages can arrive at once; onEventMainThred
        // ignores them until the adapter exists, and onDestroy unregisters even when setup stopped
        // early.
        EventBus.getDefault().register(this);


        hitchChatInfoBean = (HitchChatInfoBean) getIntent().getSerializableExtra("sfcInfo");
        if (hitchChatInfoBean != null) {
            Boolean isDriver = hitchChatInfoBean.getDriver();
            orderId = hitchChatInfoBean.getOrderId();
            // A hitch info bean without an order id cannot address any message, so the screen
            // stops here with an error toast and no request is made.
            if (orderId == 0) {
                MyUtils.showToast(this, "用户信息异常");
                MyApplication.getInstance().removeActivity(this);
                return;
            }
            Log.e(tag, "isDriver=" + isDriver);
            initHitData(isDriver);
        } else {
            // Regular mode: the local user is the passenger, and the chat partner is the last
            // driver stored on this device.
            DriverInfo driverInfo = DBManager.getInstance().getLastDriverInfo();
            if (driverInfo != null) {
                psId = driverInfo.getD_id();
            }
            orderId = DBManager.getInstance().getLastOrderId();
            // psId stays at its default of 0 when no driver row exists, so this single check
            // covers a missing driver, a driver id of zero and a missing order.
            if (psId == 0 || orderId == 0) {
                MyUtils.showToast(this, "用户信息异常");
                MyApplication.getInstance().removeActivity(this);
                return;
            }
            driverId = psId;
            initData();
        }

    }

    protected void initClick() {
        title_left.setOnClickListener(onclick);
        tv_send_message.setOnClickListener(noDoubleClickListener);
        iv_keyboard.setOnClickListener(onclick);
        iv_quick_edit.setOnClickListener(onclick);
        edit_message.setOnClickListener(onclick);
        // Gaining focus closes the quick phrase panel and raises the keyboard, so the two never
        // show at the same time.
        edit_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recy_quick_edit.setVisibility(View.GONE);
                    showSoftInputFromWindow(edit_message);
                }
            }
        });
        edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips exactly one change after a quick phrase click and clears the flag.
                if (isQuickClick) {
                    isQuickClick = false;
                    return;
                }
                String input = edit_message.getText().toString();
                // Non-empty text swaps both icons for the send button; empty text brings back the
                // quick phrase icon.
                if (input != null && input.length() > 0) {
                    iv_keyboard.setVisibility(View.GONE);
                    iv_quick_edit.setVisibility(View.GONE);
                    tv_send_message.setVisibility(View.VISIBLE);
                } else {
                    iv_keyboard.setVisibility(View.GONE);
                    iv_quick_edit.setVisibility(View.VISIBLE);
                    tv_send_message.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter produces both a down and an up event; both are consumed by returning true,
                // but text is sent only on ACTION_UP so one key press sends once.
                if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        String inputText = edit_message.getText().toString();
                        if (inputText != null && !TextUtils.isEmpty(inputText))
                            sendMessage(inputText);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shared click handler for the back title, the input field and the two icons that switch
     * between the keyboard and the quick phrase panel.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    // The back title passes this activity to the application's removeActivity
                    // instead of calling finish() here.
                    MyApplication.getInstance().removeActivity(MyChatActivity.this);
                    break;
                case R.id.edit_message:
                    recy_quick_edit.setVisibility(View.GONE);
                    showSoftInputFromWindow(edit_message);
                    break;
                case R.id.iv_keyboard:
                    recy_quick_edit.setVisibility(View.GONE);
                    showSoftInputFromWindow(edit_message);
                    iv_keyboard.setVisibility(View.GONE);
                    iv_quick_edit.setVisibility(View.VISIBLE);
                    break;
                case R.id.iv_quick_edit:
                    // The quick panel is made visible 200 ms after the keyboard hide request,
                    // giving the keyboard time to close before the panel appears.
                    KeyboardUtil.hideKeyboard(MyChatActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recy_quick_edit.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                    iv_quick_edit.setVisibility(View.GONE);
                    iv_keyboard.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
    /**
     * Send button handler that goes through MyNoDoubleClickListener, so the click arrives via
     * onNoDoubleClick and empty input is ignored.
     */
    private MyNoDoubleClickListener noDoubleClickListener = new MyNoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.tv_send_message:
                    String inputText = edit_message.getText().toString();
                    if (inputText == null || TextUtils.isEmpty(inputText)) {
                        return;
                    }
                    sendMessage(inputText);
                    break;
            }
        }
    };

    /**
     * Handles the regular-mode chat info reply: on ret 200 it shows the driver's nickname as title
     * (or a fixed fallback), keeps the passenger name and any non-empty avatars, then builds the
     * list; any other ret shows the server message when one is present.
     */
    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String result) {
            Logger.d("result=" + result);
            // Closes the progress dialog opened in initData before parsing, so it is closed
            // whatever the reply holds.
            MyUtils.dismissProgress();
            Gson gson = new Gson();
            Type type = new TypeToken<ChatUserInfoBean>() {
            }.getType();
            ChatUserInfoBean userInfoBean = gson.fromJson(result, type);
            switch (userInfoBean.getRet()) {
                case 200:
                    ChatUserInfoBean.DataBean dataBean = userInfoBean.getData();
                    String driverName = dataBean.getDriver().getNickname();
                    if (driverName != null && !TextUtils.isEmpty(driverName)) {
                        title_center.setText(driverName);
                    } else {
                        title_center.setText("司机");
                    }
                    passengerName = dataBean.getPassenger().getNickname();
                    String PassengerHead = dataBean.getPassenger().getHead_img();
                    if (PassengerHead != null && !TextUtils.isEmpty(PassengerHead)) {
                        passenger_head = PassengerHead;
                    }
                    String driverHead = dataBean.getDriver().getHead_img();
                    if (driverHead != null && !TextUtils.isEmpty(driverHead)) {
                        driver_head = driverHead;
                    }
                    initRecy(dataBean);
                    break;
                default:
                    if (userInfoBean.getMsg() == null || TextUtils.isEmpty(userInfoBean.getMsg()))
                        return;
                    MyUtils.showToast(MyChatActivity.this, userInfoBean.getMsg());
                    break;
            }

        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(MyChatActivity.this, "网络异常");
        }
    };

    /**
     * Handles the hitch-mode reply; the branch on getDriver() sets the title to the other party's
     * nickname and passengerName to the local user's own nickname, which sendMessage later sends
     * as msgTitle.
     */
    private OkCallBack hitchCallBack = new OkCallBack() {
        @Override
        public void onResponse(int id, String result) {
            MyUtils.dismissProgress();
            Log.e(tag, "hitch_result=" + result);
            Gson gson = new Gson();
            Type type = new TypeToken<ChatUserInfoBean>() {
            }.getType();
            ChatUserInfoBean userInfoBean = gson.fromJson(result, type);
            switch (userInfoBean.getRet()) {
                case 200:
                    ChatUserInfoBean.DataBean dataBean = userInfoBean.getData();
                    String passengerHead = dataBean.getPassenger().getHead_img();
                    String driverHead = dataBean.getDriver().getHead_img();
                    if (hitchChatInfoBean != null) {
                        if (hitchChatInfoBean.getDriver()) {
                            passengerName = dataBean.getDriver().getNickname();
                            if (!TextUtils.isEmpty(dataBean.getPassenger().getNickname())) {
                                title_center.setText(dataBean.getPassenger().getNickname());
                            } else {
                                title_center.setText("乘客");
                            }
                            // Local user is the driver here, so the passenger's avatar goes into
                            // driver_head (the other party) and the driver's into passenger_head
                            // (self).
                            if (passengerHead != null && !TextUtils.isEmpty(passengerHead)) {
                                driver_head = passengerHead;
                            }
                            if (driverHead != null && !TextUtils.isEmpty(driverHead)) {
                                passenger_head = driverHead;
                            }
                        } else {
                            passengerName = dataBean.getPassenger().getNickname();
                            if (!TextUtils.isEmpty(dataBean.getDriver().getNickname())) {
                                title_center.setText(dataBean.getDriver().getNickname());
                            } else {
                                title_center.setText("司机");
                            }
                            if (passengerHead != null && !TextUtils.isEmpty(passengerHead)) {
                                passenger_head = passengerHead;
                            }
                            if (driverHead != null && !TextUtils.isEmpty(driverHead)) {
                                driver_head = driverHead;
                            }
                        }
                    }
                    psId = dataBean.getPassenger().getId();
                    driverId = dataBean.getDriver().getId();
                    // The id of whichever side the local user plays becomes uid; for example, a
                    // driver with driverId 42 sends fromId 42 and toId psId.
                    uid = (int) (hitchChatInfoBean.getDriver() ? driverId : psId);

                    initRecy(dataBean);
                    break;
                default:
                    if (userInfoBean.getMsg() == null || TextUtils.isEmpty(userInfoBean.getMsg()))
                        return;
                    MyUtils.showToast(MyChatActivity.this, userInfoBean.getMsg());
                    break;
            }

        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            MyUtils.dismissProgress();
            MyUtils.showToast(MyChatActivity.this, "网络异常");
        }
    };

    /**
     * Builds both lists once a server reply arrives; the adapter is created only after the avatar
     * fields are filled, because they are passed to its constructor.
     */
    private void initRecy(ChatUserInfoBean.DataBean dataBean) {
        recy_message.setLayoutManager(new LinearLayoutManager(MyChatActivity.this, LinearLayoutManager.VERTICAL, false));
        recy_quick_edit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chatQuickEditAdapter = new ChatQuickEditAdapter(this, quickList);
        recy_quick_edit.setAdapter(chatQuickEditAdapter);
        chatMessageAdapter = new ChatMessageAdapter(R.layout.item_chat_message, messageList, driver_head, passenger_head);
        String redmind = dataBean.getRemind();
        String title = dataBean.getTitle();
        // The reminder header is added only when the remind text is non-empty, and a null title
        // becomes an empty string so setText gets a value.
        if (redmind != null && !TextUtils.isEmpty(redmind)) {
            Logger.d("addHeadView");
            View headView = getLayoutInflater().inflate(R.layout.layout_chat_headview, null);
            TextView tv_redmind_value = headView.findViewById(R.id.tv_redmind_value);
            TextView tv_remind_title = headView.findViewById(R.id.tv_remind_title);
            tv_redmind_value.setText(redmind);
            if (title == null) {
                title = "";
            }
            tv_remind_title.setText(title);

            chatMessageAdapter.addHeaderView(headView);
        }
        chatMessageAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        recy_message.setAdapter(chatMessageAdapter);

        // Server-supplied quick phrases win; an empty or missing list falls back to the built-in
        // defaults.
        List<String> redyEdit = dataBean.getQuick_input();
        if (redyEdit != null && redyEdit.size() > 0) {
            quickList.addAll(redyEdit);
        } else {
            quickList.addAll(getDefaultQuickEdit());
        }
        chatQuickEditAdapter.notifyDataSetChanged();
        // History is loaded after the message adapter is attached, since loadHistoryMessage
        // notifies and scrolls through it.
        loadHistoryMessage();

        chatQuickEditAdapter.setOnItemClickListener(new ChatQuickEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Logger.d("sendMessage");
                // A quick phrase is sent directly without passing through the input field.
                String inputText = quickList.get(position);
                if (inputText == null || TextUtils.isEmpty(inputText)) {
                    return;
                }
                isQuickClick = true;
                sendMessage(inputText);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        recy_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first test reduces to -dy > 30 and the second to dy > 30, so any single step
                // moving more than 30 pixels in either direction marks a user scroll; for example
                // dy = -45 trips the first test.
                if (scrollY - (scrollY + dy) > 30) {
                    isScrolled = true;
                }
                if (scrollY + dy - scrollY > 30) {
                    isScrolled = true;
                }
                scrollY = scrollY + dy;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // a scroll caused by a new message keeps the input state
                        if (isSend) {
                            isSend = false;
                            isScrolled = false;
                            return;
                        }
                        // A large manual scroll closes the keyboard and the quick panel, clears
                        // the draft text and puts the icons back to their empty-input state.
                        if (isScrolled) {
                            KeyboardUtil.hideKeyboard(MyChatActivity.this);
                            recy_quick_edit.setVisibility(View.GONE);
                            edit_message.setText("");
                            iv_keyboard.setVisibility(View.GONE);
                            iv_quick_edit.setVisibility(View.VISIBLE);
                            tv_send_message.setVisibility(View.GONE);
                        }
                        isScrolled = false;
                        break;
                }

            }
        });
    }

    /**
     * Regular-mode load: needs the serialized login data for the token and the local uid; if
     * nothing can be read, no request is made and no progress dialog is shown.
     */
    private void initData() {
        Object o = SerializeUtils.readServiceListFromFile("userData");
        if (o != null) {
            LoginDataBean dataBean = (LoginDataBean) o;
            // Missing data or token ends the screen with an error toast before the progress dialog
            // opens.
            if (dataBean.getData() == null || dataBean.getData().getToken() == null) {
                MyUtils.showToast(this, "用户信息异常");
                MyApplication.getInstance().removeActivity(this);
                return;
            }
            String token = dataBean.getData().getToken();
            uid = dataBean.getData().getUid();
            MyUtils.showProgress(MyChatActivity.this, null);
            RequestManager.getInstance().requestChatInfo(okCallBack, token, orderId);
        }
    }

    /**
     * Hitch-mode load; the role flag goes to the server together with the order id, and
     * hitchCallBack handles the reply.
     */
    private void initHitData(Boolean isDriver) {
        MyUtils.showProgress(MyChatActivity.this, null);
        RequestManager.getInstance().requestHitChatInfo(hitchCallBack, isDriver, orderId);
    }


    /**
     * Builds a JSON envelope with a timestamp, a message type and a data object, and publishes it
     * to the other party's topic; the message is added to the list only after the broker confirms.
     */
    private void sendMessage(String value) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Seconds since the epoch, not milliseconds; the stored copy uses the same unit.
            long timeStamp = System.currentTimeMillis() / 1000;
            jsonObject.put("timestamp", timeStamp);
            String sendId;
            if (hitchChatInfoBean != null) {
                // A hitch driver writes to the passenger's topic and a hitch passenger to the
                // driver's id, both under the "/p/" prefix, while regular mode writes to the
                // driver under "/d/".
                if (hitchChatInfoBean.getDriver()) {
                    jsonObject.put("msg_type", "SFC_PASSENGER_MSG");
                    sendId = "/dache/p/" + psId;
                } else {
                    jsonObject.put("msg_type", "SFC_DRIVER_MSG");
                    sendId = "/dache/p/" + driverId;
                }
            } else {
                sendId = "/dache/d/" + driverId;
                jsonObject.put("msg_type", "PASSENGER_MSG");
            }

            JSONObject data = new JSONObject();
            data.put("textMsg", value);
            data.put("orderId", orderId);
            data.put("fromId", uid);
            // toId is always the other party: the passenger when the local user is a hitch driver,
            // otherwise the driver.
            data.put("toId", hitchChatInfoBean != null && hitchChatInfoBean.getDriver() ? psId : driverId);
            data.put("msgTitle", passengerName);
            jsonObject.put("data", data);
            String message = jsonObject.toString();
            Logger.d("message=" + jsonObject.toString());
            Log.e(tag, "driverId=" + driverId);
            Log.e(tag, "psId=" + psId);

            Log.e(tag, "sendId=" + sendId);
            Log.e(tag, "passengerName=" + passengerName);
            // QoS 2 asks the broker for exactly-once delivery, and retained is false so the
            // message is not kept for later subscribers.
            MyMqttService.mqttAndroidClient.publish(sendId, message.getBytes(), 2, false, this, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.d("onSuccess");
                    MsgHistoryBean bean = new MsgHistoryBean();
                    bean.setOrderId(orderId);
                    // sendUser 0 marks the message as the local user's own, and unReaded 1 is the
                    // same value loadHistoryMessage writes back for messages shown on this screen.
                    bean.setSendUser(0);
                    bean.setTimestamp(System.currentTimeMillis() / 1000);
                    bean.setMsgValue(value);
                    bean.setUnReaded(1);
                    bean.setMsgTitle(passengerName);
                    // Setting isSend before the smooth scroll keeps the idle-state handler from
                    // clearing the input bar.
                    isSend = true;
                    messageList.add(bean);
                    if (chatMessageAdapter != null)
                        chatMessageAdapter.notifyDataSetChanged();
                    // Stored only after a confirmed publish, so a failed send leaves neither a
                    // list entry nor a database row.
                    DBManager.getInstance().insertChatMsg(bean);
                    if (chatMessageAdapter != null)
                        recy_message.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
                    edit_message.setText("");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    MyUtils.showToast(MyChatActivity.this, "消息发送失败");
                }
            });
        } catch (Exception e) {
            MyUtils.showToast(this, "消息发送失败");
        }
    }

    /**
     * EventBus delivers incoming chat messages on the main thread; only messages for this order
     * are shown, and only once the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MsgHistoryBean msgHistoryBean) {
        if (msgHistoryBean != null && orderId == msgHistoryBean.getOrderId() && chatMessageAdapter != null) {
            // Marks the auto-scroll as message-driven so the input bar is not reset when it
            // settles.
            isSend = true;
            messageList.add(msgHistoryBean);
            chatMessageAdapter.notifyDataSetChanged();
            recy_message.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Five fixed phrases, used only when the server sends no quick input list.
     */
    private List<String> getDefaultQuickEdit() {
        List<String> list = new ArrayList<>();
        list.add("您好，我的定位准确，请按导航来接我吧 ");
        list.add("我会准时到上车点，现在不方便接电话");
        list.add("我已到达上车点，希望您及时赶到哦");
        list.add("我马上到，请您稍等一下");
        list.add("对不起，我可能晚点到，请您稍等一下");
        return list;
    }

    /**
     * Loads this order's stored messages, writes unReaded = 1 back to each row, appends them and
     * scrolls to the last position; an empty or null result leaves the list untouched.
     */
    private void loadHistoryMessage() {
        Logger.d("loadHistoryMessage");
        List<MsgHistoryBean> historyBeanList = DBManager.getInstance().queryChatMsg(orderId);
        if (historyBeanList == null || historyBeanList.size() <= 0) {
            return;
        }
        for (int i = 0; i < historyBeanList.size(); i++) {
            MsgHistoryBean msgHistoryBean = historyBeanList.get(i);
            msgHistoryBean.setUnReaded(1);
            DBManager.getInstance().upChatMsg(msgHistoryBean);
        }
        messageList.addAll(historyBeanList);
        chatMessageAdapter.notifyDataSetChanged();
        recy_message.smoothScrollToPosition(chatMessageAdapter.getItemCount() - 1);
    }

    /**
     * Waits 100 ms before focusing so the request runs after the current click or focus event,
     * then enables focus in touch mode and requests focus again before asking the input method to
     * show.
     */
    private void showSoftInputFromWindow(final EditText editText) {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }

        }, 100);
    }

    /**
     * Unregisters from EventBus to match the registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming to the foreground cancels the chat notification and posts a ClearChatMsgNumBean
        // so subscribers can reset their unread count.
        MyMqttService.getInstance(MyChatActivity.this).cancelChatMSgNotification();
        ClearChatMsgNumBean bean = new ClearChatMsgNumBean();
        EventBus.getDefault().post(bean);
    }
}
