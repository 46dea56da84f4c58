/*
 * Shows hot-store adverts as a horizontal, non-flinging row in a FlingRecycleView and forwards
 * taps to the hosting activity. initData stores the list first, then initView builds an
 * AdvertSwitchAdapter around it. The click handler reads the list field at tap time, so a list set
 * through initData after initView decides what a tap position resolves to.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.tellanex.dache.adapters.AdvertSwitchAdapter;
import com.tellanex.dache.respone.bean.HotStoreResponseBean;
import com.tellanex.dache.taxi.InputDestinationActivity;
import com.tellanex.dache.widget.gallery.FlingRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告横向列表视图
 */

public class AdvertSwitchView implements SwitchView {

    LinearLayoutManager layoutManager;
    private List<HotStoreResponseBean.DataBean.ListBean> list = new ArrayList<>();
    private Activity activity;
    String text = "";

    public AdvertSwitchView(Activity activity) {
        this.activity = activity;
    }

    public AdvertSwitchView initData(List<HotStoreResponseBean.DataBean.ListBean> list) {
        this.list = list;
        return this;
    }

    public List<HotStoreResponseBean.DataBean.ListBean> getData() {
        return list;
    }

    @Override
    public void initView(FlingRecycleView rvImageGallery, int width) {
        if (activity == null)
            return;

        rvImageGallery.setFlingAble(false);
        // The layout manager is created and attached to the view only on the first call; later
        // calls keep the one already there.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvImageGallery.setLayoutManager(layoutManager);
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Log.e("CarSwitchView ", "initView: " + width);

        int itemWidth = getWidth(width);
        // Each item is half the given width (from getWidth) and 80% of the screen height; a width
        // of 1080 px gives items 540 px wide.
        final AdvertSwitchAdapter adapter = new AdvertSwitchAdapter(activity, list, itemWidth, (int) (displayMetrics.heightPixels * 0.8f));
        rvImageGallery.setItemViewCacheSize(6);
        rvImageGallery.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            if (list == null || list.size() <= position) return;
            HotStoreResponseBean.DataBean.ListBean bean = list.get(position);
            if (bean == null) return;

            // The cast assumes InputDestinationActivity implements AdvertSwitchCallBack; any other
            // host activity gets no callback.
            if (activity instanceof InputDestinationActivity) {
                ((AdvertSwitchCallBack) activity).advertCallBack(bean);
            }
        });
    }

    @Override
    public int getWidth(int width) {
        return (width / 2);
    }

    /**
     * 接口回调
     */
    public interface AdvertSwitchCallBack {
        void advertCallBack(HotStoreResponseBean.DataBean.ListBean bean);
    }
}
