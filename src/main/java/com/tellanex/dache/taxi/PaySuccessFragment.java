/*
 * A post-payment panel for the taxi screen. It stops location updates, fetches praise and
 * complaint tag lists from the server, shows them as selectable chips and posts the chosen tags as
 * a rating for the last stored order. It also opens red-envelope and coupon share dialogs, whose
 * links come from server-provided templates with the order id filled in, and an invite page in a
 * web view. A checkbox, which vertical flings on the main layout also toggle, slides the
 * activity's shared frame up or down. selectType records which tag list is showing and selecteds
 * the tags last submitted; the submit callback reads both to redraw the result.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.CameraUpdateFactory;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.GoBackHomeBean;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.beans.request.CommentInfoRequestBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.mode.order.OrderUpcarBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.CommentInfoResponseBean;
import com.tellanex.dache.respone.bean.OrderDetailResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.LocationManager;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.utils.BaseFragment;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.ResUtils;
import com.tellanex.dache.utils.SystemHttpUtils;
import com.tellanex.dache.widget.InterceptionRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own listener for chip taps, the up/down checkbox, touches on the cover layer and
 * the gesture detector attached to the main layout, so every one of these callbacks lands in this
 * class.
 */
public class PaySuccessFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnTouchListener, GestureDetector.OnGestureListener
{

