/*
 * Adapter for a list of AMap POI search results. For every row the base adapter calls convert,
 * which fills the title and subtitle from the PoiItem and hides the right-hand image.
 */
package com.tellanex.dache.map_choose_address;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;

import java.util.List;

public class MapSerachAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public MapSerachAdapter(int layoutResId, @Nullable List<PoiItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_sub_title, item.getSnippet());
        ImageView ivAdRight = helper.getView(R.id.iv_ad_right);
        // Set on every bind, because rows are recycled and a reused holder would otherwise keep
        // whatever visibility it had before.
        ivAdRight.setVisibility(View.GONE);
    }
}
