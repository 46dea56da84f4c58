/*
 * Builds a QMUI bottom sheet that lists items, with an optional check mark per row, a title, and
 * cancel and submit buttons. Callers first queue items, header views, a title and listeners on the
 * builder. They then call build(), which inflates the layout, wires the buttons, caps the list
 * height and attaches ListAdapter. The builder and adapter share mItems: row clicks flip an item's
 * checked flag there, and getSelectedItem() reads those flags back. notifyDataSetChanged() uses
 * views that exist only after build().
 */
package com.tellanex.dache.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * CheckBottomListSheetBuilder 用于快捷构造一个底部弹出框的List
 */

public class CheckBottomListSheetBuilder {

    private Context mContext;
    /**
     * Item data in display order. The adapter reads this list directly, so an item's index here
     * equals the adapter position passed to the click listener; header views are not counted.
     */
    private List<BottomSheetListItemData> mItems;
    private List<View> mHeaderViews;
    private BaseAdapter mAdapter;

    private OnSheetItemClickListener mOnSheetItemClickListener;
    private OnBottomListSheetViewListener mOnBottomListSheetViewListener;
    private DialogInterface.OnDismissListener mOnBottomDialogDismissListener;

    private TextView mTitleTv;
    private TextView mCancelTv;
    private TextView mSubmitTv;
    private View mTitlebarView;
    /**
     * Set by build(); calling build() again replaces it with a new sheet. Button and row callbacks
     * pass whatever this holds when they fire.
     */
    private QMUIBottomSheet mDialog;
    private ListView mContainerView;
    private String mTitle;

    /**
     * Read on every row bind and every click, so a change after build() shows on the next redraw.
     * When false, rows show no mark and clicks do not toggle checked.
     */
    public boolean mNeedRightMark;


    public CheckBottomListSheetBuilder(Context context) {
        this(context,false);
    }


    public BottomSheetListItemData getData(int position){
        return mItems.get(position);
    }

    public BaseAdapter getAdapter(){
        return mAdapter;
    }

    /**
     * Returns a new list holding the same item objects whose checked flag is set, in insertion
     * order, or an empty list if none are checked.
     */
    public List<BottomSheetListItemData> getSelectedItem(){
       List<BottomSheetListItemData> itemDatas = new ArrayList<>();
       for(BottomSheetListItemData itemData:mItems){

           if(itemData.checked){
               itemDatas.add(itemData);
           }

       }
       return itemDatas;
    }

    public CheckBottomListSheetBuilder(Context context, boolean needRightMark) {
        mContext = context;
        mItems = new ArrayList<BottomSheetListItemData>();
        mHeaderViews = new ArrayList<View>();
        this.mNeedRightMark = needRightMark;
    }


   public CheckBottomListSheetBuilder setOnBottomListSheetViewListener(OnBottomListSheetViewListener listViewListener){
         this.mOnBottomListSheetViewListener = listViewListener;
       return this;
   }

   /**
    * Only the first item whose tag equals the given tag is changed. An unknown tag changes
    * nothing, and neither does a null tag. This does not redraw the list, so call
    * notifyDataSetChanged() afterwards if the sheet is showing.
    */
   public CheckBottomListSheetBuilder setChecked(String tag,boolean Checked){
       for(BottomSheetListItemData item:mItems){
                if(tag != null && tag.equals(item.tag)){

                    item.checked = Checked;
                    break;

                }
       }
      return this;
   }

    /**
     * Applies the single-tag setChecked to each tag in turn; a tag listed twice hits the same
     * first matching item both times.
     */
    public CheckBottomListSheetBuilder setChecked(List<String> list,boolean Checked){
        for(String tag:list){
             setChecked(tag,Checked);
        }
        return this;
    }


    /**
     * The text doubles as the tag, so two items with equal text share a tag, and setChecked or a
     * click on either row changes only the first of them.
     */
    public CheckBottomListSheetBuilder addItem(String text) {
        mItems.add(new BottomSheetListItemData(text,text));
        return this;
    }

