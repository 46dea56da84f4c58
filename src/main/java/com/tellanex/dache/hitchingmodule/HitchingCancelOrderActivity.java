/*
 * Lets the user pick a reason and cancel a hitching trip or order. initData reads an order id, an
 * entry type and optional preloaded cancel info from the intent. When that info is missing,
 * requestCancelInfo fetches it, and getCancelCallBack stores it in data and fills list through
 * loadHitchCancelInfo. The cancel button runs nextCancelDuty, which checks the chosen reason and
 * then either shows a confirmation dialog or calls nextCancelButton to send the request through
 * CancelModel. cancelSuccessful is the CancelImp callback handed to CancelModel; it broadcasts a
 * CancelInfoBean and closes the screen.
 */
package com.tellanex.dache.hitchingmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.HitchingCancelOrderAdapter;
import com.tellanex.dache.beans.GoBackHomeBean;
import com.tellanex.dache.beans.request.CancelOrderBean;
import com.tellanex.dache.beans.request.CancelTripRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.controls.cancel.CancelImp;
import com.tellanex.dache.controls.cancel.CancelModel;
import com.tellanex.dache.mode.event.CancelInfoBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CancelMessageResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.view.CommonlyDialogManager;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class HitchingCancelOrderActivity extends BaseActivity implements CancelImp {

    /**
     * Intent key for the entry type. Types 1 and 2 use the trip wording and the cancel-info
     * requests, types 3 and 4 use the order wording, and any other value keeps the title set in
     * initData.
     */
    public static final String TYPE_ENTER = "typeEnter";
    /**
     * Cancel-type codes sent by requestCancelOrder. The array ints picks one of them according to
     * which of the three radio buttons is checked.
     */
    private static final int WHY_CONSENSUS = 1;
    private static final int WHY_DRIVER_CONSISTENT = 2;
    private static final int WHY_HIS_REASON = 3;

    // 行程id ，类型，订单取消理由
    private int type;
    private CommonlyDialogManager commonlyDialogManager;
    private CancelModel cancelModel;
    /**
     * Id from the "orderID" extra, or 0 when that extra is absent. It is sent as the route id in
     * requestCancelInfo, passed to requestCancelTrip, and posted in the CancelInfoBean on success.
     */
    private long id;
    public static final String CANCEL_ORDER_INFO = "cancelOrderInfo";
    /**
     * Holds the notes, the responsibility code and the dialog message. It stays null until it
     * arrives in the intent or is loaded by getCancelCallBack, and nextCancelDuty stops while it
     * is null.
     */
    private CancelMessageResponseBean.DataBean data;

    @BindView(R.id.title_left)
    TextView title_left;
    @BindView(R.id.title_center)
    TextView title_center;
    @BindView(R.id.title_right)
    TextView title_right;
    @BindView(R.id.tv_cancel_rules)
    TextView tvCancelRules;
    @BindView(R.id.rl_other_info)
    RelativeLayout rlOtherInfo;
    @BindView(R.id.cancel_flex_box)
    QMUIFloatLayout flexBox;
    @BindView(R.id.et_input_other_content)
    EditText etInputOtherContent;
    @BindView(R.id.rg_cancel_content)
    RadioGroup rgCancelContent;
    @BindView(R.id.rbtn_one)
    RadioButton rbtnOne;
    @BindView(R.id.rbtn_two)
    RadioButton rbtnTwo;
    @BindView(R.id.rbtn_three)
    RadioButton rbtnThree;
    @BindView(R.id.tv_line_one)
    TextView tvLineOne;
    @BindView(R.id.tv_line_two)
    TextView tvLineTwo;
    @BindView(R.id.tv_cancel_btn)
    TextView tvCancelBtn;
    @BindView(R.id.lv_cancel_content)
    ListView lvCancelContent;

    private HitchingCancelOrderAdapter hitchingCancelOrderAdapter;
    /**
     * Reason rows shown by the adapter: one row per server note, plus a trailing "other" row whose
     * free text is read through getExtra. The adapter holds this same instance, so the list is
     * cleared and refilled in place and never replaced.
     */
    private List<HitchingCancelOrderAdapter.CancelNoteBean> list;

    /**
     * Maps rbtnOne, rbtnTwo and rbtnThree, in that order, to codes 1, 2 and 3.
     */
    int[] ints = new int[]{WHY_CONSENSUS, WHY_DRIVER_CONSISTENT, WHY_HIS_REASON};
    /**
     * Texts of the labels that createView has toggled on in the float layout. initData resets it.
     */
    private List<String> chooseList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hitch_cancel_order);
        // Binding must come before initData, because initData reads and sets the bound views.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        setStatusBarTextColor(false);
        setTitleBarHeight();
        commonlyDialogManager = new CommonlyDialogManager();
        cancelModel = new CancelModel(getCurrContext(), this);

        // Missing extras fall back to 0. A type of 0 matches none of the branches in
        // requestCancelInfo, so in that case no cancel info is requested.
        id = getIntent().getLongExtra("orderID", 0L);
        type = getIntent().getIntExtra(TYPE_ENTER, 0);
        Serializable serializableExtra = getIntent().getSerializableExtra(CANCEL_ORDER_INFO);
        // instanceof also rejects null, so data stays null when the extra is absent or has another
        // type.
        if (serializableExtra instanceof CancelMessageResponseBean.DataBean) {
            data = (CancelMessageResponseBean.DataBean) serializableExtra;
        }

        flexBox.removeAllViews();
        etInputOtherContent.setText("");
        chooseList = new ArrayList<>();

        list = new ArrayList<>();

        title_center.setText(getString(R.string.cancel_order));
        title_right.setText(getString(R.string.cancel_order_rules));
        title_right.setVisibility(View.VISIBLE);

        // The adapter is built over the still empty list. loadHitchCancelInfo later fills that
        // same list and notifies the adapter.
        hitchingCancelOrderAdapter = new HitchingCancelOrderAdapter(getCurrContext(), list);
        lvCancelContent.setAdapter(hitchingCancelOrderAdapter);

        title_left.setOnClickListener(onclick);
        title_right.setOnClickListener(onclick);
        tvCancelBtn.setOnClickListener(onclick);

        // Preloaded info skips the network request. Otherwise the reasons appear only after
        // getCancelCallBack succeeds.
        if (data != null) {
            loadHitchCancelInfo(data);
        } else {
            requestCancelInfo();
        }
    }

    @Override
    public void cancelSuccessful() {
        // Posts true together with this screen's id, and only then finishes the activity.
        EventBus.getDefault().post(new CancelInfoBean(true, id));
        finishActivity();
    }

    private View.OnClickListener onclick = v -> {
        switch (v.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.title_right:
                // Opens the rules page through SystemHttpUtils, passing the fixed argument 3.
                SystemHttpUtils.getInstance().startStaticHttp(getCurrContext(), 3);
                break;
            case R.id.tv_cancel_btn:    // 取消订单
                nextCancelDuty();
                break;
        }
    };

    /**
     * Validates the chosen reason first. If data has not loaded yet, it is requested again. A
     * responsibility code of 1 shows a confirmation dialog instead of cancelling
     * directly.
     */
    private void nextCancelDuty() {
        // An empty list with data still null triggers a new info request at the bottom. An empty
        // list with data already loaded does nothing.
        if (list != null && list.size() > 0) {
            // 取消理由
            int index = 0;
            String reason = "";
            String content = "";
            boolean isChecked = false;
            // The loop stops at the first checked row. Example with notes A and B: the rows are A,
            // B and other. If B is checked, reason is B's note. If the other row at index 2 is
            // checked, its text must be 8 to 20 characters long, so "late again" (10) passes and
            // "late" (4) is rejected.
            for (HitchingCancelOrderAdapter.CancelNoteBean cancelNoteBean : list) {
                isChecked = cancelNoteBean.isChecked();
                content = cancelNoteBean.getNote();
                if (isChecked) {
                    if (index == list.size() - 1) {
                        reason = cancelNoteBean.getExtra();
                        if (reason == null || reason.length() < 8 || reason.length() > 20) {
                            setPromptContent(getString(R.string.cancel_please_cause));
                            return;
                        }
                    } else {
                        reason = content;
                    }
                    break;
                }
                index++;
            }

            // Reached with an empty reason when no row is checked or when the checked note itself
            // is empty.
            if (TextUtils.isEmpty(reason)) {
                setPromptContent(getString(R.string.cancel_please_cause_msg));
                return;
            }

            if (data == null) {
                return;
            }

            int code = data.getResponsibility();
            String msg = data.getMessage();
            // 有责任时先弹窗确认
            if (code == 1) {
                String title = getString(R.string.cancel_order);
                // Types 1 and 2 get the trip title. Types 3 and 4, and any other value, keep the
                // order title.
                if (type == 1) {
                    title = getString(R.string.cancel_order_trip);
                } else if (type == 2) {
                    title = getString(R.string.cancel_order_trip);
                } else if (type == 3) {
                    title = getString(R.string.cancel_order);
                } else if (type == 4) {
                    title = getString(R.string.cancel_order);
                }

                commonlyDialogManager.showOnMapDialog(getCurrContext(), title, msg, getString(R.string.prompt_close),
                        getString(R.string.confirm_btn), 0);
            } else {
                nextCancelButton();
            }
        } else if (data == null) {
            requestCancelInfo();
        }
    }

    /**
     * 弹窗确认后取消行程
     */
    public void nextCancelDialog() {
        // nextCancelButton runs its own reason checks, so this path is validated just like the
        // direct one.
        nextCancelButton();
    }

    /**
     * 取消行程
     */
    private void nextCancelButton() {
        // Repeats the reason selection and the 8 to 20 character rule from nextCancelDuty, so this
        // method never sends an empty or out-of-range reason.
        if (list != null && list.size() > 0) {
            // 取消理由
            int index = 0;
            String reason = "";
            String content = "";
            boolean isChecked = false;

            for (HitchingCancelOrderAdapter.CancelNoteBean cancelNoteBean : list) {
                isChecked = cancelNoteBean.isChecked();
                content = cancelNoteBean.getNote();
                if (isChecked) {
                    if (index == list.size() - 1) {
                        reason = cancelNoteBean.getExtra();
                        if (reason == null || reason.length() < 8 || reason.length() > 20) {
                            setPromptContent(getString(R.string.cancel_please_cause));
                            return;
                        }
                    } else {
                        reason = content;
                    }
                    break;
                }
                index++;
            }

            if (TextUtils.isEmpty(reason)) {
                setPromptContent(getString(R.string.cancel_please_cause_msg));
                return;
            }

            // 乘客取消行程
            if (type == 1) {
                cancelModel.requestCancelTrip(getCurrContext(), id, type, reason);
            } else if (type == 2) {
                cancelModel.requestCancelTrip(getCurrContext(), id, type, reason);
            } else if (type == 3) {
                cancelModel.requestCancelTrip(getCurrContext(), id, type, reason);
            } else if (type == 4) {
                cancelModel.requestCancelTrip(getCurrContext(), id, type, reason);
            }
        }
    }

    /**
     * Only types 1 and 2 send a request: type 1 uses the passenger message endpoint and type 2 the
     * driver one. The reply arrives in getCancelCallBack.
     */
    private void requestCancelInfo() {
        CancelTripRequestBean bean = new CancelTripRequestBean();
        if (type == 1) {
            bean.setRouteId(id);
            RequestManager.getInstance().requestPassengerCancelMessage(bean, getCancelCallBack);
        } else if (type == 2) {
            bean.setRouteId(id);
            RequestManager.getInstance().requestDriverCancelMessage(bean, getCancelCallBack);
        } else if (type == 3) {

        } else if (type == 4) {

        }
    }

    /**
     * A failure shows a request error and an empty body is ignored. A success status stores data
     * and rebuilds the reasons; any other status is handed to loadMsg.
     */
    private OkCallBack getCancelCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            setPromptContent(getString(R.string.request_error));
        }

        @Override
        public void onResponse(int code, String response) {
            if (TextUtils.isEmpty(response)) {
                return;
            }

            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                CancelMessageResponseBean cancelMessageResponseBean = JSONAnalysis.getInstance().gsonToBeanInfo(response, CancelMessageResponseBean.class);
                // A reply without a readable body or data leaves both data and the list as they
                // were.
                if (cancelMessageResponseBean == null || cancelMessageResponseBean.getData() == null) {
                    return;
                }

                data = cancelMessageResponseBean.getData();
                loadHitchCancelInfo(data);
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * 加载取消原因
     *
     * @param dataBean 取消订单信息
     */
    public void loadHitchCancelInfo(CancelMessageResponseBean.DataBean dataBean) {
        if (type == 1) {
            title_center.setText(getString(R.string.cancel_order_trip));
            tvCancelBtn.setText(getString(R.string.cancel_order_trip));
        } else if (type == 2) {
            title_center.setText(getString(R.string.cancel_order_trip));
            tvCancelBtn.setText(getString(R.string.cancel_order_trip));
        } else if (type == 3) {
            title_center.setText(getString(R.string.cancel_order));
            tvCancelBtn.setText(getString(R.string.cancel_order));
        } else if (type == 4) {
            title_center.setText(getString(R.string.cancel_order));
            tvCancelBtn.setText(getString(R.string.cancel_order));
        }

        List<String> notes = dataBean.getNotes();
        // With no notes, neither the list nor the adapter is touched, so no rows are shown, not
        // even the other row.
        if (notes != null && notes.size() > 0) {
            list.clear();
            int positions = 0;
            for (String note : notes) {
                HitchingCancelOrderAdapter.CancelNoteBean cancelNoteBean = new HitchingCancelOrderAdapter.CancelNoteBean();
                cancelNoteBean.setNote(note);
                // The first note starts checked, so a reason is chosen by default. The other row
                // is always added last and unchecked, and nextCancelDuty relies on that when it
                // compares the index with size minus one.
                if (positions == 0) { // 默认第一个选中
                    cancelNoteBean.setChecked(true);
                } else {
                    cancelNoteBean.setChecked(false);
                }
                list.add(cancelNoteBean);
                positions++;
            }

            // 添加其他原因
            HitchingCancelOrderAdapter.CancelNoteBean cancelNoteBean = new HitchingCancelOrderAdapter.CancelNoteBean();
            cancelNoteBean.setNote(getString(R.string.other_reason));
            cancelNoteBean.setChecked(false);
            list.add(cancelNoteBean);
            hitchingCancelOrderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one label for flexBox. Each tap flips the label's selected state and adds its text to
     * chooseList or removes it. remove drops only the first equal string, so labels with the same
     * text share their entries.
     */
    private View createView(LayoutInflater inflater, QMUIFloatLayout root, String content) {
        View view = inflater.inflate(R.layout.cancel_reason_single_text, root, false);

        TextView textView = view.findViewById(R.id.tv_cancel_reason);
        textView.setText(content);

        view.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());

            if (v.isSelected()) {
                chooseList.add(content);
            } else {
                chooseList.remove(content);
            }
        });
        return view;
    }

    /**
     * 请求取消订单
     */
    private void requestCancelOrder() {
        // Takes the last order id stored in DBManager, not the id extra.
        long orderId = DBManager.getInstance().getLastOrderId();
        CancelOrderBean cancelOrderBean = new CancelOrderBean();

        // Stays 0 when no radio button is checked; otherwise it becomes 1, 2 or 3 through ints.
        int radioButtonIndex = 0;
        if (rgCancelContent.getCheckedRadioButtonId() == rbtnOne.getId()) {
            radioButtonIndex = ints[0];
        } else if (rgCancelContent.getCheckedRadioButtonId() == rbtnTwo.getId()) {
            radioButtonIndex = ints[1];
        } else if (rgCancelContent.getCheckedRadioButtonId() == rbtnThree.getId()) {
            radioButtonIndex = ints[2];
        }

        String otherStr;
        if (etInputOtherContent.getText() == null) {
            otherStr = null;
        } else {
            otherStr = etInputOtherContent.getText().toString().trim();
        }

        cancelOrderBean.setOrder_id(orderId);
        cancelOrderBean.setCancel_type(radioButtonIndex);
        // The reason is set only when the trimmed text is non-empty, so blank input leaves it
        // unset.
        if (!TextUtils.isEmpty(otherStr)) {
            cancelOrderBean.setCancel_reason(otherStr);
        }
        // Both callbacks in cancelOrderBackCall dismiss this progress, on failure as well as on a
        // response.
        showProgress();
        RequestManager.getInstance().cancelOrder(cancelOrderBean, cancelOrderBackCall);
    }

    /**
     * On a success status it posts GoBackHomeBean(true), shows the server message and finishes.
     * Any other status only shows the message.
     */
    OkCallBack cancelOrderBackCall = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int code, String response) {
            dismissProgress();
            if (TextUtils.isEmpty(response)) return;
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                EventBus.getDefault().post(new GoBackHomeBean(true));

                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                finishActivity();
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

}
