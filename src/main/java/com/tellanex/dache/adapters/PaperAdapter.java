/*
 * Lists link entries by name, and tapping a row opens WebActivity with that row's url. A row whose
 * PaperBean is marked first shows the view_10_dp spacer, and other rows show view_1_dp. The
 * clickable block is re-anchored below whichever spacer is visible. The row position travels in
 * that block's tag from binding to goWeb.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.webmodule.WebActivity;

import java.util.List;

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.PaperViewHolder> implements View.OnClickListener {
    private List<PaperBean> list;
    private Context context;

    public PaperAdapter(Context context, List<PaperBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the whole list and redraws every row; the list passed in is used directly, not
     * copied.
     */
    public void setContentList(List<PaperBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PaperViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_paper_view, viewGroup, false);
        return new PaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PaperViewHolder holder, int position) {
        PaperBean paperBean = list.get(position);
        if (paperBean == null) {
            return;
        }

        boolean isFirst = paperBean.isFirst();
        String name = paperBean.getName();

        // Both spacers' visibility and the top constraint are set in each branch because a holder
        // can be reused between first and non-first rows. The LayoutParams are set back on the
        // view so the changed constraint takes effect.
        if (isFirst) {
            holder.view10DP.setVisibility(View.VISIBLE);
            holder.view1DP.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.rlCarSend.getLayoutParams();
            layoutParams.topToBottom = R.id.view_10_dp;
            holder.rlCarSend.setLayoutParams(layoutParams) ;

        } else {
            holder.view10DP.setVisibility(View.GONE);
            holder.view1DP.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.rlCarSend.getLayoutParams();
            layoutParams.topToBottom = R.id.view_1_dp;
            holder.rlCarSend.setLayoutParams(layoutParams) ;
        }

        // A null or empty name shows as empty text.
        String title = TextUtils.isEmpty(name) ? "" : name;
        holder.tvPaperTxt.setText(title);

        // The tag carries the bound position to goWeb.
        holder.rlCarSend.setTag(position);
        holder.rlCarSend.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_car_send:
                goWeb(view);
                break;
        }
    }

    /**
     * Sends the row's url under the key urlPara; a null url is passed through as it is.
     */
    private void goWeb(View view) {
        if (context == null) {
            return;
        }
        Object object = view.getTag();
        if (object == null) {
            return;
        }
        int position = (int) object;
        String url = list.get(position).getUrl();
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("urlPara", url);
        context.startActivity(intent);
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class PaperViewHolder extends RecyclerView.ViewHolder {
        private View view10DP, view1DP;
        private RelativeLayout rlCarSend;
        private TextView tvPaperTxt;

        public PaperViewHolder(@NonNull View itemView) {
            super(itemView);
            view10DP = itemView.findViewById(R.id.view_10_dp);
            view1DP = itemView.findViewById(R.id.view_1_dp);
            rlCarSend = (RelativeLayout) itemView.findViewById(R.id.rl_car_send);
            tvPaperTxt = (TextView) itemView.findViewById(R.id.tv_paper_txt);
        }
    }

    /**
     * Row data: a display name, the url to open, and whether the row is the first one, which
     * selects the view_10_dp spacer.
     */
    public static class PaperBean {
        private String name;
        private String url;
        private boolean isFirst;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }
    }
}