    public CheckBottomListSheetBuilder addItem(Drawable img, String text) {
        mItems.add(new BottomSheetListItemData(img, text,text));
        return this;
    }

    public CheckBottomListSheetBuilder addItem(String text, String tag) {
        mItems.add(new BottomSheetListItemData(text, tag));
        return this;
    }

    public CheckBottomListSheetBuilder addItem(int img, String text, String tag) {
        Drawable drawable = null;
        if (img != 0) {
            drawable = ContextCompat.getDrawable(mContext, img);
        }
        mItems.add(new BottomSheetListItemData(drawable, text, tag));
        return this;
    }

    public CheckBottomListSheetBuilder addItem(int img, String text, String tag, boolean hasRedPoint) {
        Drawable drawable = null;
        if (img != 0) {
            drawable = ContextCompat.getDrawable(mContext, img);
        }
        mItems.add(new BottomSheetListItemData(drawable, text, tag, hasRedPoint));
        return this;
    }

    public CheckBottomListSheetBuilder addItem(int img, String text, String tag, boolean hasRedPoint, boolean isDisabled) {
        Drawable drawable = null;
        if (img != 0) {
            drawable = ContextCompat.getDrawable(mContext, img);
        }
        mItems.add(new BottomSheetListItemData(drawable, text, tag, hasRedPoint, isDisabled));
        return this;
    }



