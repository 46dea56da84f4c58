/*
 * Shows the outcome of a help-activation red packet. A boolean extra picks a success or failure
 * background, text colour and default message, and a non-empty message extra replaces that
 * default. All setup runs in initView after ButterKnife binds the two views; initData does
 * nothing.
 */
package com.tellanex.dache.redmodule;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;

/**
 *助力试用领取红包成功与失败
 */
public class HelpActivateRedActivity extends BasePrimeActivity {
    //成功失败标志位
    public static final String HELP_ACTIVATE_RED = "helpActivateRed";
    //消息
    public static final String HELP_MSG_RED = "helpMsg";


    @BindView(R.id.rl_power_successful)
    RelativeLayout rlPowerSuccessful;
    @BindView(R.id.tv_help_activate)
    TextView tvHelpActivate;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_help_activate_red;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A missing flag reads as false, so an intent without it shows the failure state.
        boolean helpActivateRed = getIntent().getBooleanExtra(HELP_ACTIVATE_RED, false);
        String helpMsg = getIntent().getStringExtra(HELP_MSG_RED);
        if (helpActivateRed) {
            rlPowerSuccessful.setBackgroundResource(R.mipmap.background_power_success);
            // A null or empty message falls back to the built-in success string; the failure
            // branch below follows the same rule.
            if(TextUtils.isEmpty(helpMsg)){
                tvHelpActivate.setText(getString(R.string.power_success));
            }else{
                tvHelpActivate.setText(helpMsg);
            }
            tvHelpActivate.setTextColor(ContextCompat.getColor(this,R.color.aide_second_color_d5));
        } else {
            rlPowerSuccessful.setBackgroundResource(R.mipmap.background_power_failure);
            if(TextUtils.isEmpty(helpMsg)){
                tvHelpActivate.setText(getString(R.string.power_utilization));
            }else{
                tvHelpActivate.setText(helpMsg);
            }
            tvHelpActivate.setTextColor(ContextCompat.getColor(this,R.color.second_level_color));
        }
    }

    @Override
    protected void initData() {
    }
}