    /**
     * The views below are bound by ButterKnife in onCreateView and cleared by unbind in
     * onDestroyView, which is why the network callbacks null-check them before use.
     */
    @BindView(R.id.ll_pay_success_main)
    InterceptionRelativeLayout llPaySuccessMain;
    @BindView(R.id.view_cover_layer)
    View viewConverLayer;
    @BindView(R.id.ll_send_envelope)
    LinearLayout llSendEnvelope;
    @BindView(R.id.ll_send_coupon)
    LinearLayout llSendCoupon;
    @BindView(R.id.ll_secret)
    LinearLayout llSecret;
    @BindView(R.id.cbox_up_down)
    CheckBox cboxUpDown;
    @BindView(R.id.iv_praise)
    ImageView ivPraise;
    @BindView(R.id.iv_bad)
    ImageView ivBad;
    @BindView(R.id.flex_box)
    QMUIFloatLayout flexBox;
    @BindView(R.id.ll_like)
    LinearLayout llLike;
    @BindView(R.id.ll_bad_review)
    LinearLayout llBadReview;
    @BindView(R.id.rl_swatch_to_open)
    RelativeLayout rlSwatch;
    @BindView(R.id.rl_pay_succeed_top)
    RelativeLayout rlPaySucceedTop;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_submit_comment)
    TextView tvSubmitComment;
    /**
     * Fling thresholds, compared with the MotionEvent y-distance in pixels and with the detector's
     * vertical velocity in pixels per second.
     */
    private static final int FLING_MIN_DISTANCE = 20;
    private static final int FLING_MIN_VELOCITY = 200;
    /**
     * Mirrors visibility; it starts false and is updated only in onHiddenChanged.
     */
    public boolean isShow = false;
    Unbinder unbinder;
    List<OrderDetailResponseBean.DataBean.PayMenuBean> pay_menu = null;
    OrderUpcarBean.DataBean dataBean = null;
    /**
     * Filled only by getCommentCallBack and null until that response arrives; setCommentContent
     * treats null the same as an empty list.
     */
    private List<String> praises;
    private List<String> inquires;
    /**
     * Refilled by submitCommentInfo with the chosen tag texts, then redrawn as locked chips once
     * the server accepts the rating.
     */
    private List<String> selecteds = new ArrayList<>();
    /**
     * 0 means no list chosen yet; PRAISES_TYPE and INQUIRES_TYPE name the list on screen, and the
     * value is sent as the rating state.
     */
    private int selectType = 0;
    public static final int PRAISES_TYPE = 1;
    public static final int INQUIRES_TYPE = 2;

    public static PaySuccessFragment newInstance()
    {
        Bundle bundle = new Bundle();
        PaySuccessFragment paySuccessFragment = new PaySuccessFragment();
        paySuccessFragment.setArguments(bundle);
        return paySuccessFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success_pay,container,false);
        // Binding must come first, because every step after it touches the bound views.
        unbinder = ButterKnife.bind(this,view);
        getCommentInfo();
        cboxUpDown.setOnCheckedChangeListener(this);
        // The cover layer's onTouch returns true, so it swallows every touch aimed at the views
        // beneath it.
        viewConverLayer.setOnTouchListener(this);
        // Created before the layout listener is attached, because that listener dereferences it on
        // the first touch.
        listViewGesture = new GestureDetector(getActivity(), this);
        llPaySuccessMain.setOnTouchListener(onTouchListener);
        initPaySucceedMenu();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After this the bound fields are cleared, so responses that arrive later see null views.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_send_envelope, R.id.ll_send_coupon, R.id.ll_secret, R.id.iv_close, R.id.ll_like, R.id.ll_bad_review,R.id.tv_submit_comment})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_send_envelope:
                getActivate();
                break;
            case R.id.ll_send_coupon:
                getVouchers();
                break;
            case R.id.ll_secret:
                getToInvite();
                break;
            case R.id.iv_close:
                // Closing is left to whichever EventBus subscriber handles GoBackHomeBean.
                EventBus.getDefault().post(new GoBackHomeBean(true));
                break;
            case R.id.ll_like:
                // Chips are rebuilt only when the list actually changes, so tapping the thumb that
                // is already active keeps the current chip selections.
                if(selectType != PRAISES_TYPE){
                    setCommentContent(false,praises);
                }
                selectType = PRAISES_TYPE;
                ivPraise.setImageResource(R.mipmap.icon_dz_h);
                ivBad.setImageResource(R.mipmap.icon_cp_n);
                subCommentPretreatment();
                break;
            case R.id.ll_bad_review:
                if(selectType != INQUIRES_TYPE){
                    setCommentContent(false,inquires);
                }
                selectType = INQUIRES_TYPE;
                ivPraise.setImageResource(R.mipmap.icon_dz_n);
                ivBad.setImageResource(R.mipmap.icon_cp_h);
                subCommentPretreatment();
                break;
            case R.id.tv_submit_comment:
                // The rating state sent is whichever list was last chosen with the thumbs.
                submitCommentInfo(selectType);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv:
                view.setSelected(! view.isSelected());
                subCommentPretreatment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (getActivity() != null && getActivity() instanceof TaxiActivity) {
            TaxiActivity activity = (TaxiActivity) getActivity();
            if (isChecked) {
                moveToViewTop(activity.getLlFrame());
            }else{
                moveToViewBottom(activity.getLlFrame());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        isShow = !hidden;
        // The frame is shared with the other taxi panels, so it goes back to its place when this
        // panel is hidden.
        if (hidden && getActivity() instanceof TaxiActivity) {
            View frame = ((TaxiActivity) getActivity()).getLlFrame();
            // Any running slide is cancelled first; otherwise the animator would keep writing
            // translationY after the reset to 0.
            frame.animate().cancel();
            frame.setTranslationY(0);
            if (cboxUpDown != null) {
                // With the frame already at 0, this makes the checkbox match; when the box was
                // unchecked it also runs moveToViewTop, which has nothing left to move.
                cboxUpDown.setChecked(true);
            }
        }
    }

    /**
     * Slides the taxi frame holding this panel back up to its place, showing the whole panel.
     */
    private void moveToViewTop(View frame) {
        // Cancelling a collapse still in progress keeps two animators from fighting over
        // translationY.
        frame.animate().cancel();
        frame.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
    }

    /**
     * Slides the taxi frame down so that only the pay-success header and the open/close row stay
     * on screen.
     */
    private void moveToViewBottom(View frame) {
        if (rlSwatch == null) {
            return;
        }
        int[] frameLoc = new int[2];
        int[] swatchLoc = new int[2];
        frame.getLocationOnScreen(frameLoc);
        rlSwatch.getLocationOnScreen(swatchLoc);
        // Both move together with the frame, so the gap does not depend on the slide already made.
        int offset = Math.max(0, frameLoc[1] + frame.getHeight() - (swatchLoc[1] + rlSwatch.getHeight()));
        frame.animate().cancel();
        frame.animate().translationY(offset).setInterpolator(new DecelerateInterpolator()).setDuration(300).start();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Returning true for the down event makes the detector consume ACTION_DOWN, so the layout
        // keeps getting the rest of the gesture and onFling can fire.
        Log.e("PaySuccessFragment", "onInterceptTouchEvent:onDown: " + motionEvent);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Log.e("PaySuccessFragment", "onInterceptTouchEvent:onSingleTapUp: " + motionEvent);
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.e("PaySuccessFragment", "onInterceptTouchEvent:onScroll: ");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the detector never saw the down event for this gesture.
        if (e1 == null || e2 == null) return false;
        // Example: down at y=500, lift at y=450 gives spaceUp 50 > 20; with velocityY -800
        // (magnitude 800 > 200) the panel expands. Only the size of the velocity is checked, not
        // its sign.
        float spaceUp = e1.getY() - e2.getY();
        float spaceDown = e2.getY() - e1.getY();
        if (spaceUp > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
            if (! cboxUpDown.isChecked()) {
                // Checking the box triggers onCheckedChanged, which performs the actual slide; the
                // guard avoids a redundant state change.
                cboxUpDown.setChecked(true);
            }
            return true;
        } else if (spaceDown > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
            if (cboxUpDown.isChecked()) {
                cboxUpDown.setChecked(false);
            }
            return true;
        }
        return false;
    }


    GestureDetector listViewGesture = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; used to close the
     * confirmation dialog after one second.
     */
    private Handler handler = new Handler();
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The detector's result decides whether the main layout consumes each event.
            return listViewGesture.onTouchEvent(event);
        }
    };
    private long oldTime = 0L;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private void initCommentContent(){
        // Returns early when the views are unbound, since the method can also be reached through
        // the public initPaySucceedMenu.
        if(flexBox == null || ivPraise == null ||ivBad == null){
            return;
        }
        flexBox.removeAllViews();
        flexBox.setVisibility(View.GONE);
        flexBox.invalidate();
        ivPraise.setImageResource(R.mipmap.icon_dz_n);
        ivBad.setImageResource(R.mipmap.icon_cp_n);
        llBadReview.setVisibility(View.VISIBLE);
        llLike.setVisibility(View.VISIBLE);
        selectType = 0;
        tvSubmitComment.setVisibility(View.VISIBLE);
        // Clears any previous submission so a fresh rating starts with no chosen tags.
        selecteds.clear();
        if(selectType != PRAISES_TYPE){
            // selectType was zeroed just above, so the praise list is always redrawn here, using
            // whatever praises were cached earlier.
            setCommentContent(false,praises);
        }
        selectType = PRAISES_TYPE;
        ivPraise.setImageResource(R.mipmap.icon_dz_h);
        ivBad.setImageResource(R.mipmap.icon_cp_n);
        subCommentPretreatment();
        // The fresh tag lists arrive later through getCommentCallBack, which redraws the praise
        // chips.
        getCommentInfo();
    }

    /**
     * With isComment true the chips are drawn selected and not clickable, which shows a submitted
     * rating. With false they are unselected and tappable. A null or empty list only clears the
     * box and leaves its visibility unchanged.
     */
    private void setCommentContent(boolean isComment,List<String> comments) {
        if(flexBox == null){
            return;
        }
        // A single 24dp-high, wrap-content LayoutParams is passed to addView for each chip.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (ResUtils.getDimen(R.dimen.dp_24)));
        flexBox.removeAllViews();
        if (comments != null && comments.size()>0) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            for (String comment : comments) {
                View itemView = createView(layoutInflater, flexBox, comment);
                if(isComment){
                    itemView.setSelected(true);
                    itemView.setClickable(false);
                }else{
                    itemView.setSelected(false);
                    itemView.setClickable(true);
                }
                flexBox.addView(itemView, lp);
            }
            flexBox.setVisibility(View.VISIBLE);
            flexBox.invalidate();
        }
    }

    private View createView(LayoutInflater layoutInflater, QMUIFloatLayout parent, String text) {
        // Inflated without attaching; setCommentContent adds it with the shared LayoutParams.
        View view = layoutInflater.inflate(R.layout.evaluate_single_text, parent, false);
        TextView textView = view.findViewById(R.id.tv);
        textView.setText(text);
        // The listener goes on the inner TextView, so onClick sees R.id.tv and not the chip's root
        // view.
        textView.setOnClickListener(this);
        return view;
    }

    public void initPaySucceedMenu(){
        // Location updates stop before the panel resets its rating state.
        LocationManager.getInstance().stopLocation();
        initCommentContent();
    }

    private void getCommentInfo(){
        RequestManager.getInstance().getCommentInfo(getCommentCallBack);
    }

    private void submitCommentInfo(int type){
        OrderInfo orderInfo = DBManager.getInstance().getLastOrderInfo();
        // Without a stored order nothing is sent and no progress is shown.
        if(orderInfo == null){
            return;
        }
        selecteds.clear();
        StringBuilder content = new StringBuilder();
        int childCount = flexBox.getChildCount();
        int i=0;
        for (int index = 0; index < childCount; index++) {
            // Each child is an evaluate_single_text chip, so the tag text sits in its R.id.tv
            // view.
            TextView childAt = (TextView) flexBox.getChildAt(index).findViewById(R.id.tv);
            String charSequence = childAt.getText().toString();
            if (! TextUtils.isEmpty(charSequence)) {
                if(childAt.isSelected()){
                    selecteds.add(charSequence);
                    // i counts appended tags, so only the first goes in without a comma. Example:
                    // chips Clean, Late and Polite with Clean and Polite selected produce
                    // "Clean,Polite". With nothing selected an empty string is still sent.
                    if(i == 0){
                        content.append(charSequence);
                    }else {
                        content.append("," + charSequence);
                    }
                    i++;
                }
            }

        }
        CommentInfoRequestBean commentInfoRequestBean = new CommentInfoRequestBean();
        Log.e("PaySuccessFragment", "submitCommentInfo: " +content.toString() );
        commentInfoRequestBean.setState(type);
        commentInfoRequestBean.setContent(content.toString());
        commentInfoRequestBean.setOrder_id(orderInfo.getOId());
        // Both outcomes of subCommentCallBack dismiss this progress indicator.
        showProgress();
        RequestManager.getInstance().postCommentInfo(commentInfoRequestBean,subCommentCallBack);
    }

    private OkCallBack getCommentCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception ex, int errType) {
        }

        @Override
        public void onResponse(int errType, String response) {
            // A non-success status shows the server's message and stores nothing.
            if (! JSONAnalysis.getInstance().isStatusRet(response)) {
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
                return;
            }
            CommentInfoResponseBean commentInfoResponseBean = new Gson().fromJson(response, new TypeToken<CommentInfoResponseBean>() {
            }.getType());
            if (commentInfoResponseBean == null || commentInfoResponseBean.getData() == null) {
                return;
            }
            CommentInfoResponseBean.DataBean data = commentInfoResponseBean.getData();
            inquires = data.getInquires();
            praises = data.getPraises();
            // A successful load always switches the panel to the praise list, whatever list was
            // showing before.
            selectType = PRAISES_TYPE;
            // Any exception from updating the views is caught and ends the callback quietly.
            try {
                if(ivPraise != null){
                    ivPraise.setImageResource(R.mipmap.icon_dz_h);
                }
                if(ivBad != null){
                    ivBad.setImageResource(R.mipmap.icon_cp_n);
                }
                subCommentPretreatment();
                setCommentContent(false,praises);
            }catch (Exception e){
                return;
            }
        }
    };

    private void subCommentPretreatment(){
    }

    private OkCallBack subCommentCallBack = new OkCallBack() {


        @Override
        public void onFailure(Call call, Exception ex, int errType) {
            dismissProgress();
        }

        @Override
        public void onResponse(int errType, String response) {
            dismissProgress();
            // On success the submit button is hidden and only the thumb row for the submitted
            // rating stays visible.
            if (JSONAnalysis.getInstance().isStatusRet(response)) {
                if(tvSubmitComment != null){
                    tvSubmitComment.setVisibility(View.GONE);
                }
                if(llBadReview == null || llLike == null){
                    // The view is unbound, so there is nothing to update.
                    return;
                }else if(selectType == INQUIRES_TYPE){
                    llBadReview.setVisibility(View.VISIBLE);
                    llLike.setVisibility(View.GONE);
                }else if(selectType == PRAISES_TYPE){
                    llLike.setVisibility(View.VISIBLE);
                    llBadReview.setVisibility(View.GONE);
                }
                // selecteds was filled by submitCommentInfo just before the request, so the
                // submitted tags come back as locked chips.
                setCommentContent(true,selecteds);
                //自定义布局
                QMUITipDialog tipDialog = new QMUITipDialog.CustomBuilder(getContext())
                        .setContent(R.layout.comment_issued)
                        .create();
                tipDialog.setCanceledOnTouchOutside(false);
                tipDialog.show();
                // The tip dialog closes after 1000 ms; its dismiss is wrapped in a try because the
                // window may be gone by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            tipDialog.dismiss();
                        }catch (Exception e){
                            return;
                        }
                    }
                }, 1000);
            }else{
                JSONAnalysis.getInstance().loadMsg(getActivity(), response);
            }
        }
    };

    private OkCallBack okCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception ex, int errType) {
            dismissProgress();
        }

        @Override
        public void onResponse(int errType, String response) {
            dismissProgress();
        }
    };

    /**
     * Returns the share link. It returns null when there is no activity or no usable order id (0
     * counts as missing), and an empty string when no static config is available, in which case no
     * dialog opens.
     */
    public String getActivate() {
        if(getActivity() == null){
            return null;
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        long orderId = lastOrderInfo == null ? 0 : lastOrderInfo.getOId();
        if(orderId == 0){
            MyUtils.showToast(getActivity(),getString(R.string.order_info_incomplete));
            return null;
        }
        String activate = "";
        HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
        if(staticBean != null){
            activate = staticBean.getRedpack_share();
            if(activate == null){
                activate = "";
            }
            // Every {:ORDER_ID} placeholder is replaced; for example, a template ending in
            // id={:ORDER_ID} becomes id=1234 for order 1234. The braces are escaped because
            // replaceAll takes a regex.
            activate = activate.replaceAll("\\{:ORDER_ID\\}",String.valueOf(orderId));
            // Dialog type 0 is used here; getVouchers passes 2 for the coupon link.
            ShareDialogManager.getInstance().showShareLinkDialog(null,getActivity(),0,activate);
        }
        return activate;
    }

    /**
     * Same flow as getActivate, but it uses the coupon template and share dialog type 2.
     */
    public String getVouchers() {
        if(getActivity() == null){
            return null;
        }
        OrderInfo lastOrderInfo = DBManager.getInstance().getLastOrderInfo();
        long orderId = lastOrderInfo == null ? 0 : lastOrderInfo.getOId();
        if(orderId == 0){
            MyUtils.showToast(getActivity(),getString(R.string.order_info_incomplete));
            return null;
        }
        String vouchers = "";
        HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
        if(staticBean != null){
            vouchers = staticBean.getCoupon_share();
            if(vouchers == null){
                vouchers = "";
            }
            vouchers = vouchers.replaceAll("\\{:ORDER_ID\\}",String.valueOf(orderId));
            ShareDialogManager.getInstance().showShareLinkDialog(null,getActivity(),2,vouchers);
        }
        return vouchers;
    }

    /**
     * 打开邀请激活页面
     */
    private String getToInvite() {
        // Needs no order id. The invite URL comes straight from the static config.
        if(getActivity() == null){
            return null;
        }
        String codeToURL = "";
        HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
        if (staticBean != null) {
            codeToURL = staticBean.getInvite_activate();
            if (codeToURL == null) {
                codeToURL = "";
            }
            // Only values beginning with http are opened; an empty or other value does nothing.
            if (codeToURL.startsWith("http") || codeToURL.startsWith("https")) {
                SystemHttpUtils.getInstance().openWebView(getActivity(),codeToURL);
            }
        }
        // The result is an empty string whether or not a page was opened.
        return "";
    }
}