    public CheckBottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener listener) {
        mOnSheetItemClickListener = listener;
        return this;
    }

    public CheckBottomListSheetBuilder setOnBottomDialogDismissListener(DialogInterface.OnDismissListener listener) {
        mOnBottomDialogDismissListener = listener;
        return this;
    }

    public CheckBottomListSheetBuilder addHeaderView(View headerView) {
        if (headerView != null) {
            mHeaderViews.add(headerView);
        }
        return this;
    }

    public CheckBottomListSheetBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public CheckBottomListSheetBuilder setTitle(int title) {
        mTitle = mContext.getResources().getString(title);
        return this;
    }

    /**
     * Each call creates a new sheet and re-inflates the views, so items, headers, title and
     * listeners must be set before it. The dismiss listener is attached only if it has been set by
     * then.
     */
    public QMUIBottomSheet build() {
        mDialog = new QMUIBottomSheet(mContext);
        View contentView = buildViews();
        mDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (null != mOnBottomDialogDismissListener) {
            mDialog.setOnDismissListener(mOnBottomDialogDismissListener);
        }
        return mDialog;
    }

    private View buildViews() {
        // The layout must provide the ids titlebar, cancel, title, submit and listview (a
        // ListView), or the casts and calls below fail.
        View contentView = View.inflate(mContext, getContentViewLayoutId(), null);
        mTitlebarView = contentView.findViewById(R.id.titlebar);
        mCancelTv = (TextView) contentView.findViewById(R.id.cancel);
        mTitleTv = (TextView) contentView.findViewById(R.id.title);
        mSubmitTv = (TextView) contentView.findViewById(R.id.submit);
        mContainerView = (ListView) contentView.findViewById(R.id.listview);
        if (mTitle == null || mTitle.length() == 0) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        }

       final CheckBottomListSheetBuilder builder = this;
        // Both button handlers read the builder's listener at click time, so a listener set after
        // build() still gets onCancel and onSubmit. Without a listener, the buttons call nothing.
        mCancelTv.setOnClickListener(v -> {
            if(builder.mOnBottomListSheetViewListener!=null){
                mOnBottomListSheetViewListener.onCancel(builder,builder.mDialog);
            }
        });

        mSubmitTv.setOnClickListener(v -> {
            if(builder.mOnBottomListSheetViewListener!=null){
                mOnBottomListSheetViewListener.onSubmit(builder,builder.mDialog);
            }
        });



        // 先添加 header，才能保证 header 位于 list 的上面
        if (mHeaderViews.size() > 0) {
            for (View headerView : mHeaderViews) {
                mContainerView.addHeaderView(headerView);
            }
        }
        // Runs after the title view is found so the title height is counted. When the content is
        // taller than getListMaxHeight(), the list is fixed to that height and scrolls inside the
        // sheet.
        if (needToScroll()) {
            mContainerView.getLayoutParams().height = getListMaxHeight();
            mDialog.setOnBottomSheetShowListener(new QMUIBottomSheet.OnBottomSheetShowListener() {
                @Override
                public void onShow() {
                    mContainerView.setSelection(0); // 显示时从列表头部开始
                }
            });
        }

        // The adapter keeps the view listener as it is now, so a listener set after build()
        // reaches the buttons but not onItemView.
        mAdapter = new ListAdapter(mOnBottomListSheetViewListener);
        mContainerView.setAdapter(mAdapter);

        return contentView;
    }

    /**
     * Estimates the content height as item height times item count, plus each header's height,
     * plus the title height when a title is set. For example, with a 56px item height, 20 items
     * give 1120px; on a 1920px screen the cap is 960px, so the list scrolls.
     */
    private boolean needToScroll() {
        int itemHeight = QMUIResHelper.getAttrDimen(mContext, R.attr.qmui_bottom_sheet_list_item_height);
        int totalHeight = itemHeight * mItems.size();
        if (mHeaderViews.size() > 0) {
            for (View headerView : mHeaderViews) {
                // Headers that are not yet laid out report 0, so they are measured with
                // unspecified specs to get their natural height.
                if (headerView.getMeasuredHeight() == 0) {
                    headerView.measure(0, 0);
                }
                totalHeight += headerView.getMeasuredHeight();
            }
        }
        if (mTitleTv != null && !QMUILangHelper.isNullOrEmpty(mTitle)) {
            int titleHeight = QMUIResHelper.getAttrDimen(mContext, R.attr.qmui_bottom_sheet_title_height);
            totalHeight += titleHeight;
        }
        if (totalHeight > getListMaxHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Half the screen height, truncated; for example, 1920px gives 960px. Subclasses can override
     * this to change the cap.
     */
    protected int getListMaxHeight() {
        return (int) (QMUIDisplayHelper.getScreenHeight(mContext) * 0.5);
    }

    /**
     * The no-argument constructor leaves the view listener null, so onItemView is then never
     * called.
     */
    public class ListAdapter extends BaseAdapter {

        OnBottomListSheetViewListener mOnBottomListSheetViewListener;

        public ListAdapter(){
        }

        public ListAdapter(OnBottomListSheetViewListener listViewListener){
             this.mOnBottomListSheetViewListener = listViewListener;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public BottomSheetListItemData getItem(int i) {
            return mItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup group) {
            final BottomSheetListItemData data = getItem(position);
            final ViewHolder finalHolder;
            // A recycled row carries its ViewHolder in the view tag, so the child lookups happen
            // only when a row is first inflated.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.qmui_bottom_sheet_list_item, group, false);
                finalHolder = new ViewHolder();
                finalHolder.imageView = (ImageView) view.findViewById(R.id.bottom_dialog_list_item_img);
                finalHolder.textView = (TextView) view.findViewById(R.id.bottom_dialog_list_item_title);
                finalHolder.markView = view.findViewById(R.id.bottom_dialog_list_item_mark_view_stub);
                finalHolder.redPoint = view.findViewById(R.id.bottom_dialog_list_item_point);
                view.setTag(finalHolder);
            } else {
                finalHolder = (ViewHolder) view.getTag();
            }

            // Each property is set in both branches because a recycled row may still show the
            // previous item's image, red point or enabled state.
            if (data.image != null) {
                finalHolder.imageView.setVisibility(View.VISIBLE);
                finalHolder.imageView.setImageDrawable(data.image);
            } else {
                finalHolder.imageView.setVisibility(View.GONE);
            }
            finalHolder.textView.setText(data.text);
            if (data.hasRedPoint) {
                finalHolder.redPoint.setVisibility(View.VISIBLE);
            } else {
                finalHolder.redPoint.setVisibility(View.GONE);
            }

            if (data.isDisabled) {
                finalHolder.textView.setEnabled(false);
                view.setEnabled(false);
            } else {
                finalHolder.textView.setEnabled(true);
                view.setEnabled(true);
            }

            if(mNeedRightMark){
                // The mark starts as a ViewStub. The first time it is needed, it is inflated and
                // the holder keeps the inflated view, so later binds of this row skip inflation.
                if(finalHolder.markView instanceof ViewStub){
                    finalHolder.markView =  ((ViewStub)finalHolder.markView).inflate();
                }
                if(data.checked){
                    finalHolder.markView.setVisibility(View.VISIBLE);
                }else{
                    finalHolder.markView.setVisibility(View.GONE);
                }
            }else{
                finalHolder.markView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so it captures this row's current data and
            // position rather than those of the item the view last showed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag in the data as well keeps the point hidden when the row is
                    // rebound.
                    if (data.hasRedPoint) {
                        data.hasRedPoint = false;
                        finalHolder.redPoint.setVisibility(View.GONE);
                    }
                    if(mNeedRightMark){
                        // Toggling goes through the tag lookup, so an item with a null tag never
                        // changes, and with duplicate tags the first item with that tag flips. The
                        // next call resolves to the adapter's own notifyDataSetChanged, not the
                        // builder's, so the list height is not rechecked here.
                        setChecked(data.tag,!data.checked);
                        notifyDataSetChanged();
                    }

                    // The listener is read from the builder at click time and receives the adapter
                    // position, which indexes mItems.
                    if (mOnSheetItemClickListener != null) {
                        mOnSheetItemClickListener.onClick(mDialog, view, position, data.tag);
                    }
                }
            });
            // Runs after all default binding, so the hook can override anything set above on the
            // row.
            if(mOnBottomListSheetViewListener!=null){
                mOnBottomListSheetViewListener.onItemView(position,view,group);
            }
            return view;
        }
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        // Call this after build(): the resize step below uses the list view that build() creates.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (needToScroll()) {
            mContainerView.getLayoutParams().height = getListMaxHeight();
        }
    }

    /**
     * Subclasses can return another layout, but it must contain the ids that buildViews() looks
     * up.
     */
    protected int getContentViewLayoutId(){
      return   R.layout.bottom_sheet_list_style1;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public View markView;
        public View redPoint;
    }

    public interface OnSheetItemClickListener {
        void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
    }

    public interface OnBottomListSheetViewListener {
        void onCancel(CheckBottomListSheetBuilder builder, QMUIBottomSheet bottomSheet);
        void onSubmit (CheckBottomListSheetBuilder builder, QMUIBottomSheet bottomSheet);
        void onItemView (int position,View itemView,ViewGroup parent);
    }

    /**
     * One row's state. The adapter reads it on each bind, and row clicks change hasRedPoint and
     * checked in place; checked starts false.
     */
    public static class BottomSheetListItemData {
        public Drawable image = null;
        public String text;
        public String tag = "";
        public boolean hasRedPoint = false;
        public boolean isDisabled = false;
        public boolean checked;

        public BottomSheetListItemData(Drawable image, String text, String tag) {
            this.image = image;
            this.text = text;
            this.tag = tag;
        }

        public BottomSheetListItemData(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }

        public BottomSheetListItemData(Drawable image, String text, String tag, boolean hasRedPoint) {
            this.image = image;
            this.text = text;
            this.tag = tag;
            this.hasRedPoint = hasRedPoint;
        }

        public BottomSheetListItemData(Drawable image, String text, String tag, boolean hasRedPoint, boolean isDisabled) {
            this.image = image;
            this.text = text;
            this.tag = tag;
            this.hasRedPoint = hasRedPoint;
            this.isDisabled = isDisabled;
        }
    }
}
