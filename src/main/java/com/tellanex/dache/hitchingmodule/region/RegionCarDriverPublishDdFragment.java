/*
 * Extends the publish-route fragment with lists of intermediate stops near the departure and
 * destination points. Pickers started with their own request codes return places through
 * onActivityResult. addPoint accepts a place only if it is not already listed and lies in the same
 * district as its base address, and each list change calls updatePoint to refresh the rows.
 * Choosing a new departure or destination address clears that side's stops. checkComplete also
 * requires both stop lists to be non-empty. submit serialises both lists as JSON arrays into the
 * publish request.
 */
package com.tellanex.dache.hitchingmodule.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.AppContext;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HitchRefreshBean;
import com.tellanex.dache.mode.data.RequestModel;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.view.SuperBottomListSheetBuilder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class RegionCarDriverPublishDdFragment extends RegionCarDriverPublishBjsFragment {
    /**
     * Stops near the departure, in the order they were added; the edit sheet can remove entries
     * but not reorder them.
     */
    private List<PoiItem> startPoint = new ArrayList<>();
    private List<PoiItem> endPoint = new ArrayList<>();

    /**
     * Two separate ids are drawn so onActivityResult can tell which list a picker result belongs
     * to.
     */
    private int startPointRequestCode;
    private int endPointRequestCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startPointRequestCode = AppContext.getInstance().nextId();
        endPointRequestCode = AppContext.getInstance().nextId();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the bound views exist; it hides the stop rows until base addresses
        // are set.
        updatePoint();

    }

    @Override
    public void onViewClicked(View view) {
        // super runs first so the parent's handling of shared ids (addresses, times, confirm)
        // still happens.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.btn_start_car_add:
                InputDestinationActivity.launch(this, true, startPointRequestCode);
                break;
            case R.id.btn_end_car_add:
                InputDestinationActivity.launch(this, true, endPointRequestCode);
                break;
            case R.id.iv_start_edit:
            // The stop summary text and the edit icon both open the same edit sheet for that side.
            case R.id.tv_start_car: {
                openEditPointBottomListSheet(startPointRequestCode, startPoint);
                break;
            }
            case R.id.iv_end_edit:
            case R.id.tv_end_car: {
                openEditPointBottomListSheet(endPointRequestCode, endPoint);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or a missing intent is ignored before either branch reads extras.
        if (data == null || resultCode != Activity.RESULT_OK) return;
        // A new base address invalidates the stops chosen for the old one, so that side's list is
        // emptied; super handles the address itself.
        if (requestCode == startAddressRequestCode || requestCode == endAddressRequestCode) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            if (poiItem != null) {
                if (requestCode == startAddressRequestCode) {
                    startPoint.clear();
                } else if (requestCode == endAddressRequestCode) {
                    endPoint.clear();
                }
            }
        }
        if (requestCode == startPointRequestCode || requestCode == endPointRequestCode) {
            PoiItem poiItem = data.getParcelableExtra("location_address");
            // A stop result without a place is dropped without calling checkComplete.
            if (poiItem == null) return;
            if (requestCode == startPointRequestCode) {
                addPoint(this.startAddressPoiItem, this.startPoint, poiItem);
            } else if (requestCode == endPointRequestCode) {
                addPoint(this.endAddressPoiItem, this.endPoint, poiItem);
            }
        }
        // Re-evaluates completeness and refreshes the rows after any accepted result.
        checkComplete();
    }

    /**
     * Keeps two rules: no duplicates by title, and a stop must share getAdName with the base
     * address. For example, if the base is in district X and the picked place is in district Y, a
     * toast names X and nothing is added.
     */
    public void addPoint(PoiItem addPoint, List<PoiItem> stopPoint, PoiItem point) {
        if (containsPoiItem(stopPoint, point)) return;
        if (!addPoint.getAdName().equals(point.getAdName())) {
            MyUtils.showToast(getActivity(), "请选择" + addPoint.getAdName() + "管辖的地点");
            return;
        }
        stopPoint.add(point);
        updatePoint();
    }

    public boolean containsPoiItem(List<PoiItem> stopPoint, PoiItem point) {
        for (PoiItem poiItem : stopPoint) {
            // Matching is by title only, so two different places with the same title count as
            // duplicates; a null entry also counts as a match.
            if (poiItem == null || TextUtils.equals(poiItem.getTitle(), point.getTitle())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The add button and the summary plus edit icon are mutually exclusive per side: an empty list
     * shows only the button.
     */
    public void updatePoint() {
        llStartCarAdd.setVisibility(startAddressPoiItem == null ? View.GONE : View.VISIBLE);
        llEndCarAdd.setVisibility(endAddressPoiItem == null ? View.GONE : View.VISIBLE);
        if (startPoint.isEmpty()) {
            btnStartCarAdd.setVisibility(View.VISIBLE);
            tvStartCar.setVisibility(View.GONE);
            ivStartEdit.setVisibility(View.GONE);
        } else {
            btnStartCarAdd.setVisibility(View.GONE);
            tvStartCar.setVisibility(View.VISIBLE);
            ivStartEdit.setVisibility(View.VISIBLE);
            // The summary text is built from the whole list by formatPoiitemTitle.
            tvStartCar.setText(MyUtils.formatPoiitemTitle(startPoint));
        }
        if (endPoint.isEmpty()) {
            btnEndCarAdd.setVisibility(View.VISIBLE);
            tvEndCar.setVisibility(View.GONE);
            ivEndEdit.setVisibility(View.GONE);
        } else {
            btnEndCarAdd.setVisibility(View.GONE);
            tvEndCar.setVisibility(View.VISIBLE);
            ivEndEdit.setVisibility(View.VISIBLE);
            tvEndCar.setText(MyUtils.formatPoiitemTitle(endPoint));
        }
    }

    @Override
    protected boolean checkComplete() {
        updatePoint();
        // If the parent finds the form incomplete, it returns early and leaves the button as the
        // parent set it.
        boolean complete = super.checkComplete();
        if (!complete) return false;
        // The button is disabled first and only re-enabled once both lists have at least one stop.
        // For example, with one start stop and no end stops it stays gray and the method returns
        // false.
        tvConfirmRelease.setEnabled(false);
        tvConfirmRelease.setBackgroundResource(R.drawable.shape_gray_3dp);
        if (startPoint.isEmpty()) return false;
        if (endPoint.isEmpty()) return false;
        tvConfirmRelease.setEnabled(true);
        tvConfirmRelease.setBackgroundResource(R.drawable.on_map_activity_blackbutton_constraint_layout_background);
        return true;
    }

    @Override
    protected void submit() {
        // The same completeness check gates submission, so a disabled-button bypass still cannot
        // send a partial route.
        if (!checkComplete()) {
            return;
        }
        showProgress();
        RequestModel model = new RequestModel();
        model.set("depAdcode", startAddressPoiItem.getAdCode());
        // Coordinates are sent as "longitude,latitude"; a point at longitude 116.4 and latitude
        // 39.9 becomes "116.4,39.9".
        model.set("depLongLat", startAddressPoiItem.getLatLonPoint().getLongitude() + "," + startAddressPoiItem.getLatLonPoint().getLatitude());
        model.set("departure", startAddressPoiItem.getAdName());

        model.set("destAdcode", endAddressPoiItem.getAdCode());
        model.set("destLongLat", endAddressPoiItem.getLatLonPoint().getLongitude() + "," + endAddressPoiItem.getLatLonPoint().getLatitude());
        model.set("destination", endAddressPoiItem.getAdName());

        model.set("peopleNum", _peopleNum);

        model.set("earliestTime", _earliestTime);
        model.set("latestTime", _earliestTime);

        model.set("sharingApprove", 1);
        model.set("routeType", 3);

        // Each stop becomes a map of adcode, title as info, and longLat, and the list is sent as
        // one JSON string rather than as nested fields.
        List<Map<String, Object>> startStopPoint = new ArrayList<>();

        for (PoiItem poiItem : startPoint) {
            Map<String, Object> map = new HashMap<>();
            map.put("adcode", poiItem.getAdCode());
            map.put("info", poiItem.getTitle());
            map.put("longLat", poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude());
            startStopPoint.add(map);
        }
        model.set("depVias", new Gson().toJson(startStopPoint));

        List<Map<String, Object>> endStopPoint = new ArrayList<>();
        for (PoiItem poiItem : endPoint) {
            Map<String, Object> map = new HashMap<>();
            map.put("adcode", poiItem.getAdCode());
            map.put("info", poiItem.getTitle());
            map.put("longLat", poiItem.getLatLonPoint().getLongitude() + "," + poiItem.getLatLonPoint().getLatitude());
            endStopPoint.add(map);
        }
        model.set("destVias", new Gson().toJson(endStopPoint));

        RequestManager.getInstance().post(model, "https://ride.example/sfc/driver/releaseRoute", new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {
                // The callback may arrive after the screen has closed, so it does nothing if the
                // activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                dismissProgress();
                MyUtils.showToast(getActivity(), getString(R.string.request_error));
            }

            @Override
            public void onResponse(int id, String response) {
                if (getActivity() == null || getActivity().isFinishing()) return;
                dismissProgress();
                if (TextUtils.isEmpty(response)) return;
                // A non-empty reply whose status check fails shows the server message and keeps
                // the form open.
                if (!JSONAnalysis.getInstance().isStatusRet(response)) {
                    JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                    return;
                }
                // On success, listeners are told to refresh, then the hosting activity is removed.
                EventBus.getDefault().post(new HitchRefreshBean());
                MyUtils.showToast(getActivity(), "发布成功");
                MyApplication.getInstance().removeActivity(getActivity());
            }
        });
    }


    /**
     * Shows the given list in a bottom sheet where stops can be removed or new ones picked. Each
     * item's tag is its index in the original list, and the list is only changed when the sheet is
     * submitted.
     */
    void openEditPointBottomListSheet(int requestCode, final List<PoiItem> point) {
        final SuperBottomListSheetBuilder builder = new SuperBottomListSheetBuilder(getActivity(), true);
        builder.setTitle("选择途经点");
        View view = View.inflate(getActivity(), R.layout.bottom_sheet_list_point, null);
        view.setClickable(true);
        // The footer opens the picker with the side's request code, so its result arrives in
        // onActivityResult like the add button's.
        view.setOnClickListener(v -> {
            InputDestinationActivity.launch(this, true, requestCode);
            builder.dismiss();
        });
        builder.addFootView(view);
        for (int i = 0; i < point.size(); i++) {
            builder.addItem(point.get(i).getTitle(), Integer.toString(i));
        }
        builder.setOnBottomListSheetViewListener(new SuperBottomListSheetBuilder.OnBottomListSheetViewListener() {
            @Override
            public void onItemView(int position, View itemView, ViewGroup parent) {
                SuperBottomListSheetBuilder.ViewHolder holder = (SuperBottomListSheetBuilder.ViewHolder) itemView.getTag();
                SuperBottomListSheetBuilder.BottomSheetListItemData data = builder.getData(position);
                if (builder.mNeedRightMark) {
                    if (holder.markView instanceof ViewStub) {
                        holder.markView = ((ViewStub) holder.markView).inflate();
                    }
                    holder.markView.setVisibility(View.VISIBLE);
                    ImageView deleteView = (ImageView) holder.markView;
                    deleteView.setImageResource(R.mipmap.icon_sub_1);
                    // Deleting only removes the item from the sheet; the backing list is untouched
                    // until submit.
                    deleteView.setOnClickListener(v -> {
                        builder.removeItem(data);
                    });
                } else {
                    holder.markView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel(SuperBottomListSheetBuilder sheetBuilder, QMUIBottomSheet sheet) {
                sheet.dismiss();
            }

            @Override
            public void onSubmit(SuperBottomListSheetBuilder sheetBuilder, QMUIBottomSheet sheet) {
                // Only removals are possible here, so a size change means an edit. For example,
                // [A, B, C] with B deleted leaves tags "0" and "2", which rebuilds the list as [A,
                // C].
                List<SuperBottomListSheetBuilder.BottomSheetListItemData> itemData = builder.getItems();
                if (itemData.size() != point.size()) {
                    List<PoiItem> poiItems = new ArrayList<>();
                    for (SuperBottomListSheetBuilder.BottomSheetListItemData data : itemData) {
                        int tag = Integer.parseInt(data.tag);
                        poiItems.add(point.get(tag));
                    }
                    // The list is changed in place because the caller passed the fragment's own
                    // startPoint or endPoint.
                    point.clear();
                    point.addAll(poiItems);
                    checkComplete();
                }
                sheet.dismiss();
            }
        });
        // Cancelling dismisses the sheet without touching the list, so deletions made in it are
        // discarded.
        builder.build().show();
    }

}
