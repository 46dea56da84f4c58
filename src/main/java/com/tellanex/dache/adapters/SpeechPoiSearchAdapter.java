/*
 * Binds a list of map POI search results into numbered, clickable rows for a RecyclerView. The
 * constructor keeps the caller's list by reference, and both getItemCount and onBindViewHolder
 * read it live, so the caller must notify the adapter after changing it. Each bound row passes
 * clicks, with its bind-time position, to the listener given through setOnItemClickListener, if
 * one is set.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.utils.NoDoubleClickListener;

import java.util.List;

public class SpeechPoiSearchAdapter extends RecyclerView.Adapter<SpeechPoiSearchAdapter.MyviewHolder> {
    protected List<PoiItem> data;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, final int position);
    }

    public SpeechPoiSearchAdapter(Context context, List<PoiItem> data) {
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_speech_choose_address, parent, false);
        MyviewHolder holder = new MyviewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {
        // Guards against a position past the end of the list; in that case the holder keeps
        // whatever it showed before.
        if (position >= data.size())
            return;
        String title = data.get(position).getTitle();
        // Adds the city name only when the result lies outside the app's current city. The title
        // and the item's city name must be non-empty, the app city code must be set, and it must
        // differ from the item's city code. For example, title T with city name C becomes "(C)T".
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(MyApplication.getInstance().cityCode) && !MyApplication.getInstance().cityCode.equals(data.get(position).getCityCode()) && !TextUtils.isEmpty(data.get(position).getCityName())) {
            title = "(" + data.get(position).getCityName() + ")" + title;
        }

        holder.tv_title.setText(title);
        holder.tv_sub_title.setText(data.get(position).getSnippet());
        // Shows a 1-based number, so position 0 reads 1.
        holder.tv_item_num.setText(position + 1 + "");
        // The position captured here is the one at bind time, and the listener receives that
        // value.
        holder.rl_item_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyviewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_sub_title, tv_item_num;
        RelativeLayout rl_item_layout;

        public MyviewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sub_title = (TextView) itemView.findViewById(R.id.tv_sub_title);
            tv_item_num = (TextView) itemView.findViewById(R.id.tv_item_num);
            rl_item_layout = (RelativeLayout) itemView.findViewById(R.id.rl_item_layout);
        }
    }
}
