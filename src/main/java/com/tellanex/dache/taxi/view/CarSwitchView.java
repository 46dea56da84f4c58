/*
 * Builds the horizontal car-type selector. initData stores the result list; initView marks the
 * first entry selected, sizes the items and attaches an ImageCardAdapter whose taps move the
 * selection. The chosen car type is written to the global Constants.RELEASE_TYPE both during setup
 * and on each tap. A tap also calls TaxiActivity.peakView when that is the host. Selection state
 * is kept as a flag on the ResultBean objects in the list.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tellanex.dache.Constants;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.ExpectBean;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.widget.gallery.FlingRecycleView;
import com.tellanex.dache.widget.gallery.ImageCardAdapter;
import com.tellanex.dache.widget.viewpager_transition.CommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择视图
 */

public class CarSwitchView {

    LinearLayoutManager layoutManager;
    private List<ExpectBean.DataBean.ResultBean> list = new ArrayList<>();
    private List<CommonFragment> fragments = new ArrayList<>();
    private Activity activity;
    private ViewPager viewPager;
    String text = "";

    public CarSwitchView(Activity activity) {
        this.activity = activity;
    }

    public CarSwitchView initData(List<ExpectBean.DataBean.ResultBean> list) {
        this.list = list;
        return this;
    }

    public List<ExpectBean.DataBean.ResultBean> getData() {
        return list;
    }

    public void initView(FlingRecycleView rvImageGallery, int width) {
        if (activity == null)
            return;
        rvImageGallery.setFlingAble(false);
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        }
        // Unlike the creation step above, this attach runs on every call, so a reused layout
        // manager is set again on the given view.
        rvImageGallery.setLayoutManager(layoutManager);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Log.e("CarSwitchView ", "initView: " + width);

        int itemWidth = width;
        if (list != null && list.size() > 0) {
            ExpectBean.DataBean.ResultBean bean = list.get(0);
            // Every entry is cleared and then the first is set, so each initView call resets the
            // selection to index 0.
            for (ExpectBean.DataBean.ResultBean item : list) item.setSelected(false);
            bean.setSelected(true);
            Constants.RELEASE_TYPE = String.valueOf(list.get(0).getCar_type());
            int size = list.size();
            if (size >= 4) {
                // With four or more types, width / 3 is integer division, and a third of the dp_38
                // dimension is then subtracted, so about three items fit across the row and the
                // rest scroll; width 1000 gives 333 minus that third.
                float scaleSize = ((float) (width / 3) - activity.getResources().getDimension(R.dimen.dp_38) / 3);
                itemWidth = (int) scaleSize;
            } else {
                // One to three types share the width equally, so width 900 with 2 types gives 450
                // each. A null or empty list keeps the full width.
                itemWidth = (itemWidth / size);
            }
        }
        final ImageCardAdapter adapter = new ImageCardAdapter(activity, list, itemWidth, (int) (displayMetrics.heightPixels * 0.8f));
        rvImageGallery.setItemViewCacheSize(6);
        rvImageGallery.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            if (list == null || list.size() <= position) return;
            ExpectBean.DataBean.ResultBean bean = list.get(position);
            if (bean == null) return;
            for (int i = 0; i < list.size(); i++) {
                ExpectBean.DataBean.ResultBean resultBean = list.get(i);
                resultBean.setSelected(false);
            }
            // Only the tapped item ends up selected; notifyDataSetChanged then rebinds every row
            // with the new flags.
            list.get(position).setSelected(true);
            /**设置全局变量车型**/
            Constants.RELEASE_TYPE = String.valueOf(bean.getCar_type());
            if (null != activity && activity instanceof TaxiActivity) {
                ((TaxiActivity) activity).peakView(bean);
            }
            adapter.notifyDataSetChanged();
        });
        adapter.notifyDataSetChanged();
    }
}
