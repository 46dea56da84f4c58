/*
 * Shows a driver and car card with a pay button whose label counts down two minutes. onCreateView
 * binds the views, loads the car icon as a circle and starts an RxJava interval. The interval
 * ticks once a second on the main thread and rewrites tvPay with the time left from
 * getCountDownStr. The interval disposes itself at the end and is also disposed in onDestroyView
 * before the views are unbound.
 */
package com.tellanex.dache.taxi.lightning;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.GlideUtils;
import com.tellanex.dache.utils.TypeFaceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LightningPayCountDownFragment extends BaseFragment {

    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_sum_order)
    TextView tvSumOrder;
    @BindView(R.id.tv_car_description)
    TextView tvCarDescription;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.cb_have_read)
    CheckBox cbHaveRead;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    Unbinder unbinder;
    /**
     * Handle of the countdown interval, disposed by its own last tick or in onDestroyView.
     */
    private Disposable subscribe;

    public static LightningPayCountDownFragment newInstance() {
        Bundle args = new Bundle();
        LightningPayCountDownFragment fragment = new LightningPayCountDownFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_count_pay_lignt, container, false);
        unbinder = ButterKnife.bind(this, view);
        GlideUtils.loadCircleImageFromRes(R.drawable.icon_business_car, ivCar);
        // Countdown length in seconds; with 120, getCountDownStr never sees more than 2 minutes.
        final int countDownTime = 120;
        // The zero initial delay makes the first tick show 02:00 at once. Ticks are delivered on
        // the main thread, which is running this method, so the field is assigned before the first
        // accept runs.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())//貌似是在io线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // At tick 120 the interval is disposed, but the same call still sets the
                        // text, so the last label shows 00:00.
                        if (aLong >= countDownTime) subscribe.dispose();
                        tvPay.setText("立即支付 " + getCountDownStr(countDownTime - aLong));
                    }
                });
        TypeFaceUtils.setTypeFaceMediumBlack(tvPay);
        return view;
    }
    /**
     * Example: 65 gives minute 1 and second 5, giving "01:05". The minute only gets a fixed "0"
     * prefix, so the result reads as mm:ss only while minute is below 10.
     */
    private String getCountDownStr(Long leftTime){
        int minute = (int) (leftTime / 60);
        int second = (int)(leftTime % 60);
        String secondStr ="" + second;
        return "0"+ minute +":" + (second < 10 ? "0" + secondStr : secondStr);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposed before unbind so no pending tick writes to tvPay after it has been nulled.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.ll_phone, R.id.cb_have_read, R.id.tv_protocol, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_have_read:
                cbHaveRead.setChecked(cbHaveRead.isChecked());
                break;
            case R.id.ll_phone:
                break;
            case R.id.tv_protocol:
                break;
            case R.id.tv_pay:
                break;
        }
    }
}
