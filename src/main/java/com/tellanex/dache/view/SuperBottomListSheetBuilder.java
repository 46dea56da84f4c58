/*
 * Builds a QMUI bottom sheet that shows a list of items, with an optional check mark on each row,
 * a title, header views, footer views in a bottom bar, and cancel and submit buttons. Callers fill
 * the builder with items, headers, footers and listeners, then call build(). build() inflates the
 * layout, wires the buttons, caps the list at half the screen height when its content would be
 * taller, and attaches the inner ListAdapter. The item list is shared state: the adapter renders
 * it, row clicks flip each item's checked flag through setChecked, and getSelectedItem reads it
 * back. Methods that touch the adapter, the list view or the bottom bar expect build() to have run
 * first.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从底部弹起的 ListSheet，例如单选列表、多选列表。
 *
 */

public class SuperBottomListSheetBuilder {

    private Context mContext;
    private List<BottomSheetListItemData> mItems;
    private List<View> mHeaderViews;
    private List<View> mFootViews;
    private String mTitle;
    private TextView mTitleTv;
    private ListView mContainerView;
    private View mTopbarView;
    private LinearLayout mBottombarView;
    private TextView mCancelTv, mSubmitTv;
    private BaseAdapter mAdapter;
    private QMUIBottomSheet mDialog;
    /**
     * Read when a row is bound and when it is clicked, so a change made after build takes effect
     * on the next adapter refresh.
     */
    public boolean mNeedRightMark = false;
    private OnSheetItemClickListener mOnSheetItemClickListener;
    private DialogInterface.OnDismissListener mOnBottomDialogDismissListener;
    private OnBottomListSheetViewListener mOnBottomListSheetViewListener;


    /**
     * Cancel and submit only forward to these callbacks, and closing the dialog is left to the
     * implementation, which receives both the builder and the dialog.
     */
    public interface OnBottomListSheetViewListener {
        void onCancel(SuperBottomListSheetBuilder builder, QMUIBottomSheet dialog);

        void onSubmit(SuperBottomListSheetBuilder builder, QMUIBottomSheet dialog);
        void onItemView(int positon, View itemView, ViewGroup parent);
    }

    /**
     * Row model. tag identifies the item for setChecked, removeItem and the click callback, and
     * checked starts false until row clicks or setChecked change it.
     */
    public static class BottomSheetListItemData {
        public Drawable image = null;
        public String text, tag = "";
        public boolean hasRedPoint = false;
        public boolean isDisabled = false;
        public boolean checked;

        public BottomSheetListItemData(Drawable image, String text, String tag) {
            this.image = image;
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

        public BottomSheetListItemData(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }

    }

