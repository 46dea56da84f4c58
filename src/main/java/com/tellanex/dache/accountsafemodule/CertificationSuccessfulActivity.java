/*
 * Displays a verified identity taken from the "realNameData" extra: the name, a masked ID number
 * and a formatted effective date. The date appears only when an eight-character expiry value is
 * present. The back button passes this activity to MyApplication's removeActivity.
 */
package com.tellanex.dache.accountsafemodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.RealNameBean;
import com.tellanex.dache.utils.BaseActivity;

import java.io.Serializable;

/**
 * Describe:实名认证-已认证
 */
public class CertificationSuccessfulActivity extends BaseActivity implements FaceInfo {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private RealNameBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding because ButterKnife looks the views up in it.
        setContentView(R.layout.activity_real_name_successful);
        setStatusBarTextColor(false);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("realNameData");
        // A missing extra, or one of another type, leaves every view showing its layout text.
        if (serializable instanceof RealNameBean.DataBean) {
            data = (RealNameBean.DataBean) serializable;
            String id_name = data.getId_name();
            String id_number = data.getId_number();
            String id_census_end = data.getId_census_end();
            // Example: the 15-character value "ABCDEFGHIJKLMNO" becomes "ABC *** **** **** **NO",
            // while the 18-character branch takes the characters at indexes 16 and 17.
            if (id_number != null) {
                // A shorter number, such as the 15-character format, shows its first three and last
                // two characters around the same mask. An 18-character number shows its first three
                // and last two characters around a fixed mask. The name is set
                // only when the number is non-null.
                String number = id_number.length() >= 18
                        ? id_number.substring(0, 3) + " *** **** **** **" + id_number.substring(16, 18)// 此方法包前不包后
                        : id_number.substring(0, Math.min(3, id_number.length())) + " *** **** **** **"
                                + id_number.substring(Math.max(0, id_number.length() - 2));
                tvName.setText(id_name);
                tvAccountId.setText(number);
            }
            // A null or empty expiry clears the text, and a value of any length other than 8
            // leaves the layout text as it is.
            if (TextUtils.isEmpty(id_census_end)) {
                tvTime.setText("");
            } else if (id_census_end.length() == 8) {
                // The value is split into four year, two month and two day characters, so
                // "12345678" is shown as the label followed by "1234-56-78".
                String year = id_census_end.substring(0, 4);
                String month = id_census_end.substring(4, 6);
                String day = id_census_end.substring(6);
                StringBuilder date = new StringBuilder(getString(R.string.real_name_effective_date));
                date.append(year);
                date.append("-");
                date.append(month);
                date.append("-");
                date.append(day);
                tvTime.setText(date.toString());
            }
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        // Passes this activity to removeActivity rather than calling finish directly.
        MyApplication.getInstance().removeActivity(this);
    }


}
