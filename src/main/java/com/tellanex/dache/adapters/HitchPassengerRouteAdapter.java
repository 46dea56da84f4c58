/*
 * Binds common route beans to view_common_route rows, showing the route name, departure,
 * destination and an "HH:mm-HH:mm" range built from the earliest and latest times. getView reuses
 * the holder stored in a recycled row's tag, or inflates and tags a new row, then rebuilds the
 * time text from scratch on every call.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.OwnerNotResponseBean;

import java.util.List;

public class HitchPassengerRouteAdapter extends BaseAdapter {
    private  Context    context;//上下文
    private  List<OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean> list;//数据集

    public HitchPassengerRouteAdapter(Context context ,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RouteViewHolder routeViewHolder = null;
        // A recycled view without a tag is inflated anew, so the cast below only meets views this
        // adapter tagged with a RouteViewHolder.
        if(view==null||view.getTag()==null){
            view = LayoutInflater.from(context).inflate(R.layout.view_common_route,viewGroup,false);
            routeViewHolder = new RouteViewHolder(view);
            view.setTag(routeViewHolder);
        }else{
            routeViewHolder = (RouteViewHolder) view.getTag();
        }

        OwnerNotResponseBean.DataBean.PassengerBaseInfoBean.SfcCommonRoutesBean bean = list.get(i);
        String routeName = bean.getRouteName();//路线名称
        int earliest = bean.getEarliest();//最早出发时间
        int latest = bean.getLatest();//最晚出发时间
        String departure = bean.getDeparture();//出发地址
        String destination = bean.getDestination();//目的地址

        // Built by appending four two-digit parts in order: earliest hour, earliest minute, latest
        // hour, latest minute.
        String timerange="";

        // Both times are read as seconds into the day: dividing by 60 then taking the remainder by
        // 60 gives the minute of the hour, dividing by 3600 gives whole hours; e.g. 30600 is 510
        // minutes, so 8 hours and 30 minutes.
        int earliestM = earliest/60%60;
        int earliestH = earliest/60/60;
        int latestM = latest/60%60;
        int latestH = latest/60/60;
        // Each part gets a leading "0" below 10, so earliest 30600 and latest 64800 give
        // "08:30-18:00".
        if (earliestH<10){
            timerange += "0"+earliestH+":";
        }else{
            timerange+=earliestH+":";
        }
        if (earliestM<10){
            timerange += "0"+earliestM+"-";
        }else{
            timerange+=earliestM+"-";
        }
        if (latestH<10){
            timerange += "0"+latestH+":";
        }else{
            timerange+=latestH+":";
        }
        if (latestM<10){
            timerange += "0"+latestM;
        }else{
            timerange+=latestM;
        }
        routeViewHolder.taglabelTextView.setText(routeName);
        routeViewHolder.timerangeTextView.setText(timerange);
        routeViewHolder.startingpositionTextView.setText(departure);
        routeViewHolder.endpositionTextView.setText(destination);
        return view;
    }

    /**
     * Holds the four text views of one row, looked up once when the row is inflated.
     */
    public static class RouteViewHolder{
        private TextView taglabelTextView;//路线名称
        private TextView timerangeTextView;//最早和最晚出发时间
        private TextView endpositionTextView;//目的地
        private TextView startingpositionTextView;//出发地

        public RouteViewHolder(View view){
            init(view);
        }

        public void init(View view){
            taglabelTextView= (TextView) view.findViewById(R.id.taglabel_text_view);
            timerangeTextView=(TextView) view.findViewById(R.id.timerange_text_view);
            endpositionTextView =(TextView) view.findViewById(R.id.endposition_text_view);
            startingpositionTextView= (TextView) view.findViewById(R.id.startingposition_text_view);
        }
    }
}
