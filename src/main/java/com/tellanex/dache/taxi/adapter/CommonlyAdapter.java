/*
 * Lists destination names in a RecyclerView and switches between two sources: a hot-destinations
 * list and an airport list. The data field points at whichever list is shown. setHot and
 * setAirPort only store lists, so revertHot or showAirport must be called to switch data and
 * refresh the view. Tapping a row turns its entry into a PoiItem and passes it to setEndTip when
 * the owner object is a ConditionFragment.
 */
package com.tellanex.dache.taxi.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.R;
import com.tellanex.dache.mode.poi.PoiDataBean;
import com.tellanex.dache.taxi.ConditionFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonlyAdapter extends RecyclerView.Adapter<CommonlyAdapter.DestinationHolder> {

    /**
     * Starts empty and is shared with data by the constructor, so the adapter shows zero rows
     * until hot destinations are set and revertHot runs.
     */
    private List<PoiDataBean> destinations = new ArrayList<>();
    private List<PoiDataBean> airPort;
    private List<PoiDataBean> data = new ArrayList<>();

    /**
     * Owner supplied by the caller; only an owner that is a ConditionFragment receives row taps.
     */
    private Object object;

    public CommonlyAdapter(Object object) {
        this.object = object;
        data = destinations;
    }

    public void setAirPort(List<PoiDataBean> airPort) {
        this.airPort = airPort;
    }

    /**
     * Copies the entries into a fresh list, so data keeps pointing at the old list until revertHot
     * is called, and later changes to the caller's list are not seen.
     */
    public void setHot(List<PoiDataBean> hot) {
        this.destinations = new ArrayList<>();
        this.destinations.addAll(hot);
    }

    public boolean isHaveData() {
        return destinations != null && destinations.size() > 0;
    }

    public boolean isHaveDataAirport() {
        return airPort != null && airPort.size() > 0;
    }

    public void revertHot() {
        data = destinations;
        notifyDataSetChanged();
    }

    /**
     * airPort may still be null here; getItemCount and getItemFirst then treat the list as empty.
     */
    public void showAirport() {
        data = airPort;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DestinationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DestinationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_text, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DestinationHolder holder, int position) {
        holder.tvDestination.setText(data.get(position).getName());
        // The position is kept as a tag and read back on click, so the entry is looked up in data
        // at tap time, which can differ from bind time if the source was switched in between.
        holder.tvDestination.setTag(position);
        holder.tvDestination.setOnClickListener(view -> {
            Object tag = view.getTag();
            if (tag != null) {
                int position1 = (int) tag;
                PoiDataBean poiDataBean = CommonlyAdapter.this.data.get(position1);
                if (null != object && object instanceof ConditionFragment) {
                    // The id is the current time in milliseconds as text. The coordinates, name,
                    // area name and ad code come from the tapped entry.
                    PoiItem poiItem = new PoiItem(System.currentTimeMillis() + "", poiDataBean.getLatLng(), poiDataBean.getName(), poiDataBean.getAdName());
                    poiItem.setAdCode(poiDataBean.getAdCode());
                    ((ConditionFragment) object).setEndTip(poiItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty source, for example after showAirport when no airport list
        // was set.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    /**
     * Has no bounds or null check, so index must be valid for the list currently shown.
     */
    public PoiDataBean getItem(int index) {
        return data.get(index);
    }

    public PoiDataBean getItemFirst() {
        if (data != null && data.size() > 0) {
            return getItem(0);
        }
        return null;
    }

    /**
     * Reads the airport list directly, whichever source is currently shown.
     */
    public PoiDataBean getAriItemFirst() {
        if (airPort != null && airPort.size() > 0) {
            return airPort.get(0);
        }
        return null;
    }

    static class DestinationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_destination)
        TextView tvDestination;

        DestinationHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
