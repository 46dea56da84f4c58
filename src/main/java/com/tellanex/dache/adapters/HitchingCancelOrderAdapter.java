/*
 * Shows cancel reasons as radio buttons, with a free-text field on the last row only. The adapter
 * is its own checked-change listener and text watcher for every row. A check marks that reason's
 * bean and clears every other bean's flag, then notifyDataSetChanged rebuilds all rows from the
 * beans. Typed text goes to otherText and, when the last reason is checked and the context is
 * HitchingCancelOrderActivity, also into the last bean's extra.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.hitchingmodule.HitchingCancelOrderActivity;

import java.util.List;

public class HitchingCancelOrderAdapter extends BaseAdapter implements TextWatcher, CompoundButton.OnCheckedChangeListener {

    private Context context;
    private List<CancelNoteBean> list;
    /**
     * Kept on the adapter so the text survives the full redraw that follows each selection and can
     * be put back into the new field.
     */
    private String otherText;

    public HitchingCancelOrderAdapter(Context context, List<CancelNoteBean> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null? 0:list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so the watcher and
        // listener are always added to fresh views and never stack on a reused one.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_cancel_content,null);

        RadioButton railRadioButton = convertView.findViewById(R.id.rbtn_one);
        TextView tvLine = convertView.findViewById(R.id.tv_line_one);
        EditText etOtherContent = convertView.findViewById(R.id.et_input_other_content);

        String note = list.get(position).getNote();
        boolean isChecked = list.get(position).isChecked();

        railRadioButton.setText(note);
        railRadioButton.setChecked(isChecked);
        // The position stored in the tag is what onCheckedChanged reads to know which bean to
        // select.
        railRadioButton.setTag(position);
        // The listener is set after setChecked, so restoring the stored state does not call back
        // into onCheckedChanged.
        railRadioButton.setOnCheckedChangeListener(this);

        if(position==list.size()-1) {
            etOtherContent.setVisibility(View.VISIBLE);
            tvLine.setVisibility(View.GONE);
            // The watcher is added before setText, so refilling the saved text fires onTextChanged
            // and writes the same text back to otherText and extra.
            etOtherContent.addTextChangedListener(this);
            if(otherText!=null) {
                etOtherContent.setText(otherText);
            }
        }else {
            etOtherContent.setVisibility(View.GONE);
            tvLine.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        otherText = s.toString();
        // With a null or empty list only otherText is updated.
        if(list!=null&&list.size()>0) {
            boolean checked = list.get(list.size() - 1).isChecked();
            // Text is stored as the extra only while the last reason is selected and only when
            // hosted by HitchingCancelOrderActivity; other typing is kept only for the field.
            if(checked){
                if(context instanceof HitchingCancelOrderActivity){
                    list.get(list.size()-1).setExtra(s.toString());
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only a button turning on is handled; the matching off events from the other buttons are
        // ignored.
        if(b){
            Object tag = compoundButton.getTag();

            if(tag!=null){
                int position = (int) tag;

                // E.g. with four reasons, tapping position 2 leaves only bean 2 checked and clears
                // 0, 1 and 3.
                for (int i=0;i<list.size();i++) {//模拟单选效果

                    CancelNoteBean cancelNoteBean = list.get(i);
                    if(position!=i){
                        cancelNoteBean.setChecked(false);

                    }else {
                        cancelNoteBean.setChecked(true);
                    }
                }
            }
            // Redrawing every row is what visually unchecks the other buttons, since each button
            // only reflects its bean's flag when the row is rebuilt.
            notifyDataSetChanged();
        }
    }

    /**
     * 自定义取消理由类
     */
    public static class CancelNoteBean{
        private String note;//选项内容
        private boolean isChecked;//是否选中
        /**
         * Within this adapter only the last bean's extra is written, holding the text of the
         * other-reason field.
         */
        private String extra;//其他不确定的额外参数

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getExtra() {
            return extra;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }
    }
}
