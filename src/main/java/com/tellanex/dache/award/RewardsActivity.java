/*
 * Shows a rewards screen. onCreate sets the status bar text style, inflates the layout, binds the
 * title views through ButterKnife and puts the rewards string into the centre title. Tapping the
 * left title closes the screen.
 */
package com.tellanex.dache.award;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;

public class RewardsActivity extends BaseActivity {

    @BindView(R.id.title_center)
    TextView tvTitle;
    @BindView(R.id.title_left)
    TextView tvTitleLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_rewards);
        // The binding looks the views up in the window's decor view, so it must run after
        // setContentView. Otherwise tvTitle on the next line would not be found.
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.get_the_rewards));

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finishActivity();
    }
}
