/*
 * Shows a regional shared-ride route to a passenger, collects pickup point, drop-off point and
 * party size, prices the trip and starts payment. onCreate fetches the route by id, and updateUI
 * stores the returned SFCModel that the pickers and the order request read. Each chosen input,
 * whether from the picker event, the input screen's result or the head-count event, updates the
 * shared underscore fields and the displayed text, then calls loadPrice. The price response fills
 * the money views, and checkComplete enables submit only once the rule box is ticked and every
 * displayed field is filled. Submit posts the order, keeps the returned pay data and opens a
 * payment sheet whose outcome decides the next screen.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.AppContext;
import com.tellanex.dache.R;
import com.tellanex.dache.activity.BaseActivity;
import com.tellanex.dache.beans.ChooseRideNumberBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.HitchingPriceRequestBean;
import com.tellanex.dache.fragments.SingleItemPicker2;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.data.Location;
import com.tellanex.dache.mode.data.RequestModel;
import com.tellanex.dache.mode.event.Event;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.ordermodule.TripOrderActivity;
import com.tellanex.dache.respone.Response;
import com.tellanex.dache.respone.bean.HitchingPriceResponseBean;
import com.tellanex.dache.respone.bean.PayMessageResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.taxi.view.CallingSetManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the manually added top-bar back button and the
 * ButterKnife-bound views share one onClick.
 */
public class RegionCarPassengerRouteInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.ll_start_address)
    LinearLayout llStartAddress;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.ll_end_address)
    LinearLayout llEndAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_money_2)
    TextView tvMoney2;

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.address_start_end)
    TextView addressStartEnd;

    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.loading_price)
    QMUILoadingView loadingPrice;
    @BindView(R.id.cb_use_rule)
    CheckBox cbUseRule;

    /**
     * Comes from the launching intent; it is 0 when the extra is absent, because the field's
     * default is the fallback.
     */
    private int routeId;
    /**
     * Null until the route request succeeds; the picker methods and onActivityResult return early
     * while it is null.
     */
    private SFCModel model;

    /**
     * The only shown way in: the route id travels as the "routeId" int extra that onCreate reads.
     */
    public static void launch(Activity activity, int routeId) {
        Intent intent = new Intent(activity, RegionCarPassengerRouteInfoActivity.class);
        intent.putExtra("routeId", routeId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_car_passenger_route_info);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the picker and head-count events only
        // arrive while the activity is alive.
        EventBus.getDefault().register(this);
        routeId = getIntent().getIntExtra("routeId", routeId);
        callingSetManager = new CallingSetManager();
        callingSetManager.requestCalling(this);
        // Two distinct ids let the shared picker event and onActivityResult tell a pickup choice
        // from a drop-off choice.
        startAddressRequestCode = AppContext.getInstance().nextId();
        endAddressRequestCode = AppContext.getInstance().nextId();

        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Sets up the top bar, hides both the price block and its spinner until inputs exist, then
     * starts the route request.
     */
    private void init() {
        QMUIAlphaImageButton btnOpenLeft = topbar.addLeftBackImageButton();
        btnOpenLeft.setOnClickListener(this);
        btnOpenLeft.setImageResource(R.mipmap.icon_back_top);
        topbar.setTitle("路线详情");
        llPrice.setVisibility(View.GONE);
        loadingPrice.setVisibility(View.GONE);
        request();
    }

    /**
     * Runs on the main thread from the route response; the rule checkbox listener is attached only
     * here, so ticking it before the route loads does not re-check the button.
     */
    private void updateUI(SFCModel model) {
        this.model = model;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日 HH:mm出发");
            // The route time is multiplied by 1000L to get milliseconds; the L keeps the product
            // in long arithmetic, so 1700000000 seconds does not overflow int.
            time.setText(simpleDateFormat.format(new Date(model.getEarliestTime() * 1000L)));
        } catch (Exception e) {
            Logger.e(e.getMessage(), e);
        }
        String s = model.getDeparture() + "-" + model.getDestination();
        addressStartEnd.setText(s);

        cbUseRule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkComplete();
            }
        });
    }

    /**
     * ButterKnife routes the listed ids here, while the back button reaches it through the
     * listener set in init.
     */
    @OnClick({R.id.btn_submit, R.id.ll_start_address, R.id.ll_end_address, R.id.ll_number, R.id.tv_rule})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qmui_topbar_item_left_back:
                finishActivity();
                break;
            case R.id.ll_start_address:
                startAddressBottomDialog();
                break;
            case R.id.ll_end_address:
                endAddressBottomDialog();
                break;
            case R.id.btn_submit:
                submit();
                break;
            // Opens the head-count chooser; the choice comes back later as a ChooseRideNumberBean
            // event, not as a return value.
            case R.id.ll_number:
                //选择人数
                callingSetManager.getCalling(1, RegionCarPassengerRouteInfoActivity.this, null, 0);
                break;
            case R.id.tv_rule:
                // Opens the ride rules page in WebActivity when a rules URL is available, and
                // otherwise shows a toast.
                HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
                if (staticBean == null || TextUtils.isEmpty(staticBean.getShuttle_convention())) {
                    MyUtils.showToast(this, "信息异常,请稍后再试");
                    return;
                }
                String url = staticBean.getShuttle_convention();
                Intent sIntent = new Intent(this, WebActivity.class);
                sIntent.putExtra("urlPara", url);
                startActivity(sIntent);
                break;
        }
    }

    /**
     * The underscore fields hold the current trip choice and are read by both loadPrice and
     * requestPayOrderInfo; coordinates are kept as strings and parsed only when pricing.
     */
    private int startAddressRequestCode, endAddressRequestCode;
    private CallingSetManager callingSetManager;
    private String _departure, _depLongitude = "0", _depLatitude = "0";
    private int _depAdcode = 0;
    private String _destination, _desLongitude = "0", _desLatitude = "0";
    private int _destAdcode = 0;
    /**
     * Starts at 2 and is replaced only by a non-zero head-count event.
     */
    private int _peopleNum = 2;

    /**
     * Once an order has returned pay data, further submits only toast, so the same trip is not
     * ordered twice from this screen.
     */
    private void submit() {
        if (payData != null) {
            MyUtils.showToast(this, "不能重复拼车");
            return;
        }
        requestPayOrderInfo();
    }

    /**
     * Route type 2 allows a free search whose result comes back through onActivityResult. Route
     * type 3 offers only the route's fixed departure stops, and the choice comes back through the
     * SingleItemPicker event. Any other type does nothing.
     */
    private void startAddressBottomDialog() {
        if (model == null) {
            return;
        }
        if (model.getRouteType() == 2) {
            //可自行输入
            InputDestinationActivity.launch(this, true, startAddressRequestCode);
        } else if (model.getRouteType() == 3) {
            //选择上车点
            SingleItemPicker2.newInstance(startAddressRequestCode, "选择上车点", new java.util.ArrayList<Object>(model.getDepVias())).show(getSupportFragmentManager(), "SingleItemPicker2");
        }
    }

    /**
     * Mirrors startAddressBottomDialog for the drop-off side, using the destination stops and the
     * end request code.
     */
    private void endAddressBottomDialog() {
        if (model == null) {
            return;
        }
        if (model.getRouteType() == 2) {
            //可自行输入
            InputDestinationActivity.launch(this, false, endAddressRequestCode);
        } else if (model.getRouteType() == 3) {
            //选择上车点
            SingleItemPicker2.newInstance(endAddressRequestCode, "选择上车点", new java.util.ArrayList<Object>(model.getDestVias())).show(getSupportFragmentManager(), "SingleItemPicker2");
        }
    }

    //选择地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(Event.SingleItemPicker event) {
        // The event position indexes the same stop list that was handed to the picker, so the list
        // order must not change between opening the picker and the event.
        if (event.getRequestCode() == startAddressRequestCode) {
            try {
                //上车点
                Location item = model.getDepVias().get(event.getPosition());
                // Stop coordinates are a "longitude,latitude" string. If the comma is missing,
                // ss[1] throws after the longitude is already stored, and the catch logs it and
                // skips the text and price update.
                String[] ss = item.getLnglat().split(",");
                _depLongitude = ss[0];
                _depLatitude = ss[1];
                _depAdcode = item.getAdcode();
                _departure = item.getInfo();
                tvStartAddress.setText(item.getInfo());
                loadPrice();
            } catch (Exception e) {
                Logger.e(e);
            }
        } else if (event.getRequestCode() == endAddressRequestCode) {
            try {
                //下车点
                Location item = model.getDestVias().get(event.getPosition());
                String[] ss = item.getLnglat().split(",");
                _desLongitude = ss[0];
                _desLatitude = ss[1];
                _destAdcode = item.getAdcode();
                _destination = item.getInfo();
                tvEndAddress.setText(item.getInfo());
                loadPrice();
            } catch (Exception e) {
                Logger.e(e);
            }
        }
    }

    //选择人数 回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(ChooseRideNumberBean event) {
        // A head count of 0 is treated as no choice and ignored. For example, 3 sets the text to
        // "3人" and triggers a new price.
        if (event.getRideNumber() == 0) return;
        _peopleNum = event.getRideNumber();
        tvNumber.setText(_peopleNum + "人");
        loadPrice();
    }

    /**
     * The three displayed inputs (start, end, number) must be non-empty for input to count as
     * complete; the price comes after them.
     */
    private boolean checkInputComplete() {
        if (TextUtils.isEmpty(tvStartAddress.getText())) return false;
        if (TextUtils.isEmpty(tvEndAddress.getText())) return false;
        return !TextUtils.isEmpty(tvNumber.getText());

    }

    /**
     * Starts by disabling and greying the submit button, so every early return leaves it off; only
     * a ticked rule box plus a complete price turns it back on.
     */
    private boolean checkComplete() {
        //检查结果显示
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.shape_gray_3dp);
        if (!cbUseRule.isChecked()) {
            return false;
        }
        if (!checkPriceComplete()) {
            return false;
        }
        btnSubmit.setEnabled(true);
        btnSubmit.setBackgroundResource(R.drawable.on_map_activity_blackbutton_constraint_layout_background);
        return true;
    }
    /**
     * Needs both a shown yuan amount and all three inputs. It also disables the button, so a
     * caller that is not checkComplete leaves submit disabled.
     */
    private boolean checkPriceComplete() {
        btnSubmit.setEnabled(false);
        btnSubmit.setBackgroundResource(R.drawable.shape_gray_3dp);
        if (TextUtils.isEmpty(tvMoney1.getText())) {
            return false;
        }

        if (!checkInputComplete()) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing until all three displayed inputs are filled. It parses the stored coordinates,
     * and a parse failure logs the error and sends no request. Otherwise it clears the old price
     * first, so checkComplete disables submit while the new price loads.
     */
    private void loadPrice() {
        if (!checkInputComplete()) return;
        HitchingPriceRequestBean dto;
        try {
            dto = new HitchingPriceRequestBean();
            dto.setDepLatitude(Double.parseDouble(_depLatitude));
            dto.setDepLongitude(Double.parseDouble(_depLongitude));
            dto.setDesLatitude(Double.parseDouble(_desLatitude));
            dto.setDesLongitude(Double.parseDouble(_desLongitude));
            dto.setPersonNumber(_peopleNum);

            dto.setDepAdcode(_depAdcode);
            dto.setDesAdcode(_destAdcode);
        } catch (Exception e) {
            Logger.e(e);
            return;
        }
        llPrice.setVisibility(View.GONE);
        tvMoney1.setText("");
        tvMoney2.setText("");
        checkComplete();
        loadingPrice.setVisibility(View.VISIBLE);
        RequestManager.getInstance().requestPrice(dto, new OkCallBack() {

            @Override
            public void onFailure(Call call, Exception e, int id) {
                // Callbacks can arrive after the user has left, so views are not touched once the
                // activity is finishing.
                if (isFinishing()) return;
                llPrice.setVisibility(View.GONE);
                loadingPrice.setVisibility(View.GONE);
                MyUtils.showToast(RegionCarPassengerRouteInfoActivity.this, getString(R.string.request_error));
            }

            @Override
            public void onResponse(int id, String response) {
                if (isFinishing()) return;
                llPrice.setVisibility(View.GONE);
                loadingPrice.setVisibility(View.GONE);
                // A non-success status shows the server message and leaves the money views empty,
                // so submit stays disabled.
                if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                    JSONAnalysis.getInstance().loadMsg(getCurrContext(), response);
                    return;
                }
                HitchingPriceResponseBean dto = JSONAnalysis.getInstance().gsonToBeanInfo(response, HitchingPriceResponseBean.class);
                if (dto == null) return;
                HitchingPriceResponseBean.DataBean price_data = dto.getData();
                showPriceView(price_data);
            }
        });
    }

    /**
     * The failure path only hides the progress dialog; without a route, model stays null and the
     * address pickers stay inactive.
     */
    private void request() {
        showProgress();
        RequestManager.getInstance().requestPassengerShuttleInfo(routeId, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                dismissProgress();
            }

            @Override
            public void onResponse(int id, String response) {
                if (isFinishing()) return;
                dismissProgress();
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type Response<SFCModel> so
                // Gson can build SFCModel as the data.
                Type type = new TypeToken<Response<SFCModel>>() {
                }.getType();
                Response<SFCModel> result = gson.fromJson(response, type);
                if (!result.isSuccess()) {
                    MyUtils.showToast(RegionCarPassengerRouteInfoActivity.this, result.getMessage());
                } else {
                    updateUI(result.getData());
                }
            }

        });
    }


    // total is in cents: shown as yuan and a two-digit fraction
    private void showPriceView(HitchingPriceResponseBean.DataBean p) {
        // The total arrives in cents, so 1205 becomes yuan 12 and cents 5.
        if (p == null) return;
        llPrice.setVisibility(View.VISIBLE);
        loadingPrice.setVisibility(View.GONE);
        int total = p.getTotal();
        int yuan = total / 100;
        int cents = total % 100;
        String centsText;
        // Pads single-digit cents, so 5 shows as ".05" and 50 as ".50".
        if (cents < 10) centsText = ".0" + cents;
        else centsText = "." + cents;
        tvMoney1.setText(String.valueOf(yuan));
        tvMoney2.setText(centsText);
        checkComplete();
    }

    /**
     * Rechecks the price and inputs before posting; the names and coordinates sent are the last
     * ones stored by a picker or by onActivityResult.
     */
    private void requestPayOrderInfo() {
        if (!checkPriceComplete()) return;
        showProgress();
        RequestModel params = new RequestModel();
        params.set("depAdcode", _depAdcode);
        params.set("destAdcode", _destAdcode);
        params.set("departure", _departure);
        params.set("destination", _destination);
        params.set("peopleNum", _peopleNum);
        params.set("depLongitude", _depLongitude);
        params.set("depLatitude", _depLatitude);
        params.set("desLongitude", _desLongitude);
        params.set("desLatitude", _desLatitude);
        // model is non-null here, because the inputs can only be filled through pickers that
        // require a loaded route.
        params.set("routeId", model.getId());
        RequestManager.getInstance().post(params, "https://api.example/sfc/price/confirmOrder", new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                if (isFinishing()) return;
                dismissProgress();
                MyUtils.showToast(RegionCarPassengerRouteInfoActivity.this, getString(R.string.request_error));
            }

            @Override
            public void onResponse(int id, String response) {
                if (isFinishing()) return;
                dismissProgress();
                if (TextUtils.isEmpty(response)) return;
                if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                    if (!isFinishing())
                        JSONAnalysis.getInstance().loadMsg(RegionCarPassengerRouteInfoActivity.this, response);
                    return;
                }
                PayMessageResponseBean dto = JSONAnalysis.getInstance().gsonToBeanInfo(response, PayMessageResponseBean.class);
                if (dto == null || dto.getData() == null) return;
                // Stored before opening payment; from then on submit refuses a second order.
                payData = dto.getData();
                goPay(payData);
            }
        });
    }

    PayMessageResponseBean.DataBean payData;

    /**
     * Payment success opens the new order's detail screen; cancelling opens the trip order list.
     * Both then close this screen, and an error keeps it open with payData still set.
     */
    private void goPay(final PayMessageResponseBean.DataBean payData) {
        if (payData == null) return;
        PayFragment.newInstance(new PayFragment.OnPayListener() {
            @Override
            public void onSuccess() {
                OnMapActivity.launchPassengerOrderInfo(RegionCarPassengerRouteInfoActivity.this, payData.getShareOrderId());
                finishActivity();
            }

            @Override
            public void onCancel() {
                TripOrderActivity.launch(RegionCarPassengerRouteInfoActivity.this);
                finishActivity();
            }

            @Override
            public void onError() {
            }
        }).setPayMenu(payData).show(getSupportFragmentManager(), "PayFragment_rcp");
    }

    /**
     * Handles only the free-search result for route type 2. It ignores a missing intent, a result
     * that is not OK, a finishing activity and any request code that is not one of the two address
     * codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (isFinishing()) return;
        if(requestCode!=startAddressRequestCode&&endAddressRequestCode!=requestCode) return;
        PoiItem address = intent.getParcelableExtra("location_address");
        if (address == null) return;
        // The chosen place is checked against the route's departure or destination name, so both
        // must be loaded first.
        if (model == null || model.getDeparture() == null || model.getDestination() == null) {
            return;
        }
        if (requestCode == startAddressRequestCode) {
            // The place's district name must equal the route's departure text exactly; for
            // example, a place in another district is refused with a toast and nothing is stored.
            if (!model.getDeparture().equals(address.getAdName()) ) {
                MyUtils.showToast(getActivity(), "请在" + model.getDeparture() + "选择上车点");
                return;
            }
            // Coordinates are stored as strings here to match the picker path, and loadPrice
            // parses them back to doubles.
            _depLongitude = "" + address.getLatLonPoint().getLongitude();
            _depLatitude = "" + address.getLatLonPoint().getLatitude();
            _depAdcode = Integer.parseInt(address.getAdCode());
            _departure = address.getTitle();
            tvStartAddress.setText(_departure);
            loadPrice();
        } else if (requestCode == endAddressRequestCode) {
            if (!model.getDestination().equals(address.getAdName())) {
                MyUtils.showToast(getActivity(), "请在" + model.getDestination() + "选择下车点");
                return;
            }
            _desLongitude = "" + address.getLatLonPoint().getLongitude();
            _desLatitude = "" + address.getLatLonPoint().getLatitude();
            _destAdcode = Integer.parseInt(address.getAdCode());
            _destination = address.getTitle();
            tvEndAddress.setText(_destination);
            loadPrice();
        }
    }

    private Activity getActivity() {
        return this;
    }
}
