/*
 * Lets the user save a work, home or common address chosen by tag or, in express mode, pick a
 * location plus detail text and hand it back to the caller. onCreate binds views, registers with
 * EventBus, wires clicks and reads the launch extras. Picking a location goes out to
 * SelecteAddressActivity and comes back through onActivityResult, which fills region, alias and
 * coordinates. The tag arrives as an address_choose event, and updateType turns it into type 1, 2
 * or 3. Saving asks for confirmation, sends a change request when the matching id is positive and
 * an add request otherwise, and on success returns the shown text as the result.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AddrChooseBean;
import com.tellanex.dache.beans.request.AddAddressRequestBean;
import com.tellanex.dache.beans.request.ChangeAddressRequestBean;
import com.tellanex.dache.fragments.SingleItemPicker;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.constant.SearchConstant;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyMessageEvent;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddAddressActivity extends BaseActivity {


    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_address_tag)
    TextView tvAddressTag;
    @BindView(R.id.rl_address_tag)
    RelativeLayout rlAddressTag;
    @BindView(R.id.et_detail)
    EditText etDetail;
    /**
     * Server ids of the existing work, home and common addresses: -1 when the extra is absent, and
     * 0 in express mode, where they are not read. Only a positive id turns saving into a change of
     * that record.
     */
    private int workId;
    private int homeId;
    private int commonId;
    /**
     * Sent as region; taken from the picked POI's snippet, so it stays null if the user saves
     * without picking a location.
     */
    private String regionName;
    /**
     * Sent as details; the TextWatcher keeps it in step with the detail field.
     */
    private String detailName;
    /**
     * Sent as alias; it is the picked POI's title, or the REGION extra in edit mode, and matches
     * what tvArea shows.
     */
    private String ailiasName;
    private String region;
    /**
     * Latitude (x) and longitude (y) of the chosen point, sent with both add and change requests.
     */
    private double x;
    private double y;
    /**
     * Set to 1, 2 or 3 by updateType from the tag text. It stays 0 until a tag matches, and a
     * value from an earlier tag is kept if a later tag matches none.
     */
    private int type;
    private AlertDialog.Builder builder;
    private TextView tvTitle;
    private Tip tip;
    public static final String TYPE_FROM_LIGHTNING_READY_FRAGMENT = "TYPE_FROM_LIGHTNING_READY_FRAGMENT";
    /**
     * Set from ADD_ADDRESS_FROM_TYPE. When it equals TYPE_FROM_LIGHTNING_READY_FRAGMENT, the right
     * title button returns at once instead of saving.
     */
    private String fromType = "";

    @Override
    protected void initData() {

    }

    public static final String WORK_ID = "workid";
    public static final String HOME_ID = "homeid";
    public static final String COMMON_ID = "commonid";
    public static final String REGION = "region";
    public static final String DETAILS = "details";
    public static final String MINEDATA_ADDR_KEY = "minedata_addaddr";
    public static final String ADD_ADDRESS_FROM_TYPE = "add_address_from_type";
    /**
     * Current tag text: first the MINEDATA_ADDR_KEY extra, then whatever an address_choose event
     * delivers. updateType and both result intents read it.
     */
    private String extra;
    private String data = extra;

    private TextView tv_express_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy, so tag events reach
        // onEventMainThred only while the activity exists.
        EventBus.getDefault().register(this);

        // This view is looked up by hand rather than by ButterKnife, and it must be found before
        // initClick and initDatas use it.
        tv_express_confirm = findViewById(R.id.tv_express_confirm);
        initClick();
        // initDatas runs before the watcher is attached, so its setText on etDetail does not fire
        // afterTextChanged; that is why it sets detailName itself.
        initDatas();
        etDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit overwrites detailName, so a request sends whatever the field holds at
                // save time.
                detailName = String.valueOf(s);
            }
        });
    }

    /**
     * Reads the launch extras. The three ids default to -1 when absent and are only read outside
     * express mode. A non-empty tag extra puts the form in edit mode, prefilled from DETAILS,
     * REGION and the stored latitude and longitude.
     */
    private void initDatas() {
        Intent in = getIntent();
        if (in != null) {
            // Express mode shows only the confirm button. The tag row and save button are hidden,
            // so no add or change request can start from this screen.
            boolean isExpress = in.getBooleanExtra("isExpress",false);
            if (isExpress){
                tv_express_confirm.setVisibility(View.VISIBLE);
                rlAddressTag.setVisibility(View.GONE);
                titleRight.setVisibility(View.GONE);
            }else{
                tv_express_confirm.setVisibility(View.GONE);
                rlAddressTag.setVisibility(View.VISIBLE);
                titleRight.setVisibility(View.VISIBLE);
                workId = in.getIntExtra(WORK_ID, -1);
                homeId = in.getIntExtra(HOME_ID, -1);
                commonId = in.getIntExtra(COMMON_ID, -1);
                extra = in.getStringExtra(MINEDATA_ADDR_KEY);
                fromType = in.getStringExtra(ADD_ADDRESS_FROM_TYPE);
                if (!TextUtils.isEmpty(extra)) {
                    tvAddressTag.setText(extra);
                    detailName = in.getStringExtra(DETAILS);
                    etDetail.setText(detailName);
                    tvArea.setTextColor(getResources().getColor(R.color.main_title_color));
                    String region = in.getStringExtra(REGION);
                    if (!TextUtils.isEmpty(region)) {
                        // ailiasName is only replaced by a non-empty region. regionName is not
                        // prefilled; it keeps null until a location is picked.
                        ailiasName = region;
                    }
                    // x and y start at the stored address's point, so saving without picking a
                    // new location keeps it; 0.0 when the caller passed none.
                    x = in.getDoubleExtra("latitude", 0);
                    y = in.getDoubleExtra("longitude", 0);
                    tvArea.setText(region);
                    tvAddressCity.setVisibility(View.GONE);
                }
            }
        }
        Log.e("AddAddressActivity", "--------- id=" + workId + "-" + homeId + "-" + commonId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 275: a location was picked in the address chooser
        if (resultCode == SearchConstant.NORMAL_STATE_RESULT_CODE && null != data) {
            // Only resultCode is tested, not the request code 1098, so any child returning that
            // code with this extra updates the form.
            poiItem = data.getParcelableExtra("goToAddressStart");
            // Without a POI nothing changes. With one, the snippet becomes regionName, the title
            // becomes both the alias and the shown area, and tvAddressCity is hidden.
            if (poiItem != null) {
                regionName = poiItem.getSnippet();
                ailiasName = poiItem.getTitle();
                tvArea.setTextColor(getResources().getColor(R.color.main_title_color));
                tvArea.setText(ailiasName);
                tvAddressCity.setVisibility(View.GONE);
                // These overwrite any coordinates prefilled by initDatas.
                x = poiItem.getLatLonPoint().getLatitude();
                y = poiItem.getLatLonPoint().getLongitude();
            }
            Log.e("AddAddressActivity", "info------" + (poiItem != null ? poiItem.getTitle() : null) + "\n" + ailiasName + "\n" + x + "\n" + y);
        }
    }

    /**
     * Last picked POI. The express confirm needs it and changes its ad name before returning it.
     */
    PoiItem poiItem = null;

    /**
     * Handles the add request, and only a non-null response is examined. On success the result
     * carries area and detail joined by a newline, plus the tag, and the activity finishes;
     * otherwise the server message is toasted. Failure is only logged: addUserAddress does not
     * call showProgress, so there is no indicator to dismiss.
     */
    private OkCallBack addCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("AddAddressActivity", "add-onFailure: " + e);
        }

        @Override
        public void onResponse(int id, String response) {
            if (response != null) {
                Log.e("AddAddressActivity", "add-onResponse: " + response);
                boolean isSuccessful = JSONAnalysis.getInstance().isStatusRet(response);
                String status = JSONAnalysis.getInstance().getMsg(response);
                Log.e("AddAddressActivity", "--------- isSuccessful=" + status);
                if (isSuccessful) {
                    Intent in = new Intent(AddAddressActivity.this, MineDataActivity.class);
                    in.putExtra(MINEDATA_ADDR_KEY, tvArea.getText() + "\n" + etDetail.getText());
                    in.putExtra("AddressTag", AddAddressActivity.this.extra);
                    setResult(RESULT_OK, in);
                    finish();
                } else {
                    MyUtils.showToast(AddAddressActivity.this, status);
                }
            }
        }
    };


    /**
     * Builds the add request from the form state. Unlike changeUserAddress, no id is set.
     */
    private void addUserAddress() {
        AddAddressRequestBean bean = new AddAddressRequestBean();
        bean.setType(type);
        bean.setRegion(regionName);
        bean.setDetails(detailName);
        bean.setAlias(ailiasName);
        bean.setLatitude(x);
        bean.setLongitude(y);
        RequestManager.getInstance().postAddUserAddress(bean, addCallBack);
    }

    /**
     * Handles the change request. The failure path and every response path call dismissProgress to
     * close the indicator opened in changeUserAddress. On success the server message is toasted
     * and the same result as an add is returned.
     */
    private OkCallBack changeCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Log.e("AddAddressActivity", "change-onFailure: " + e);
            dismissProgress();
            MyUtils.showToast(AddAddressActivity.this, getString(R.string.request_error));
        }

        @Override
        public void onResponse(int id, String response) {
            if (response != null) {
                Log.e("AddAddressActivity", "change-onResponse=" + response.toString());
            }
            boolean isSuccessful = JSONAnalysis.getInstance().isStatusRet(response);
            String status = JSONAnalysis.getInstance().getMsg(response);
            if (isSuccessful) {
                MyUtils.showToast(AddAddressActivity.this,status);
                Intent in = new Intent(AddAddressActivity.this, MineDataActivity.class);
                in.putExtra(MINEDATA_ADDR_KEY, tvArea.getText() + "\n" + etDetail.getText());
                in.putExtra("AddressTag", AddAddressActivity.this.extra);
                setResult(RESULT_OK, in);
                finish();
            } else {
                MyUtils.showToast(AddAddressActivity.this, status);
            }
            dismissProgress();
        }
    };


    private void changeUserAddress() {
        showProgress();
        ChangeAddressRequestBean bean = new ChangeAddressRequestBean();
        bean.setType(type);
        bean.setRegion(regionName);
        bean.setDetails(detailName);
        bean.setAlias(ailiasName);
        bean.setLatitude(x);
        bean.setLongitude(y);
        // Picks the id that matches the type; for example, type 2 with homeId 7 sends id 7. Any
        // type other than 1 or 2, including 0, falls through to commonId.
        if (type == 1) {
            bean.setId(workId);
        } else if (type == 2) {
            bean.setId(homeId);
        } else {
            bean.setId(commonId);
        }
        RequestManager.getInstance().postChangeUserAddress(bean, changeCallBack);
    }

    /**
     * All five clickable views share one listener, which switches on the view id.
     */
    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        titleRight.setOnClickListener(onclick);
        rlCity.setOnClickListener(onclick);
        rlAddressTag.setOnClickListener(onclick);
        tv_express_confirm.setOnClickListener(onclick);
    }

    /**
     * One bean is reused for every city-row click. Each click overwrites its type, hot type,
     * adcode and citycode before it is passed as Entry_parameter.
     */
    private AddrChooseBean bean = new AddrChooseBean();

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(AddAddressActivity.this);
                    break;
                case R.id.title_right:
                    // finish() does not leave onClick, so this caller breaks right after it.
                    if (TYPE_FROM_LIGHTNING_READY_FRAGMENT.equals(fromType)) {
                        Intent intent = new Intent();
                        if (tip != null) {
                            intent.putExtra("end_tip", tip);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    }
                    // An empty area means no location was picked or prefilled, so saving is
                    // refused and a toast asks the user to choose the area.
                    if (!TextUtils.isEmpty(tvArea.getText())) {
                        updateType();
                        // A positive id for the current type means that address already exists and
                        // will be overwritten. With type 1 and workId 12 the change dialog opens,
                        // while a type 2 save with homeId -1 goes to the add dialog. && binds
                        // tighter than ||, so each type is paired only with its own id.
                        if (type == 1 && workId > 0 || type == 2 && homeId > 0 || type == 3 && commonId > 0) {
                            showChangeDialog();
                        } else {
                            showDialog();
                        }
                    } else {
                        Toast.makeText(AddAddressActivity.this, "请选择所在区域", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_city:
                    Intent intent = new Intent(AddAddressActivity.this, SelecteAddressActivity.class);
                    bean.setType(2004);
                    bean.setHot_type("热门位置|广告");
                    bean.setAdcode(MyApplication.getInstance().adCode);
                    bean.setCitycode(MyApplication.getInstance().cityCode);
                    Log.e("tyl", "onViewClicked: "+ MyApplication.getInstance().cityCode);
                    intent.putExtra("Entry_parameter", bean);
                    startActivityForResult(intent, 1098);
                    break;
                case R.id.rl_address_tag:
                    SingleItemPicker dialogFragment = SingleItemPicker.newInstance(0xa);
                    dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
                    break;
                case R.id.tv_express_confirm:
                    // Both a picked POI and non-empty detail text are required. The detail is
                    // appended to the POI title after a space and stored as the ad name, so title
                    // A and detail B give "A B".
                    if (poiItem != null && !TextUtils.isEmpty(etDetail.getText().toString())){
                        String poiName = poiItem.getTitle();
                        poiItem.setAdName(poiName + " " + etDetail.getText().toString());
                        Intent addIntent = new Intent();
                        addIntent.putExtra("location_address",poiItem);
                        setResult(SearchConstant.NORMAL_STATE_RESULT_CODE, addIntent);
                        finish();
                    }else{
                        MyUtils.showToast(AddAddressActivity.this,"请选择所在区域及详细地址");
                    }
                    break;
            }
        }
    };


    /**
     * Shows tag, area and detail on three lines for confirmation. Only the save button sends the
     * add request; cancel just closes the dialog.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.dialog_freecarback_activity, null);
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        builder = new AlertDialog.Builder(this);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        tvTitle.setText("确认保存当前地址");
        tv_dialog_content.setText(tvAddressTag.getText() + "\n" + tvArea.getText() + "\n" + etDetail.getText());
        tv_continue.setText("取消");
        tv_confirm.setText("保存");
        dialog.show();
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is derived again from extra right before sending, so the request uses
                // the tag shown at that moment.
                updateType();
                addUserAddress();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same layout as showDialog but is titled as an overwrite, with text naming the work,
     * home or common address by type. Its confirm button sends a change request instead of an add.
     */
    private void showChangeDialog() {

        View view = View.inflate(this, R.layout.dialog_freecarback_activity, null);
        tvTitle = view.findViewById(R.id.tv_dialog_title);
        builder = new AlertDialog.Builder(this);
        TextView tv_continue = view.findViewById(R.id.tv_continue);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_dialog_content = view.findViewById(R.id.tv_dialog_content);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        if (type == 1) {
            tvTitle.setText("修改地址");
            tv_dialog_content.setText("工作地址已存在，确认覆盖地址？");
            tv_continue.setText("取消");
            tv_confirm.setText("修改");
        } else if (type == 2) {
            tvTitle.setText("修改地址");
            tv_dialog_content.setText("家庭地址已存在，确认覆盖地址？");
            tv_continue.setText("取消");
            tv_confirm.setText("修改");
        } else if (type == 3) {
            tvTitle.setText("修改地址");
            tv_dialog_content.setText("常用地址已存在，确认覆盖地址？");
            tv_continue.setText("取消");
            tv_confirm.setText("修改");
        }
        dialog.show();
        tv_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateType();
                changeUserAddress();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThred(MyMessageEvent messageEvent) {
        if ("address_choose".equals(messageEvent.getStringType())) {
            data = (String) messageEvent.getData();
            extra = data;
            tvAddressTag.setText(data);
            updateType();
        }
    }

    /**
     * Compares extra with the three string resources in order. A null or unmatched extra leaves
     * type unchanged.
     */
    private void updateType() {
        if (ResUtils.getStringRes(R.string.work_addr).equals(extra)) {
            type = 1;
        } else if (ResUtils.getStringRes(R.string.home_addr).equals(extra)) {
            type = 2;
        } else if (ResUtils.getStringRes(R.string.common_addr).equals(extra)) {
            type = 3;
        }
    }


}
