/*
 * Screen for entering a new nickname. The confirm button returns the typed text to the caller as
 * the "nickName" extra with RESULT_OK and closes the screen. The title's left button leaves
 * through MyApplication without setting a result. Both clicks arrive through the @OnClick handler.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;

public class ChangeNikeNameActivity extends BaseActivity {

    @BindView(R.id.title_left)
    ImageButton titleLeft;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.edit_input_name)
    EditText editInputName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
    }

    /**
     * Nothing to load; the input field starts empty.
     */
    @Override
    protected void initData() {

    }

    @OnClick({R.id.title_left, R.id.tv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                MyApplication.getInstance().removeActivity(ChangeNikeNameActivity.this);
                break;
            case R.id.tv_change:
                // The component set on this intent does not route the result; setResult delivers
                // it to whichever activity started this one.
                Intent intent = new Intent(ChangeNikeNameActivity.this, MineDataActivity.class);
                // An empty field still returns RESULT_OK, only without the nickName extra, so the
                // caller must handle that extra being absent.
                if (!TextUtils.isEmpty(editInputName.getText().toString())) {
                    intent.putExtra("nickName", editInputName.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
