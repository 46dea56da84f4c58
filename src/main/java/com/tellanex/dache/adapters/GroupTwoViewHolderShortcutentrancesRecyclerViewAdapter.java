/*
 * Shows the home-page shortcut entrances in two row layouts, chosen per item from the entry's
 * recommend flag. getItemViewType turns that flag into type 1 or 2 through MOCK_DATA.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder writes the name and loads the
 * image URL with Glide. The entrance list passed to the constructor is the only data these methods
 * read, and a null list shows no rows.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.respone.bean.HomePageResponseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupTwoViewHolderShortcutentrancesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 快捷入口推荐种类  数据模板
     */
    public static final List<Integer> MOCK_DATA = Arrays.asList(1, 2, 1, 2, 1, 2);

    /**
     * These values must equal the entries MOCK_DATA returns, or onCreateViewHolder reaches its
     * default branch and throws.
     */
    public static final int SHORTCUT_ENTRANCE_AVIEW_HOLDER_VIEW_TYPE = 1;
    public static final int SHORTCUT_ENTRANCE_BVIEW_HOLDER_VIEW_TYPE = 2;

    private List<String> list = new ArrayList<>();
    private Context context;
    private List<HomePageResponseBean.DataBean.EntranceBean> entrance;

    public GroupTwoViewHolderShortcutentrancesRecyclerViewAdapter(Context context, List<HomePageResponseBean.DataBean.EntranceBean> list) {
        this.context = context;
        for (int i = 0; i < 10; i++) {
            this.list.add(String.valueOf(i));
        }
        this.entrance = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {



        // The type comes from getItemViewType, so the exception is reached only if MOCK_DATA holds
        // something other than 1 or 2.
        switch (viewType) {
            case SHORTCUT_ENTRANCE_AVIEW_HOLDER_VIEW_TYPE:
                return new ShortcutEntranceAViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.shortcut_entrance_aview_holder, parent, false));

            case SHORTCUT_ENTRANCE_BVIEW_HOLDER_VIEW_TYPE:
                return new ShortcutEntranceBViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.shortcut_entrance_bview_holder, parent, false));

            default:
                throw new RuntimeException("Unsupported view type");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomePageResponseBean.DataBean.EntranceBean bean = entrance.get(position);

        boolean recommend = bean.isRecommend();//是否是推荐款
        String name = bean.getName();//部分的名字
        String img = bean.getImg();//部分的链接

        // The type was taken from the same isRecommend flag, so a recommended entry arrives with
        // an A holder and any other with a B holder; that is why the cast in the else branch
        // matches.
        if (recommend && holder instanceof ShortcutEntranceAViewHolder) {
            ShortcutEntranceAViewHolder viewHolder = (ShortcutEntranceAViewHolder) holder;
            viewHolder.taxiTextView.setText(name);
            // Glide.with(context) ties the load to that context's lifecycle, and the image fills
            // the view once it arrives.
            Glide.with(context).load(img).into(viewHolder.taxiIconImageView);
        } else {
            ShortcutEntranceBViewHolder viewHolder = (ShortcutEntranceBViewHolder) holder;
            viewHolder.carTextView.setText(name);
            Glide.with(context).load(img).into(viewHolder.carIconImageView);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Example: an entry with recommend true returns MOCK_DATA.get(0), which is 1, and so gets
        // the shortcut_entrance_aview_holder layout.
        boolean recommend = entrance.get(position).isRecommend();
        if (recommend){
            return MOCK_DATA.get(0);
        }else

        return MOCK_DATA.get(1);
    }

    @Override
    public int getItemCount() {
        // A null entrance list gives zero rows, so getItemViewType and onBindViewHolder are never
        // called with it.
        return entrance == null ? 0 : entrance.size();
    }

    /**
     * Holder for recommended entries; its tag background is the same for every such row.
     */
    public static class ShortcutEntranceAViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout recomtagConstraintLayout;
        private ImageView taxiIconImageView;
        private TextView taxiTextView;

        public ShortcutEntranceAViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {

            recomtagConstraintLayout = (ConstraintLayout) itemView.findViewById(R.id.recomtag_constraint_layout);
            // The background is set once when the holder is created, using the application
            // context.
            recomtagConstraintLayout.setBackground(ContextCompat.getDrawable(MyApplication.getInstance(), R.drawable.bg_home_type_recommend));
            taxiIconImageView = (ImageView) itemView.findViewById(R.id.taxi_icon_image_view);
            taxiTextView = (TextView) itemView.findViewById(R.id.taxi_text_view);
        }
    }

    /**
     * Holder for entries that are not recommended.
     */
    public static class ShortcutEntranceBViewHolder extends RecyclerView.ViewHolder {
        private ImageView carIconImageView;
        private TextView carTextView;

        public ShortcutEntranceBViewHolder(View itemView) {
            super(itemView);
            init();
        }

        public void init() {
            carIconImageView = (ImageView) itemView.findViewById(R.id.car_icon_image_view);
            carTextView = (TextView) itemView.findViewById(R.id.car_text_view);
        }
    }
}
