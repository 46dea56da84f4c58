/*
 * Shows a screen whose shared title bar is filled in during onCreate: the centre text is set, the
 * right-hand label is made visible, and the left label is wired to an anonymous click listener.
 * The views are injected by ButterKnife.bind, so the field reads in onCreate must come after
 * setContentView and bind.
 */
package com.tellanex.dache.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;

public class NoPasswordPayActivity extends BaseActivity {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    /**
     * Dispatches on view id, and only title_left is handled. It passes this activity to the
     * application singleton's removeActivity rather than calling finish directly.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    //返回上一页
                    MyApplication.getInstance().removeActivity(NoPasswordPayActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_no_password_pay);
        ButterKnife.bind(this);
        titleLeft.setOnClickListener(onclick);
        titleCenter.setText("免密支付");
        titleRight.setText("支付说明");
        titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
