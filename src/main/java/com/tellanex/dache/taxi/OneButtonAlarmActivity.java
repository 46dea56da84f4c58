/*
 * Emergency alarm screen that shows the last known address held by MyApplication and offers a
 * phone call and an SMS alert. Clicks on the close, call, location and SMS rows all arrive at
 * onViewClicked. The SMS path first checks SEND_SMS; if the permission is missing it requests it
 * with code 120, and onRequestPermissionsResult calls onSendMessage again once it is granted. The
 * message combines the plate of the last stored driver with the shared address and coordinates,
 * and is sent to a number taken from resources.
 */
package com.tellanex.dache.taxi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.DriverInfo;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

//一键报警
public class OneButtonAlarmActivity extends BaseActivity {

    @BindView(R.id.tv_current_loc)
    TextView tvCurrentLoc;
    @BindView(R.id.tv_alarm_sms)
    TextView tvAlarmSms;
    @BindView(R.id.tv_call_110)
    TextView tvCall110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_button_alarm);
        // Binding has to come before the font calls and initData, because both use the bound
        // fields.
        ButterKnife.bind(this);
        TypeFaceUtils.setTypeFaceMediumBlack(tvAlarmSms);
        TypeFaceUtils.setTypeFaceMediumBlack(tvCall110);
        initData();
    }

    @Override
    protected void initData() {
        String address = MyApplication.getInstance().address;
        // A null or empty address from the application object is shown as empty text.
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        tvCurrentLoc.setText(address);
    }

    @OnClick({R.id.iv_finish, R.id.ll_call_110, R.id.ll_current_loc, R.id.ll_sms_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finishActivity();
                break;
            // Tapping the location row does nothing beyond consuming the click.
            case R.id.ll_current_loc:
                break;
            case R.id.ll_call_110:
                onCall();
                break;
            case R.id.ll_sms_alarm:
                //发送短信
                onSendMessage();
                break;
        }
    }

    private void onCall() {
        String number = getString(R.string.call_phone_number_110);
        callPhone(number);
    }

    /**
     * 发送短信
     */
    private void onSendMessage() {
        // Without the permission nothing is sent on this call. The grant result comes back to
        // onRequestPermissionsResult under code 120, which runs this method again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            //获取不到需要手动打开,弹框询问
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.SEND_SMS}, 120);
        } else {
            //查询当前在活动订单的车牌号
            DriverInfo lastDriverInfo = DBManager.getInstance().getLastDriverInfo();
            String vehicle_no = "";
            // The plate falls back to an empty string when no driver is stored or the stored plate
            // is empty.
            if (lastDriverInfo != null && !TextUtils.isEmpty(lastDriverInfo.getVehicle_no())) {
                vehicle_no = lastDriverInfo.getVehicle_no();
            }
            String address = MyApplication.getInstance().address;
            // The coordinates are read as stored, with no check that a location fix exists.
            double currLat = MyApplication.getInstance().currLat;
            double currLng = MyApplication.getInstance().currLng;
            if (TextUtils.isEmpty(address)) {
                address = "";
            }
            String content = getString(R.string.text_110_contact_content);
            String number = getString(R.string.send_sms_12110);
            // The values are passed in the order plate, address, latitude, longitude.
            // String.valueOf turns 31.2304 into "31.2304", so each coordinate keeps its full
            // double text.
            String format = String.format(content, vehicle_no, address, String.valueOf(currLat), String.valueOf(currLng));
            SmsManager smsManager = SmsManager.getDefault();
            // divideMessage splits text too long for one SMS into parts; a short message gives a
            // list with one element. sendMultipartTextMessage then sends the parts together as one
            // message.
            ArrayList<String> stringList = smsManager.divideMessage(format);
            // The sent and delivery intents are null, so no result is reported. The toast below
            // therefore appears whether or not delivery succeeds.
            smsManager.sendMultipartTextMessage(number, null, stringList, null, null);
            MyUtils.showToast(getCurrContext(), getString(R.string.send_sms_12110_to));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Codes 108 and 109 are handled the same way: if CALL_PHONE is granted, onCall runs
            // again.
            case 108:
                // Only the first entry of the result is checked. An empty result, as when the
                // request is interrupted, does nothing.
                if (grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取了权限,拨打电话
                    onCall();
                }
                break;
            case 109:
                if (grantResults.length > 0 && Manifest.permission.CALL_PHONE.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取了权限,拨打电话
                    onCall();
                }
                break;
            case 120:
                if (grantResults.length > 0 && Manifest.permission.SEND_SMS.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取了权限,发送短信
                    onSendMessage();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
