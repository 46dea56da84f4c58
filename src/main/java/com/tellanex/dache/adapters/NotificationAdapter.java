/*
 * Binds notification-center messages into list rows and chooses which parts of the row to show
 * from the message type. Each bind first resets the recycled row to a plain-text state. Plain-text
 * and unknown types then fill only title, time and content, while image and mixed types also
 * reveal the image block, divider and link label and load the image with Glide. Taps on the link
 * label are forwarded as child clicks, and insert times are epoch seconds formatted by getTime.
 */
package com.tellanex.dache.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.NotificationCenterBean;
import com.tellanex.dache.mode.gson.ResponeType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationAdapter  extends BaseQuickAdapter<NotificationCenterBean, BaseViewHolder> {

    private Context context;
    public NotificationAdapter(int layoutResId, @Nullable List<NotificationCenterBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;

    }

    @Override
    protected void convert(BaseViewHolder helper, NotificationCenterBean item) {
        // Runs before every bind because rows are recycled. Without it, an image row's picture,
        // divider and link would stay visible on a later plain-text row.
        resetState(helper);

        ImageView iv_img = (ImageView)helper.getView(R.id.iv_img);
        ImageView iv_the_new = (ImageView)helper.getView(R.id.iv_the_new);
        TextView tv_title = (TextView)helper.getView(R.id.tv_title);
        TextView tv_time = (TextView)helper.getView(R.id.tv_time);
        RelativeLayout rl_img = (RelativeLayout)helper.getView(R.id.rl_img);
        TextView tv_content = (TextView)helper.getView(R.id.tv_content);
        View view = helper.getView(R.id.view);
        TextView tv_url = (TextView)helper.getView(R.id.tv_url);
        // Registered on every row, although the label is visible only for image and mixed types.
        helper.addOnClickListener(R.id.tv_url);
        switch (item.getMsg_type()) {
            case ResponeType.MsgCenterType.PLAIN_TEXT_TYPE:

                // A null or empty title is written as an empty string.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    tv_title.setText(item.getTitle());
                }else {
                    tv_title.setText("");
                }
                tv_time.setText(getTime(item.getInsert_time()));
                // When content is null, the text stays as resetState cleared it.
                if(item.getContent()!=null){
                    tv_content.setText(item.getContent().getContent());
                }

                break;
            // Image and mixed types are bound the same way.
            case ResponeType.MsgCenterType.IMAGE_TYPE:
                rl_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getContent().getImage()).into(iv_img);
                view.setVisibility(View.VISIBLE);
                tv_url.setVisibility(View.VISIBLE);
                tv_title.setText(item.getTitle());
                tv_time.setText(getTime(item.getInsert_time()));
                tv_content.setText(item.getContent().getContent());

                break;
            case ResponeType.MsgCenterType.BY_MIXING_TYPE:
                rl_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getContent().getImage()).into(iv_img);
                view.setVisibility(View.VISIBLE);
                tv_url.setVisibility(View.VISIBLE);
                tv_title.setText(item.getTitle());
                tv_time.setText(getTime(item.getInsert_time()));
                tv_content.setText(item.getContent().getContent());
                 break;
            // Unknown types are treated like plain text.
            default:


                if (!TextUtils.isEmpty(item.getTitle())) {
                    tv_title.setText(item.getTitle());
                }else {
                    tv_title.setText("");
                }
                tv_time.setText(getTime(item.getInsert_time()));
                if(item.getContent()!=null){
                    tv_content.setText(item.getContent().getContent());
                }

                break;
        }
    }

    //this time is Timestamp get string time
    public String getTime(long time) {
        // The time is multiplied by 1000 because it is in seconds and Date takes milliseconds.
        // Formatting uses the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy MM-dd HH:mm");
        String d = format.format(new Date(time * 1000));
        // Dropping the first four characters removes a four-digit year, leaving " MM-dd HH:mm"
        // with its leading space.
        return d.substring(4);
    }
    /**
     * Clears the texts and hides the image container, the divider view and the link label, which
     * returns the row to the plain-text layout.
     */
    private void resetState(BaseViewHolder helper) {
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView  tv_time= (TextView) helper.getView(R.id.tv_time);

        RelativeLayout rl_img= (RelativeLayout) helper.getView(R.id.rl_img);


        TextView tv_content = (TextView) helper.getView(R.id.tv_content);

        View view = helper.getView(R.id.view);

        TextView tv_url= (TextView) helper.getView(R.id.tv_url);


        tv_title.setText("");
        tv_content.setText("");
        tv_time.setText("");




        rl_img.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        tv_url.setVisibility(View.GONE);


    }
}
