/*
 * Lets a merchant set up, open and close one of two free-fare campaigns: a spend rebate built from
 * up to five amount/percent rules, or a fare reimbursement that is either unlimited or capped.
 * initData reads the merchant id, an open flag and any existing FreeFareBean from the Intent to
 * draw the current state. The user picks a mode (openWhich), edits rules or the cap in a bottom
 * dialog, and picks an end time that arrives as a ChooseTimeBean over EventBus. openSwitch asks
 * for confirmation, then openFreeCar or closeFreeCar sends the request; their callbacks update
 * isOpen, redraw the screen and post ToOpenEvent. Fields such as openWhich, isOpen, isFull, list,
 * recoupBean and time carry state between these steps.
 */
package com.tellanex.dache.businessmodule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.RulesAdapter;
import com.tellanex.dache.beans.BusinessCenterBean;
import com.tellanex.dache.beans.ChooseTimeBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.fragments.ReserveTimePicker;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.ToOpenEvent;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.InputMoney;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeCarBackActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.rl_over_time)
    RelativeLayout rlOverTime;
    @BindView(R.id.tv_consumer_rebates)
    TextView tvConsumerRebates;
    @BindView(R.id.tv_car_pay)
    TextView tvCarPay;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_over_time)
    TextView tvOverTime;
    @BindView(R.id.ry_add_rules)
    RecyclerView ryAddRules;
    @BindView(R.id.rl_rebate_add_back)
    RelativeLayout rlRebateAddBack;
    @BindView(R.id.tv_add_rule_back)
    TextView tvAddRuleBack;
    @BindView(R.id.tv_add_content_car)
    TextView tvAddContentCar;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_add_content)
    TextView tvAddContent;
    @BindView(R.id.ll_customer_service)
    LinearLayout llCustomerService;
    /**
     * 1 means rebate mode and 2 means reimbursement mode; it decides the dialog texts, the request
     * payload and which views change after a successful open.
     */
    private int openWhich = 1;
    /**
     * Rebuilt on each openSwitch call.
     */
    private AlertDialog.Builder builder;
    /**
     * Holds the most recent Dialog built by either dialogStateChange overload; their confirm and
     * close handlers dismiss it through this field.
     */
    private Dialog dialog;
    /**
     * etLeft, etRight, confim and tvRight are views of the latest rule/cap dialog, reassigned on
     * every dialogStateChange(title, content, which) call; textWatcher and the setEt*Checked
     * helpers read them, so they are usable only after that dialog has been built.
     */
    private EditText etLeft;
    private EditText etRight;
    private TextView confim, tvRight;
    private String leftContent;
    private String rightContent;
    /**
     * Read by the cap dialog's confirm handler: false (set by tapping tvRight) saves full
     * reimbursement, true (set when etLeft gets focus) saves the typed cap.
     */
    private boolean isFull = true;
    /**
     * True while a campaign is active, set by initData or a successful open and cleared by a
     * successful close; openSwitch uses it to choose between closing and opening.
     */
    private boolean isOpen = false;
    /**
     * Intent extra keys read in initData: MERCHANT_ID holds an int, OPENED a FreeFareBean and
     * IS_OPEN an int flag.
     */
    public static final String MERCHANT_ID = "merchantId";
    public static final String OPENED = "opened";
    public static final String IS_OPEN = "isOpen";
    /**
     * -1 when the extra is missing; sent as merchant_store on open and as the id on close.
     */
    private int merchantId;
    /**
     * End time in epoch seconds from the picker event; it keeps its default of 0 until a time is
     * picked and is sent as until_at.
     */
    private long time;
    private String tag = "FreeCarBackActivity";
    /**
     * Formatted end time of an already open campaign, set in initData and shown by the no-argument
     * dialogStateChange.
     */
    private String closeStr;


    /**
     * Attached to both inputs of every rule/cap dialog, so any edit re-evaluates whether the
     * confirm button is enabled.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkClickable(confim, etLeft, etRight);
        }
    };


    /**
     * Only an IS_OPEN value of 1 means a campaign is running; every other value, including the -1
     * default, falls to the default branch, which only loads saved rebate rules for editing.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            merchantId = intent.getIntExtra(MERCHANT_ID, -1);
            int isOpenFree = intent.getIntExtra(IS_OPEN, -1);
            Log.e(tag, "isOpenFree:" + isOpenFree);
            BusinessCenterBean.MerchantBean.FreeFareBean freeFareBean = (BusinessCenterBean.MerchantBean.FreeFareBean) intent.getSerializableExtra(OPENED);
            switch (isOpenFree) {
                case 1:
                    Logger.d("freeFareBean=" + freeFareBean);
                    if (freeFareBean != null) {
                        Logger.d("getRebate=" + freeFareBean.getRebate());
                        long time = System.currentTimeMillis();
                        // until_at arrives in seconds; multiplying by 1000 gives the milliseconds
                        // that getTime and Date expect.
                        long close = freeFareBean.getUntil_at() * 1000;
                        closeStr = getTime(close);
                        Logger.d("time: " + time + "\n close:" + close + "\n" + closeStr);
                        if (!TextUtils.isEmpty(closeStr)) {
                            tvOverTime.setText(closeStr);
                        } else {
                            tvOverTime.setText("");
                        }
                        // Disabling the end-time row stops the picker from opening while the
                        // campaign runs.
                        rlOverTime.setEnabled(false);
                        // free_type 1 draws the rebate layout and 2 the reimbursement layout; any
                        // other value keeps the default layout while the end time stays shown and
                        // locked.
                        switch (freeFareBean.getFree_type()) {
                            case 1:
                                Logger.d("返利");
                                tvSwitch.setVisibility(View.GONE);
                                llCustomerService.setVisibility(View.VISIBLE);
                                isOpen = true;
                                // list is the same object the adapter was built with in initRey,
                                // so rules added here are the ones later removed or sent.
                                list.addAll(freeFareBean.getRebate());
                                adapter.setNewData(list);
                                tvCarPay.setVisibility(View.GONE);
                                // With tvCarPay gone, these rules move the rebate button to the
                                // parent's right edge.
                                RelativeLayout.LayoutParams paramsRebate = (RelativeLayout.LayoutParams) tvConsumerRebates.getLayoutParams();
                                paramsRebate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                paramsRebate.addRule(RelativeLayout.LEFT_OF, R.id.tv_consumer_rebates);
                                tvConsumerRebates.setLayoutParams(paramsRebate);
                                rlRebateAddBack.setVisibility(View.GONE);

                                break;
                            case 2:
                                Logger.d("报销");
                                tvAddContentCar.setVisibility(View.VISIBLE);
                                // A full_recoup of "1" means no cap; otherwise suffice_cash is in
                                // hundredths, and integer division drops the remainder, e.g.
                                // "2550" gives "25".
                                if (freeFareBean.getRecoup().getFull_recoup().equals("1")) {
                                    tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                                    tvAddContentCar.setText("全额报销行程费,不限额度!");
                                } else {
                                    String content = String.valueOf(Integer.parseInt(freeFareBean.getRecoup().getSuffice_cash()) / 100);
                                    tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                                    tvAddContentCar.setText("全额报销行程费，最高" + content + "元！");
                                }
                                tvSwitch.setVisibility(View.GONE);
                                llCustomerService.setVisibility(View.VISIBLE);
                                isOpen = true;
                                // Setting the mode here makes later close dialogs and payloads
                                // refer to reimbursement.
                                openWhich = 2;
                                tvCarPay.setTextColor(getResources().getColor(R.color.white));
                                tvCarPay.setBackground(getResources().getDrawable(R.drawable.shape_aide_12dp));
                                tvConsumerRebates.setVisibility(View.GONE);
                                tvAddContent.setVisibility(View.GONE);
                                tvAddRuleBack.setVisibility(View.GONE);
                                break;
                        }
                    }
                    break;
                default:
                    // Saved rules are shown with the adapter set to setVisble(true), the same
                    // setting used before the rule dialog opens.
                    if (freeFareBean != null&&freeFareBean.getRebate()!=null) {
                        Logger.d("initData: "+freeFareBean.getRebate().size());
                        adapter.setVisble(true);
                        list.addAll(freeFareBean.getRebate());
                        adapter.setNewData(list);
                    }
                    break;
            }
        }
    }

    /**
     * Formats epoch milliseconds in the device's default time zone; its pattern differs from the
     * one dateToLong parses, so its output cannot be fed back into dateToLong.
     */
    public String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * Created in initRey over list; null before that call.
     */
    private RulesAdapter adapter;

    /**
     * Handles the postOpenFree reply: a network failure is only logged, a reply with a failed
     * status only shows the server message, and a successful one switches the screen to the open
     * state.
     */
    private OkCallBack freeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e(tag, "onFailure--: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            Log.e(tag, "onResponse--: " + response);
            // A null body changes nothing on screen.
            if (response != null) {
                boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (ret) {
                    // Switching the adapter to setVisble(false) after opening is the reverse of
                    // the setVisble(true) used while editing rules.
                    if (adapter != null) {
                        adapter.setVisble(false);
                    }
                    tvSwitch.setVisibility(View.GONE);
                    llCustomerService.setVisibility(View.VISIBLE);
                    isOpen = true;
                    rlOverTime.setEnabled(false);
                    // Mirrors the layout initData draws for an open campaign of the same mode, so
                    // a newly opened campaign looks like a reloaded one.
                    switch (openWhich) {
                        case 1:
                            tvCarPay.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams paramsRebate = (RelativeLayout.LayoutParams) tvConsumerRebates.getLayoutParams();
                            paramsRebate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            paramsRebate.addRule(RelativeLayout.LEFT_OF, R.id.tv_consumer_rebates);
                            tvConsumerRebates.setLayoutParams(paramsRebate);
                            rlRebateAddBack.setVisibility(View.GONE);

                            break;
                        case 2:
                            tvConsumerRebates.setVisibility(View.GONE);
                            tvAddRuleBack.setVisibility(View.GONE);
                            break;
                    }
                    setPromptContent(msg);
                    // Lets other subscribers learn that a campaign was opened.
                    EventBus.getDefault().post(new ToOpenEvent(true));
                } else {
                    setPromptContent(msg);
                }
            }
        }
    };


    /**
     * Order matters: views are bound first, EventBus is registered before the picker can post a
     * time, and initRey must run before initData because initData calls adapter.setNewData on the
     * adapter initRey creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_car);
        ButterKnife.bind(this);
        setStatusBarTextColor(false);
        EventBus.getDefault().register(this);
        initRey();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so no ChooseTimeBean reaches this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Title view of the most recent openSwitch dialog.
     */
    private TextView tvTitle;

    @OnClick({R.id.title_left, R.id.tv_consumer_rebates, R.id.tv_car_pay, R.id.tv_rule, R.id.tv_add_rule_back, R.id.tv_switch, R.id.tv_close, R.id.rl_over_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // The caller receives RESULT_OK before the activity is handed to
                // MyApplication.removeActivity.
                setResult(RESULT_OK);
                MyApplication.getInstance().removeActivity(this);
                break;
            case R.id.tv_consumer_rebates:
                // Rebate tab: shows the rule list and its five-item hint, and swaps the
                // highlighted button styles.
                openWhich = 1;
                tvAddRuleBack.setText("添加规则项");
                ryAddRules.setVisibility(View.VISIBLE);
                tvAddContent.setVisibility(View.VISIBLE);
                tvAddContentCar.setVisibility(View.GONE);
                tvAddContent.setText("* 最高可添加5项");
                tvCarPay.setTextColor(getResources().getColor(R.color.secondary_color));
                tvCarPay.setBackground(getResources().getDrawable(R.drawable.shape_gray_12dp_border_1dp));
                tvConsumerRebates.setTextColor(getResources().getColor(R.color.white));
                tvConsumerRebates.setBackground(getResources().getDrawable(R.drawable.shape_aide_12dp));
                break;
            case R.id.tv_car_pay:
                // Reimbursement tab: hides the rule list, shows the cap text and swaps the
                // highlighted button styles.
                openWhich = 2;
                tvAddRuleBack.setText("编辑限额");
                ryAddRules.setVisibility(View.GONE);
                tvAddContent.setVisibility(View.GONE);
                tvAddContentCar.setVisibility(View.VISIBLE);
                tvCarPay.setTextColor(getResources().getColor(R.color.white));
                tvCarPay.setBackground(getResources().getDrawable(R.drawable.shape_aide_12dp));
                tvConsumerRebates.setTextColor(getResources().getColor(R.color.secondary_color));
                tvConsumerRebates.setBackground(getResources().getDrawable(R.drawable.shape_gray_12dp_border_1dp));
                break;
            case R.id.tv_rule:
                // The rule page URL comes from SystemHttpUtils; a missing bean or an empty URL
                // shows a toast instead of opening WebActivity.
                HttpUrlBean.StaticBean currencyBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (currencyBean != null) {
                    String base_url = currencyBean.getRebate_rule();
                    if (base_url != null && !TextUtils.isEmpty(base_url)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("urlPara", base_url);
                        startActivity(intent);
                    } else {
                        MyUtils.showToast(this, "信息异常,请稍后再试");
                    }
                } else {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                }
                break;
            case R.id.tv_add_rule_back:
                // The adapter is put into its editing state before the dialog opens.
                if (adapter != null) {
                    adapter.setVisble(true);
                }
                if (openWhich == 1)
                    dialogStateChange("消费返利规则项",
                            "例如：消费满“消费额度100”返利“返利比例5%”",
                            openWhich);
                else
                    dialogStateChange("车费报销限额",
                            "选择不限额度，即为全额报销，请根据需求选择额度", openWhich);
                break;
            case R.id.tv_close:
                // The close button opens the confirm dialog directly, without the end-time check
                // that tv_switch does.
                openSwitch();
                break;
            case R.id.tv_switch:
                // An end time must be picked first: the label keeps this text until
                // onEventMainThred replaces it with the picked time.
                if (tvOverTime.getText().equals("未选择")) {
                    MyUtils.showToast(this, getString(R.string.choose_over_time));
                } else {
                    openSwitch();
                }
                break;
            case R.id.rl_over_time:
                // The picked time comes back as a ChooseTimeBean event handled by
                // onEventMainThred, not as a return value.
                ReserveTimePicker first = ReserveTimePicker.newInstance("", null, "over");
                first.show(getSupportFragmentManager(), first.getClass().getSimpleName());
                break;
        }
    }

    /**
     * 开通或关闭开关
     */
    private void openSwitch() {
        // Builds the confirm dialog: when isOpen is true the texts ask to close the current mode's
        // campaign, otherwise only the title changes, to opening it.
        View view = View.inflate(this, R.layout.dialog_freecarback_activity, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        builder = new AlertDialog.Builder(this);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_continue);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_confirm);
        TextView dialogContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        builder.setView(view);
        builder.setCancelable(true);
        // This local dialog shadows the field, so its cancel and confirm buttons act on this
        // dialog and not on the rule dialog.
        AlertDialog dialog = builder.create();
        if (isOpen) {
            if (openWhich == 1) {
                tvTitle.setText("关闭消费返利活动");
                dialogContent.setText("确认要关闭当前消费返利活动?");
                tvCancle.setText("取消");
            } else {

                tvTitle.setText("关闭车费报销活动");
                dialogContent.setText("确认关闭当前车费报销活动?");
                tvCancle.setText("取消");
            }
        } else {
            if (openWhich == 1)
                tvTitle.setText("开启消费返利活动");
            else tvTitle.setText("开启车费报销活动");
        }
        dialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpen is read at tap time; the screen changes later in freeCallBack or
                // closeCallBack, after the reply arrives.
                if (isOpen)
                    closeFreeCar();
                else
                    openFreeCar();
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Runs on the main thread because it touches views; a null or empty time is ignored and leaves
     * this.time unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseTimeBean chooseTimeBean) {
        String time = chooseTimeBean.getTime();
        Log.e("time", "onEventMainThred: " + time);
        if (time != null && !time.equals("")) {
            // The switch button gets the dark background once an end time exists.
            tvSwitch.setBackground(getResources().getDrawable(R.drawable.shape_black_3dp));
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // A string dateToLong cannot parse gives 0 both here and below, so the year is bumped
            // and this.time ends at 0 while the label still shows the picker text.
            if (dateToLong(year + "年" + time) < calendar.getTimeInMillis()) {
                year++;
            }
            time = year + "年" + time;
            // The picker text has no year, so the current year, or the next one when the time has
            // already passed this year, is prefixed to match the dateToLong pattern. Dividing by
            // 1000 gives seconds, the unit until_at is sent in.
            this.time = dateToLong(time) / 1000;
            // The label shows the picker text without the added year.
            tvOverTime.setText(chooseTimeBean.getTime());
        }

    }

    /**
     * Parses text of the form year, month, day, hour, minute in the device's default time zone
     * into epoch milliseconds; any parse exception, including one for null input, yields 0.
     */
    public static long dateToLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH点mm分");
        long l;
        try {
            Date d = format.parse(time);
            l = d.getTime();
        } catch (Exception e) {
            l = 0;
        }
        return l;
    }

    /**
     * 规则项、额度设置弹框
     */
    private void dialogStateChange(String title, String content, int openWhich) {
        // Mode 1 shows two inputs for a spend amount and a percent; mode 2 shows an amount input
        // plus tvRight as the no-cap choice; the views are stored in fields for the shared
        // helpers.
        View view = View.inflate(this, R.layout.dialog_comment_freecarback, null);
        // Stored in the field so the confirm handler below can dismiss it.
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.scale_dialog_animation);
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        confim = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_dialog_content);
        tvRight = (TextView) view.findViewById(R.id.tv_right_limit);
        etLeft = view.findViewById(R.id.et_left);
        // Only the amount input gets InputMoney.afterDotTwo; the percent input has no such filter.
        InputMoney.afterDotTwo(etLeft);
        etRight = view.findViewById(R.id.et_right);
        tvTitle.setText(title);
        tvContent.setText(content);
        if (openWhich == 1) {
            etLeft.setHint("消费额度");
            etRight.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
        } else {
            etLeft.setHint("报销额度");
            tvRight.setVisibility(View.VISIBLE);
            etRight.setVisibility(View.GONE);
        }
        // Showing before wiring the listeners is allowed because they act only on later user
        // input.
        dialog.show();

        etRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEtRightChecked();
            }
        });
        etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEtRightChecked();
                }
            }
        });
        // Clicking or focusing etLeft runs setEtLeftChecked, which disables confirm and sets
        // isFull back to true, so textWatcher must re-enable confirm once text is typed.
        etLeft.setOnClickListener(v -> {
            setEtLeftChecked();
        });
        etLeft.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    setEtLeftChecked();
                }
            }
        });
        // The same watcher object is added to the new inputs each time this dialog is built.
        etLeft.addTextChangedListener(textWatcher);
        etRight.addTextChangedListener(textWatcher);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing etLeft fires textWatcher, which disables confirm because etLeft is then
                // empty and visible; the later lines re-enable it, so they must stay after this
                // call.
                etLeft.setText("");
                etLeft.clearFocus();
                QMUIKeyboardHelper.hideKeyboard(etLeft);
                tvRight.setFocusable(true);
                tvRight.setFocusableInTouchMode(true);
                tvRight.requestFocus();
                etLeft.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
                etLeft.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
                tvRight.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
                tvRight.setTextColor(getResources().getColor(R.color.aide_second_color));
                isFull = false;
                confim.setEnabled(true);
                confim.setTextColor(getResources().getColor(R.color.aide_second_color));

            }
        });
        // openWhich here is the method parameter captured when the dialog was built, not the
        // field, so a tab switch while the dialog is open does not change what confirm saves.
        confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openWhich == 1) {
                    // Five rules at most: adding is allowed only while the list holds fewer than
                    // five.
                    if (list.size() < 5) {
                        leftContent = etLeft.getText().toString();
                        rightContent = etRight.getText().toString();
                        BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean bean = new BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean();
                        // The amount is stored in hundredths, rounded: "12.5" becomes "1250"; the
                        // percent is stored as typed.
                        bean.setSuffice_cash(String.valueOf(Math.round(Double.parseDouble(leftContent) * 100)));
                        bean.setDiscount_percent(rightContent);
                        list.add(bean);
                        adapter.setNewData(list);
                    } else {
                        Toast.makeText(FreeCarBackActivity.this, "最多同时存在5项优惠规则", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // isFull false means tvRight was picked: save full reimbursement with a zero
                    // amount and reset isFull for the next dialog.
                    if (!isFull) {
                        isFull = true;
                        tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                        tvAddContentCar.setText("全额报销行程费,不限额度!");
                        recoupBean.setFull_recoup("1");
                        recoupBean.setSuffice_cash("0");
                    } else {
                        leftContent = etLeft.getText().toString();
                        // A zero cap shows a toast and returns before the dismiss below, so the
                        // dialog stays open for correction.
                        if (Double.parseDouble(leftContent) == 0) {
                            MyUtils.showToast(FreeCarBackActivity.this, "报销额度不能低于0元");
                            return;
                        }
                        tvAddContentCar.setTextColor(getResources().getColor(R.color.main_title_color));
                        tvAddContentCar.setText("全额报销行程费，最高" + leftContent + "元！");
                        recoupBean.setFull_recoup("0");
                        // The cap is stored in hundredths, rounded: "30" becomes "3000".
                        String cash = String.valueOf(Math.round(Double.parseDouble(leftContent) * 100));
                        recoupBean.setSuffice_cash(cash);
                    }

                }
                // Reached after every branch except the zero-cap return, so the dialog also closes
                // when the five-rule toast is shown.
                if (dialog != null)
                    dialog.dismiss();
            }

        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QMUIKeyboardHelper.hideKeyboard(etLeft);
                dialog.cancel();
            }
        });
        // After a one-second delay, etLeft takes focus and the keyboard is requested; that focus
        // also runs setEtLeftChecked, so the dialog starts with confirm disabled and isFull true.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                etLeft.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) etLeft.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etLeft, 0);
            }
        }, 1000);
    }

    /**
     * 超时活动提示
     */
    private void dialogStateChange() {
        // Centered notice that shows the end time stored in closeStr with a single button that
        // dismisses it.
        View view = View.inflate(this, R.layout.dialog_acticity_no_over, null);
        dialog = new Dialog(this, R.style.Theme_Light_Dialog);
        // Touching outside does not close this notice, but the back key does because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_window);
        window.setContentView(view);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_over_time);
        tvTime.setText("活动结束时间为:\n" + closeStr);
        TextView tvCancle = (TextView) view.findViewById(R.id.tv_i_know);
        dialog.show();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    /**
     * Highlights the amount input, greys the other input and tvRight, and makes tvRight
     * unfocusable so focus cannot move to it; confirm waits for textWatcher to be enabled again.
     */
    private void setEtLeftChecked() {
        etLeft.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
        etLeft.setHintTextColor(getResources().getColor(R.color.aide_second_color));
        etRight.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
        etRight.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
        tvRight.setFocusable(false);
        tvRight.setFocusableInTouchMode(false);
        tvRight.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
        tvRight.setTextColor(getResources().getColor(R.color.hint_to_choose));
        confim.setEnabled(false);
        confim.setTextColor(getResources().getColor(R.color.hint_to_choose));
        isFull = true;
    }

    /**
     * Only swaps the highlight; unlike setEtLeftChecked it leaves confirm, isFull and tvRight
     * untouched.
     */
    private void setEtRightChecked() {
        etLeft.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp_border_1dp));
        etLeft.setHintTextColor(getResources().getColor(R.color.hint_to_choose));
        etRight.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_border_1dp));
        etRight.setHintTextColor(getResources().getColor(R.color.aide_second_color));

    }

    /**
     * Rebate rules shared by reference with the adapter: the rule dialog appends, a row child
     * click removes and openFreeCar serializes the whole list.
     */
    private List<BusinessCenterBean.MerchantBean.FreeFareBean.RebateBean> list = new ArrayList<>();

    /**
     * A click on any child view of a row removes that row's rule, using its position in list.
     */
    private void initRey() {
        ryAddRules.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RulesAdapter(R.layout.item_freecarback_rules, list, this);
        ryAddRules.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int which) {
                list.remove(which);
                adapter.setNewData(list);

            }
        });
    }

    /**
     * Reimbursement settings written by the cap dialog's confirm handler and serialized by
     * openFreeCar; it starts as a fresh bean.
     */
    private BusinessCenterBean.MerchantBean.FreeFareBean.RecoupBean recoupBean = new BusinessCenterBean.MerchantBean.FreeFareBean.RecoupBean();

    /**
     * Enables confirm only when every visible input is non-empty; GONE inputs are skipped, so mode
     * 2 checks only etLeft. Example: in mode 1 with the amount "100" and an empty percent, confirm
     * stays disabled.
     */
    private void checkClickable(TextView tv, EditText etLeft, EditText etRight) {
        if ((etLeft.getVisibility() != View.GONE && TextUtils.isEmpty(etLeft.getText().toString()) || ((etRight.getVisibility() != View.GONE && TextUtils.isEmpty(etRight.getText().toString()))))) {
            tv.setEnabled(false);
            tv.setTextColor(getResources().getColor(R.color.hint_to_choose));
        } else {
            tv.setEnabled(true);
            tv.setTextColor(getResources().getColor(R.color.aide_second_color));
        }
    }

    /**
     * 开通车费报销或消费返利
     */
    private void openFreeCar() {
        // until_at carries this.time in seconds, which is 0 if no time was picked.
        Map<String, Object> params = new HashMap<>();
        params.put("merchant_store", merchantId);
        params.put("until_at", time);
        if (openWhich == 1) {
            // The rebate mode needs at least one rule before any request is sent.
            if (list.size() <= 0) {
                MyUtils.showToast(FreeCarBackActivity.this, getString(R.string.at_least_one));
                return;
            } else {
                params.put("rebate", JSONAnalysis.gsonToString(list));
                RequestManager.getInstance().postOpenFree(params, freeCallBack);
            }
        } else {
            // The reimbursement text leaves its prompt text only after initData or the cap dialog
            // sets it, so this check requires a saved cap or no-cap choice.
            if (recoupBean != null && !tvAddContentCar.getText().equals("选择报销额度")) {
                params.put("recoup", JSONAnalysis.gsonToString(recoupBean));
                RequestManager.getInstance().postOpenFree(params, freeCallBack);
            } else {
                MyUtils.showToast(FreeCarBackActivity.this, getString(R.string.not_has_recoup));
                return;
            }
        }

    }

    /**
     * 关闭车费报销或消费返利
     */
    private void closeFreeCar() {
        // Closing sends only the merchant id; the screen changes only when closeCallBack gets a
        // successful reply.
        RequestManager.getInstance().getCloseFree(merchantId, closeCallBack);
    }

    /**
     * A network failure is only logged; a successful reply resets the switch icon, clears isOpen,
     * posts ToOpenEvent(false) and finishes the screen through finishActivity.
     */
    private OkCallBack closeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e(tag, "onFailure--close: " + e);
        }

        @Override
        public void onResponse(int id, String response) {

            Log.e(tag, "onResponse--close: " + response);
            if (response != null) {
                boolean ret = JSONAnalysis.getInstance().isStatusRet(response);
                String msg = JSONAnalysis.getInstance().getMsg(response);
                if (ret) {
                    tvSwitch.setBackground(getResources().getDrawable(R.mipmap.icon_switch_close));
                    isOpen = false;
                    setPromptContent(msg);
                    EventBus.getDefault().post(new ToOpenEvent(false));
                    finishActivity();
                } else {
                    setPromptContent(msg);
                }
            }
        }
    };
}
