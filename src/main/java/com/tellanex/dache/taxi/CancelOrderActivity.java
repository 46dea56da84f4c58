/*
 * Lets the user pick a reason and cancel the order through the server. On creation the screen
 * fetches the cancel page info and shows its warning. It shows one radio button for each reason of
 * type 1, 2 or 3 in the response, and turns the phrases of type 3 into tappable chips in the float
 * layout. Tapped chips collect in chooseList. The cancel button is enabled only once those chips
 * exist, and it sends the checked type, the chips and the typed text as a CancelOrderBean. A
 * successful reply posts a GoBackHomeBean on EventBus and finishes the screen.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.GoBackHomeBean;
import com.tellanex.dache.beans.request.CancelOrderBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CancelPageInfoBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView title_left;
    @BindView(R.id.tv_title)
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

    /**
     * Reason type codes sent as cancel_type and matched against ReasonsBean.getType(). Through
     * ints, index 0, 1 and 2 map to rbtnOne, rbtnTwo and rbtnThree.
     */
    private static final int WHY_CONSENSUS = 1;
    private static final int WHY_DRIVER_CONSISTENT = 2;
    private static final int WHY_HIS_REASON = 3;
    int[] ints = {WHY_CONSENSUS,WHY_DRIVER_CONSISTENT,WHY_HIS_REASON};
    /**
     * Texts of the chips that are selected now, in tap order. initData replaces this list with a
     * new empty one.
     */
    private List<String> chooseList = new ArrayList<>();
    /**
     * initData overwrites this with the "orderId" intent extra, which getStringExtra returns as
     * null when the extra is absent.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        // Binding must come after setContentView, so that the views exist, and before initData,
        // which uses them.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initData() {
        // Resets the screen before the fetch: it clears the chips, the typed text and chooseList,
        // wires the three click targets, and leaves the cancel button unclickable with the gray
        // background until requestCancelInfo builds chips.
        setStatusBarTextColor(false);
        orderId = getIntent().getStringExtra("orderId");
        flexBox.removeAllViews();
        etInputOtherContent.setText("");
        chooseList = new ArrayList<>();

        title_center.setText(getString(R.string.cancel_order));
        title_right.setText(getString(R.string.cancel_order_rules));
        title_right.setVisibility(View.VISIBLE);

        title_left.setOnClickListener(onclick);
        title_right.setOnClickListener(onclick);
        tvCancelBtn.setOnClickListener(onclick);

        tvCancelBtn.setClickable(false);
        tvCancelBtn.setBackgroundResource(R.drawable.bg_color_ff21232e_gray);
        requestCancelInfo();
    }

    /**
     * Empty replies, and replies that isStatusRet rejects, are ignored. The radios then keep their
     * layout state and the cancel button stays disabled.
     */
    private void requestCancelInfo() {
        RequestManager.getInstance().cancelOrderFrom(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                Log.e("CancelOrderActivity", "cancelOrderFrom:onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(int id, String response) {
                Log.e("CancelOrderActivity", "cancelOrderFrom:onFailure: " + response);
                if (TextUtils.isEmpty(response)) return;
                boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
                if (statusRet) {
                    // The reply is parsed into CancelPageInfoBean with a TypeToken. A null bean or
                    // null data stops here, leaving the button disabled.
                    CancelPageInfoBean cancelPageInfoBean = new Gson().fromJson(response,
                            new TypeToken<CancelPageInfoBean>() {
                            }.getType());
                    if (cancelPageInfoBean == null) return;
                    if (cancelPageInfoBean.getData() == null) return;
                    CancelPageInfoBean.DataBean data = cancelPageInfoBean.getData();
                    String warning = data.getWarning();
                    tvCancelRules.setText(warning);
                    List<CancelPageInfoBean.DataBean.ReasonsBean> reasonsBeans = data.getReasons();
                    CancelPageInfoBean.DataBean.ReasonsBean reasonsBean1 = null;
                    CancelPageInfoBean.DataBean.ReasonsBean reasonsBean2 = null;
                    CancelPageInfoBean.DataBean.ReasonsBean reasonsBean3 = null;
                    for (int i : ints) {
                        Iterator<CancelPageInfoBean.DataBean.ReasonsBean> iterator = reasonsBeans.iterator();
                        while (iterator.hasNext()) {
                            int type = iterator.next().getType();
                            if (type == i) break;
                        }
                    }
                    boolean isHaveType1 = false;
                    boolean isHaveType2 = false;
                    boolean isHaveType3 = false;
                    // One pass puts each reason into its slot by type. If the same type comes
                    // twice, the later entry wins because each match overwrites the slot. Types
                    // other than 1, 2 and 3 are dropped.
                    for (CancelPageInfoBean.DataBean.ReasonsBean reasonsBean : reasonsBeans) {
                        int type = reasonsBean.getType();
                        if (type == ints[0]) {
                            isHaveType1 = true;
                            reasonsBean1 = reasonsBean;
                            continue;
                        }
                        if (type == ints[1]) {
                            isHaveType2 = true;
                            reasonsBean2 = reasonsBean;
                            continue;
                        }
                        if (type == ints[2]) {
                            isHaveType3 = true;
                            reasonsBean3 = reasonsBean;
                        }
                    }
                    // A slot missing from the reply hides its radio button and clears its text.
                    // For slots two and three the matching divider (tvLineOne or tvLineTwo) is
                    // hidden as well.
                    if (isHaveType1) {
                        rbtnOne.setText(reasonsBean1.getText());
                        rbtnOne.setVisibility(View.VISIBLE);
                    } else {
                        rbtnOne.setText("");
                        rbtnOne.setVisibility(View.GONE);
                    }

                    if (isHaveType2) {
                        rbtnTwo.setText(reasonsBean2.getText());
                        rbtnTwo.setVisibility(View.VISIBLE);
                        tvLineOne.setVisibility(View.VISIBLE);
                    } else {
                        rbtnTwo.setText("");
                        rbtnTwo.setVisibility(View.GONE);
                        tvLineOne.setVisibility(View.GONE);
                    }

                    if (isHaveType3) {
                        rbtnThree.setText(reasonsBean3.getText());
                        rbtnThree.setVisibility(View.VISIBLE);
                        tvLineTwo.setVisibility(View.VISIBLE);
                    } else {
                        rbtnThree.setText("");
                        rbtnThree.setVisibility(View.GONE);
                        tvLineTwo.setVisibility(View.GONE);
                    }
                    // Chips come only from the phrases of type 3. Without that reason, or with an
                    // empty phrase list, rlOtherInfo is not made visible and the cancel button
                    // stays disabled.
                    if (reasonsBean3 == null) return;
                    List<String> phrases = reasonsBean3.getPhrases();
                    if (phrases == null || phrases.size() <= 0) return;
                    rlOtherInfo.setVisibility(View.VISIBLE);
                    // Every chip gets the dp_29 dimension as height and wraps its width. The same
                    // LayoutParams instance is passed to each addView.
                    int height = (int) ResUtils.getDimen(R.dimen.dp_29);
                    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
                    for (String s : phrases) {
                        View view = createView(LayoutInflater.from(getCurrContext()), flexBox, s);
                        flexBox.addView(view, layoutParams);
                    }
                    // This is the only place the button is enabled, after at least one chip has
                    // been added.
                    tvCancelBtn.setClickable(true);
                    tvCancelBtn.setBackgroundResource(R.drawable.bg_color_ff21232e);
                }
            }
        });
    }

    /**
     * One listener serves the three targets wired in initData. The back title removes this
     * activity through MyApplication, the rules title passes 4 to startStaticHttp, and the button
     * sends the cancel request.
     */
    private View.OnClickListener onclick = v -> {
        switch (v.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(CancelOrderActivity.this);
                break;
            case R.id.title_right:
                SystemHttpUtils.getInstance().startStaticHttp(getCurrContext(), 4);
                break;
            case R.id.tv_cancel_btn:
                requestCancelOrder();
                break;
        }
    };

    private View createView(LayoutInflater inflater, QMUIFloatLayout layout, String reason) {
        // The chip is inflated with attachToRoot false because the caller adds it with its own
        // LayoutParams.
        View readableView = inflater.inflate(R.layout.cancel_reason_single_text, layout, false);
        TextView tvCancelReason = readableView.findViewById(R.id.tv_cancel_reason);
        tvCancelReason.setText(reason);
        // Each tap flips the selected state and mirrors it in chooseList. For example, a first tap
        // on "A" adds "A" and a second tap removes it.
        readableView.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            if (v.isSelected()) {
                chooseList.add(reason);
            } else {
                chooseList.remove(reason);
            }
        });
        return readableView;
    }

    /**
     * Both paths dismiss the progress that requestCancelOrder shows. On success the event is
     * posted, the server message is shown and the screen finishes. On a rejected status only the
     * message is shown and the screen stays open for another try. A failure only dismisses the
     * progress.
     */
    OkCallBack cancelOrderBackCall = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            dismissProgress();
        }

        @Override
        public void onResponse(int id, String response) {
            dismissProgress();
            if (TextUtils.isEmpty(response)) return;
            boolean statusRet = JSONAnalysis.getInstance().isStatusRet(response);
            if (statusRet) {
                //发送刷新信息
                EventBus.getDefault().post(new GoBackHomeBean(true));
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                finishActivity();
            } else {
                JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
            }
        }
    };

    /**
     * Cancels the order id stored by DBManager. If no radio button is checked, cancelType stays 0.
     * The chosen phrases and the trimmed typed text, comma-joined, are sent only when non-empty.
     */
    private void requestCancelOrder(){
        long lastOrderId = DBManager.getInstance().getLastOrderId();
        CancelOrderBean cancelOrderBean = new CancelOrderBean();
        int cancelType = 0;
        String cancelReason = null;
        // getCheckedRadioButtonId returns -1 when nothing is checked, so then none of these
        // comparisons match.
        if (rgCancelContent.getCheckedRadioButtonId() == rbtnOne.getId()) {
            cancelType = ints[0];
        } else if (rgCancelContent.getCheckedRadioButtonId() == rbtnTwo.getId()) {
            cancelType = ints[1];
        } else if (rgCancelContent.getCheckedRadioButtonId() == rbtnThree.getId()) {
            cancelType = ints[2];
        }
        if (etInputOtherContent.getText() != null) {
            cancelReason = etInputOtherContent.getText().toString().trim();
        }
        if (!chooseList.isEmpty()) {
            // Example: chips "A" and "B" with typed "late" give "A,B,late". Chips alone give
            // "A,B". With no chips, the trimmed text is used by itself.
            cancelReason = TextUtils.join(",", chooseList) + (TextUtils.isEmpty(cancelReason) ? "" : "," + cancelReason);
        }
        cancelOrderBean.setOrder_id(lastOrderId);
        cancelOrderBean.setCancel_type(cancelType);
        if (!TextUtils.isEmpty(cancelReason)) cancelOrderBean.setCancel_reason(cancelReason);
        // Progress is shown right before the call, and cancelOrderBackCall dismisses it on either
        // outcome.
        showProgress();
        RequestManager.getInstance().cancelOrder(cancelOrderBean, cancelOrderBackCall);
    }

}