    /**
     * Reads the same live list the adapter renders, and position counts items only, not header
     * views.
     */
    public BottomSheetListItemData getData(int position) {
        return mItems.get(position);
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Collects checked items into a new list in list order, and returns an empty list when nothing
     * is checked.
     */
    public List<BottomSheetListItemData> getSelectedItem() {
        List<BottomSheetListItemData> itemData = new ArrayList<>();
        for (BottomSheetListItemData item : mItems) {
            if (item.checked) {
                itemData.add(item);
            }
        }
        return itemData;
    }

    /**
     * Returns the live list, so changes made through it appear only after notifyDataSetChanged.
     */
    public List<BottomSheetListItemData> getItems() {
        return mItems;
    }

    /**
     * Removes every item whose tag matches and then refreshes the adapter, so it needs build() to
     * have created the adapter.
     */
    public void removeItem(String tag) {
        Iterator<BottomSheetListItemData> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            BottomSheetListItemData item = iterator.next();
            if(tag.equals(item.tag)) {
                iterator.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first occurrence, matched with the item's equals, and refreshes only when
     * something was actually removed.
     */
    public void removeItem(BottomSheetListItemData itemData) {
        if (mItems.remove(itemData)) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public SuperBottomListSheetBuilder(Context context) {
        this(context, false);
    }

    /**
     * needRightMark turns on the per-row check mark and the toggle-on-click behaviour.
     */
    public SuperBottomListSheetBuilder(Context context, boolean needRightMark) {
        mContext = context;
        mItems = new ArrayList<>();
        mHeaderViews = new ArrayList<>();
        mFootViews = new ArrayList<>();
        mNeedRightMark = needRightMark;
    }

    public SuperBottomListSheetBuilder setOnBottomListSheetViewListener(OnBottomListSheetViewListener onBottomListSheetViewListener) {
        mOnBottomListSheetViewListener = onBottomListSheetViewListener;
        return this;
    }

    /**
     * Sets only the first item whose tag matches, and a null tag changes nothing. With duplicate
     * tags, the later items keep their state.
     */
    public SuperBottomListSheetBuilder setChecked(String tag, boolean isChecked) {
        for (BottomSheetListItemData data : mItems) {
            if (tag != null && tag.equals(data.tag)) {
                data.checked = isChecked;
                break;
            }
        }
        return this;
    }

    /**
     * Applies the single-tag version to each tag in order, so each tag still reaches at most one
     * item.
     */
    public SuperBottomListSheetBuilder setChecked(List<String> tag, boolean isChecked) {
        for (String tmpTag : tag) {
            setChecked(tmpTag, isChecked);
        }
        return this;
    }

    /**
     * The text doubles as the tag, so addItem("Red") gives an item with tag "Red".
     */
    public SuperBottomListSheetBuilder addItem(String itemText) {
        mItems.add(new BottomSheetListItemData(itemText, itemText));
        return this;
    }

    public SuperBottomListSheetBuilder addItem(Drawable image, String itemText) {
        mItems.add(new BottomSheetListItemData(image, itemText, itemText));
        return this;
    }

    public SuperBottomListSheetBuilder addItem(String itemText, String tag) {
        mItems.add(new BottomSheetListItemData(itemText, tag));
        return this;
    }

    /**
     * A resource id of 0 means no icon, and the row then hides its image view.
     */
    public SuperBottomListSheetBuilder addItem(int imageIconRes, String itemText, String tag) {
        Drawable image = imageIconRes == 0 ? null :
                ContextCompat.getDrawable(mContext, imageIconRes);
        mItems.add(new BottomSheetListItemData(image, itemText, tag));
        return this;
    }

    public SuperBottomListSheetBuilder addItem(int imageIconRes, String itemText, String tag, boolean hasRedPoint) {
        Drawable image = imageIconRes == 0 ? null :
                ContextCompat.getDrawable(mContext, imageIconRes);
        mItems.add(new BottomSheetListItemData(image, itemText, tag, hasRedPoint));
        return this;
    }

    public SuperBottomListSheetBuilder addItem(int imageIconRes, String itemText, String tag, boolean hasRedPoint, boolean isDisabled) {
        Drawable image = imageIconRes == 0 ? null :
                ContextCompat.getDrawable(mContext, imageIconRes);
        mItems.add(new BottomSheetListItemData(image, itemText, tag, hasRedPoint, isDisabled));
        return this;
    }

    public SuperBottomListSheetBuilder setOnSheetItemClickListener(OnSheetItemClickListener onSheetItemClickListener) {
        mOnSheetItemClickListener = onSheetItemClickListener;
        return this;
    }

    public SuperBottomListSheetBuilder setOnBottomDialogDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnBottomDialogDismissListener = onDismissListener;
        return this;
    }

    /**
     * Null views are ignored. Headers are added to the list view during build and count toward the
     * height check.
     */
    public SuperBottomListSheetBuilder addHeaderView(View headerView) {
        if (headerView != null) {
            mHeaderViews.add(headerView);
        }
        return this;
    }

    /**
     * Null views are ignored, and the rest are placed in the bottom bar during build.
     */
    public SuperBottomListSheetBuilder addFootView(View headerView) {
        if (headerView != null) {
            mFootViews.add(headerView);
        }
        return this;
    }

    public SuperBottomListSheetBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SuperBottomListSheetBuilder setTitle(int titleRes) {
        mTitle = mContext.getResources().getString(titleRes);
        return this;
    }

    /**
     * Searches the bottom bar created by build(), so it is only usable after build().
     */
    public View findBottomViewById(int id) {
        return mBottombarView.findViewById(id);
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * The dialog is created before buildViews because the button and item listeners pass mDialog
     * on. Each call makes a new dialog and new views.
     */
    public QMUIBottomSheet build() {
        mDialog = new QMUIBottomSheet(mContext);
        View contentView = buildViews();
        mDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (mOnBottomDialogDismissListener != null) {
            mDialog.setOnDismissListener(mOnBottomDialogDismissListener);
        }
        return mDialog;
    }

    private View buildViews() {
        View contentView = View.inflate(mContext, getContentViewLayoutId(), null);
        mTopbarView = contentView.findViewById(R.id.titlebar);
        mBottombarView = (LinearLayout) contentView.findViewById(R.id.bottombar);
        // A footer may still sit in a parent from an earlier build, and a view can have only one
        // parent, so it is detached first. Layout params that are not LinearLayout ones are
        // replaced with full-width, wrap-content params.
        for (View view : mFootViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            mBottombarView.addView(view, layoutParams);
        }
        mCancelTv = (TextView) contentView.findViewById(R.id.cancel);
        mTitleTv = (TextView) contentView.findViewById(R.id.title);
        mSubmitTv = (TextView) contentView.findViewById(R.id.submit);
        mContainerView = (ListView) contentView.findViewById(R.id.listview);
        if (mTitle != null && mTitle.length() != 0) {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        final SuperBottomListSheetBuilder builder = this;
        // The listener field is read at click time, so a listener set after build still receives
        // cancel and submit.
        mCancelTv.setOnClickListener((view) -> {
            if (mOnBottomListSheetViewListener != null) {
                mOnBottomListSheetViewListener.onCancel(builder, mDialog);
            }
        });
        mSubmitTv.setOnClickListener((view) -> {
            if (mOnBottomListSheetViewListener != null) {
                mOnBottomListSheetViewListener.onSubmit(builder, mDialog);
            }
        });
        if (mHeaderViews.size() > 0) {
            for (View view : mHeaderViews) {
                mContainerView.addHeaderView(view);
            }
        }
        // When the content is taller than the cap, the list is fixed at the cap height and
        // scrolls. On show it jumps to the first row so the headers are visible.
        if (needToScroll()) {
            mContainerView.getLayoutParams().height = getListMaxHeight();
            mDialog.setOnBottomSheetShowListener(new QMUIBottomSheet.OnBottomSheetShowListener() {
                @Override
                public void onShow() {
                    // 缩略时显示 header
                    mContainerView.setSelection(0);
                }
            });
        }
        // The adapter keeps its own copy of the view listener taken here, so a listener set after
        // build reaches the buttons but not onItemView.
        mAdapter = new ListAdapter(mOnBottomListSheetViewListener);
        mContainerView.setAdapter(mAdapter);
        return contentView;
    }

    /**
     * Estimates content height as item height times item count, plus each header's measured
     * height, plus the title height when a title is set. Headers that have not been measured yet
     * are measured unconstrained first. Example: a 50px item height with 20 items gives 1000px,
     * which exceeds the 960px cap of a 1920px screen, so the list is capped.
     */
    private boolean needToScroll() {
        int totalHeight = QMUIResHelper.getAttrDimen(mContext, R.attr.qmui_bottom_sheet_list_item_height) * mItems.size();
        int headerViewCount = mHeaderViews.size();
        if(headerViewCount > 0) {
            for (View headerView :mHeaderViews) {
                if(headerView.getMeasuredHeight() == 0) {
                    headerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                }
                totalHeight += headerView.getMeasuredHeight();
            }
        }
        if (mTitleTv != null && !QMUILangHelper.isNullOrEmpty(mTitle)) {
            totalHeight += QMUIResHelper.getAttrDimen(mContext, R.attr.qmui_bottom_sheet_title_height);
        }
        return totalHeight > getListMaxHeight();
    }

    /**
     * Takes half the screen height and truncates it, so a 1921px screen gives 960.
     */
    protected int getListMaxHeight() {
        return (int) (QMUIDisplayHelper.getScreenHeight(mContext) * 0.5);

    }

    /**
     * Refreshes the rows and, if the content has grown past the cap, fixes the list height. It
     * never shrinks the height back, and it reads the list view created by build().
     */
    public void notifyDataSetChanged() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (needToScroll()) {
            mContainerView.getLayoutParams().height = getListMaxHeight();
        }
    }


    /**
     * Subclasses can supply another layout, which must provide every id looked up in buildViews.
     */
    protected int getContentViewLayoutId() {
        return R.layout.bottom_sheet_list_super;
    }


    /**
     * Renders items from the outer list and reads outer state (mNeedRightMark, the item click
     * listener, mDialog) at bind or click time.
     */
    public class ListAdapter extends BaseAdapter {

        OnBottomListSheetViewListener mOnBottomListSheetViewListener;

        public ListAdapter() {}

        public ListAdapter(OnBottomListSheetViewListener onBottomListSheetViewListener) {
            mOnBottomListSheetViewListener = onBottomListSheetViewListener;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public BottomSheetListItemData getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0, so ids cannot tell items apart.
            return 0;
        }

        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {
            final BottomSheetListItemData data = getItem(position);
            final ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so the subview lookups run only
            // when a row is first inflated.
            if (itemView == null) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.qmui_bottom_sheet_list_item, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) itemView.findViewById(R.id.bottom_dialog_list_item_img);
                holder.textView = (TextView) itemView.findViewById(R.id.bottom_dialog_list_item_title);
                holder.markView = itemView.findViewById(R.id.bottom_dialog_list_item_mark_view_stub);
                holder.redPoint = itemView.findViewById(R.id.bottom_dialog_list_item_point);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            if (data.image != null) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageDrawable(data.image);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.textView.setText(data.text);
            if(data.hasRedPoint) {
                holder.redPoint.setVisibility(View.VISIBLE);
            } else {
                holder.redPoint.setVisibility(View.GONE);
            }
            if (data.isDisabled) {
                holder.textView.setEnabled(false);
                itemView.setEnabled(false);
            } else {
                holder.textView.setEnabled(true);
                itemView.setEnabled(true);
            }
            // The mark starts as a ViewStub and is inflated the first time a check mark is needed.
            // The holder then keeps the inflated view, so later binds skip inflation.
            if (mNeedRightMark) {
                if (holder.markView instanceof ViewStub) {
                    holder.markView = ((ViewStub) holder.markView).inflate();
                }
                if (data.checked) {
                    holder.markView.setVisibility(View.VISIBLE);
                } else {
                    holder.markView.setVisibility(View.GONE);
                }
            } else {
                holder.markView.setVisibility(View.GONE);
            }
            // A new listener is set on every bind so that it captures this row's data and
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The red point is also cleared in the data, so it stays hidden when the row
                    // is bound again.
                    if(data.hasRedPoint) {
                        data.hasRedPoint = false;
                        holder.redPoint.setVisibility(View.GONE);
                    }
                    // Toggles through setChecked by tag, so with duplicate tags the first item
                    // carrying that tag is changed. The refresh then redraws the marks.
                    if (mNeedRightMark) {
                        setChecked(data.tag, !data.checked);
                        ListAdapter.this.notifyDataSetChanged();
                    }
                    // Runs after the red point and checked state have been updated, so the
                    // listener sees the new state.
                    if (mOnSheetItemClickListener != null) {
                        mOnSheetItemClickListener.onClick(mDialog, v, position, data.tag);
                    }
                }
            });
            // Called last so the callback can override any of the default binding.
            if(mOnBottomListSheetViewListener != null) {
                mOnBottomListSheetViewListener.onItemView(position, itemView, parent);
            }
            return itemView;
        }
    }


    /**
     * Cached row subviews. markView holds either the unexpanded stub or the inflated mark.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public View markView, redPoint;
    }


    /**
     * position is the adapter's item index, which does not count header views.
     */
    public interface OnSheetItemClickListener {
        void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag);
    }


}
