/*
 * Connects a hitch-order details screen's layout views to fields on a HitchOrderDetailsActivity
 * and wires sixteen of them to call that activity's onClickListener when tapped. The constructor
 * looks up each required view by id inside a source view, checks its type, stores it on the
 * activity, and attaches a debounced click listener where one is needed. The clickable views are
 * also kept in fields of this class so that unbind can detach their listeners later. unbind then
 * clears the activity's view fields and these listeners, and it may run only once per instance.
 */
package com.tellanex.dache.hitchingmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.tellanex.dache.R;
import com.tellanex.dache.widget.RatingBar;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import www.linwg.org.lib.LCardView;

/**
 * Implements the ButterKnife Unbinder contract: create an instance once the layout is in place,
 * and call unbind exactly once when the views should be let go.
 */
public class HitchOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled; unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    private HitchOrderDetailsActivity target;

    /**
     * Each of the sixteen fields starting here is one of the views given a click listener, kept so
     * unbind can call setOnClickListener(null) on it; the activity's own fields are nulled before
     * that step, so they cannot be used for it.
     */
    private View view7f090269;
    private View view7f090312;
    private View view7f090315;
    private View view7f090314;
    private View view7f09031d;
    private View view7f090390;
    private View view7f09037d;
    private View view7f090348;
    private View view7f09030b;
    private View view7f090876;
    private View view7f0900bd;
    private View view7f0900fa;
    private View view7f0900fc;
    private View view7f0900fb;
    private View view7f0900f9;
    private View view7f090108;

    @UiThread
    public HitchOrderDetailsActivity_ViewBinding(HitchOrderDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole window; this only succeeds once the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Any view missing from source, or of the wrong class, makes the ButterKnife Utils lookups
     * throw, so a layout change that drops or retypes one of these ids fails here rather than
     * later on a null field.
     */
    @UiThread
    public HitchOrderDetailsActivity_ViewBinding(final HitchOrderDetailsActivity target, View source) {
        this.target = target;

        // Reused scratch variable holding the view just found, so it can be cast for the
        // activity's field and also kept in this class's own field.
        View view;
        // The text argument is used only in the exception message if the lookup fails; it names
        // both the field and the click method so the error points at the binding that broke.
        view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onClickListener'");
        // castView confirms the view found is an ImageView before it is assigned, and assigning it
        // directly needs the activity field to be visible from this package.
        target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        view7f090269 = view;
        // DebouncingOnClickListener drops a second tap that arrives before the first one's
        // handling has been released, so fast double taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor makes this same call with the tapped view as
                // its only argument, so onClickListener is the one place that tells the sixteen
                // click sources apart. The listener captures the final target parameter, not
                // this.target, so it keeps a reference to the activity until unbind removes it.
                target.onClickListener(p0);
            }
        });
        // Views that are only displayed use findRequiredViewAsType, which combines the lookup and
        // the type check; no listener is attached, so no extra field is kept for them.
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        // Binding fills only this field; any lifecycle calls a map view may need are not made
        // here.
        target.amapXml = Utils.findRequiredViewAsType(source, R.id.a_map, "field 'amapXml'", MapView.class);
        target.lCardViewComplete = Utils.findRequiredViewAsType(source, R.id.l_car_view_complete, "field 'lCardViewComplete'", LCardView.class);
        target.lCardViewCancel = Utils.findRequiredViewAsType(source, R.id.l_car_view_cancel, "field 'lCardViewCancel'", LCardView.class);
        target.tvCancelDate = Utils.findRequiredViewAsType(source, R.id.tv_cancel_date, "field 'tvCancelDate'", TextView.class);
        target.tvCancelStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_start_address, "field 'tvCancelStartAddress'", TextView.class);
        target.tvCancelEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_cancel_end_address, "field 'tvCancelEndAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cancel_choose_complaint, "field 'llCancelChooseComplaint' and method 'onClickListener'");
        target.llCancelChooseComplaint = Utils.castView(view, R.id.ll_cancel_choose_complaint, "field 'llCancelChooseComplaint'", LinearLayout.class);
        view7f090312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cancel_service, "field 'llCancelService' and method 'onClickListener'");
        target.llCancelService = Utils.castView(view, R.id.ll_cancel_service, "field 'llCancelService'", LinearLayout.class);
        view7f090315 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // The field name keeps its spelling as declared on the activity; the lookup uses
        // R.id.tv_cancel_content, so renaming one does not rename the other.
        target.tvCacnelContent = Utils.findRequiredViewAsType(source, R.id.tv_cancel_content, "field 'tvCacnelContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_cancel_rules, "field 'llCancelRules' and method 'onClickListener'");
        target.llCancelRules = Utils.castView(view, R.id.ll_cancel_rules, "field 'llCancelRules'", LinearLayout.class);
        view7f090314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
        target.tvDriverOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_order_num, "field 'tvDriverOrderNum'", TextView.class);
        target.tvLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_license_plate_number, "field 'tvLicensePlateNumber'", TextView.class);
        target.tvAmountLeft = Utils.findRequiredViewAsType(source, R.id.tv_amount_left, "field 'tvAmountLeft'", TextView.class);
        target.tvAmountRight = Utils.findRequiredViewAsType(source, R.id.tv_amount_right, "field 'tvAmountRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_choose_complaint, "field 'llChooseComplaint' and method 'onClickListener'");
        target.llChooseComplaint = Utils.castView(view, R.id.ll_choose_complaint, "field 'llChooseComplaint'", LinearLayout.class);
        view7f09031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_telephone_connection, "field 'llTelephoneConnection' and method 'onClickListener'");
        target.llTelephoneConnection = Utils.castView(view, R.id.ll_telephone_connection, "field 'llTelephoneConnection'", LinearLayout.class);
        view7f090390 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onClickListener'");
        target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", LinearLayout.class);
        view7f09037d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onClickListener'");
        target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
        view7f090348 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bad_review, "field 'llBadReview' and method 'onClickListener'");
        target.llBadReview = Utils.castView(view, R.id.ll_bad_review, "field 'llBadReview'", LinearLayout.class);
        view7f09030b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // Only the container is bound here; whatever children it gets are added elsewhere.
        target.flexBox = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBox'", QMUIFloatLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onClickListener'");
        target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
        view7f090876 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.llNoEvaluation = Utils.findRequiredViewAsType(source, R.id.ll_no_evaluation, "field 'llNoEvaluation'", LinearLayout.class);
        target.clAlreadyEvaluation = Utils.findRequiredViewAsType(source, R.id.cl_already_evaluation, "field 'clAlreadyEvaluation'", ConstraintLayout.class);
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.ivBad = Utils.findRequiredViewAsType(source, R.id.iv_bad, "field 'ivBad'", ImageView.class);
        target.ivPraiseAlready = Utils.findRequiredViewAsType(source, R.id.iv_praise_already, "field 'ivPraiseAlready'", ImageView.class);
        target.ivPraiseNo = Utils.findRequiredViewAsType(source, R.id.iv_praise_no, "field 'ivPraiseNo'", ImageView.class);
        target.flexBoxAlready = Utils.findRequiredViewAsType(source, R.id.flex_box_already, "field 'flexBoxAlready'", QMUIFloatLayout.class);
        view = Utils.findRequiredView(source, R.id.c_layout_more_problem, "field 'cLayoutMoreProblem' and method 'onClickListener'");
        target.cLayoutMoreProblem = Utils.castView(view, R.id.c_layout_more_problem, "field 'cLayoutMoreProblem'", ConstraintLayout.class);
        view7f0900bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.llServiceTop = Utils.findRequiredViewAsType(source, R.id.ll_service_top, "field 'llServiceTop'", LinearLayout.class);
        target.llServiceBottom = Utils.findRequiredViewAsType(source, R.id.ll_service_bottom, "field 'llServiceBottom'", LinearLayout.class);
        // The four check boxes each report taps through the same onClickListener as the layouts
        // and buttons, not through a checked-change listener, and that method gets the CheckBox
        // itself as its argument.
        view = Utils.findRequiredView(source, R.id.ck_box_one, "field 'ckBoxOne' and method 'onClickListener'");
        target.ckBoxOne = Utils.castView(view, R.id.ck_box_one, "field 'ckBoxOne'", CheckBox.class);
        view7f0900fa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_box_two, "field 'ckBoxTwo' and method 'onClickListener'");
        target.ckBoxTwo = Utils.castView(view, R.id.ck_box_two, "field 'ckBoxTwo'", CheckBox.class);
        view7f0900fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_box_three, "field 'ckBoxThree' and method 'onClickListener'");
        target.ckBoxThree = Utils.castView(view, R.id.ck_box_three, "field 'ckBoxThree'", CheckBox.class);
        view7f0900fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_box_four, "field 'ckBoxFour' and method 'onClickListener'");
        target.ckBoxFour = Utils.castView(view, R.id.ck_box_four, "field 'ckBoxFour'", CheckBox.class);
        view7f0900f9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // findRequiredView is used without a cast, so this field is typed as plain View and any
        // view class with this id is accepted.
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        // The failure message names the field clayouPricingInformation while the id is
        // constraint_layout_pricing_information, so an error here reports the field name, not the
        // id.
        view = Utils.findRequiredView(source, R.id.constraint_layout_pricing_information, "field 'clayouPricingInformation' and method 'onClickListener'");
        target.clayouPricingInformation = Utils.castView(view, R.id.constraint_layout_pricing_information, "field 'clayouPricingInformation'", ConstraintLayout.class);
        view7f090108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local first so the instance field can be nulled at once while
        // the activity's fields are still reachable for clearing.
        HitchOrderDetailsActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the views be released while the activity object
        // lives on; code in the activity that touches these fields after unbind gets null.
        target.ivFinish = null;
        target.tvOrderState = null;
        target.amapXml = null;
        target.lCardViewComplete = null;
        target.lCardViewCancel = null;
        target.tvCancelDate = null;
        target.tvCancelStartAddress = null;
        target.tvCancelEndAddress = null;
        target.llCancelChooseComplaint = null;
        target.llCancelService = null;
        target.tvCacnelContent = null;
        target.llCancelRules = null;
        target.tvDriverName = null;
        target.ratingBar = null;
        target.tvDriverOrderNum = null;
        target.tvLicensePlateNumber = null;
        target.tvAmountLeft = null;
        target.tvAmountRight = null;
        target.llChooseComplaint = null;
        target.llTelephoneConnection = null;
        target.llSendMessage = null;
        target.llLike = null;
        target.llBadReview = null;
        target.flexBox = null;
        target.tvSubmitComment = null;
        target.llNoEvaluation = null;
        target.clAlreadyEvaluation = null;
        target.ivPraise = null;
        target.ivBad = null;
        target.ivPraiseAlready = null;
        target.ivPraiseNo = null;
        target.flexBoxAlready = null;
        target.cLayoutMoreProblem = null;
        target.llServiceTop = null;
        target.llServiceBottom = null;
        target.ckBoxOne = null;
        target.ckBoxTwo = null;
        target.ckBoxThree = null;
        target.ckBoxFour = null;
        target.viewBottom = null;
        target.clayouPricingInformation = null;

        // Removing each listener drops the anonymous listener and its captured activity reference
        // from a view that may outlive this binding. The view field is nulled right after, so
        // every one of the sixteen pairs is cleared together.
        view7f090269.setOnClickListener(null);
        view7f090269 = null;
        view7f090312.setOnClickListener(null);
        view7f090312 = null;
        view7f090315.setOnClickListener(null);
        view7f090315 = null;
        view7f090314.setOnClickListener(null);
        view7f090314 = null;
        view7f09031d.setOnClickListener(null);
        view7f09031d = null;
        view7f090390.setOnClickListener(null);
        view7f090390 = null;
        view7f09037d.setOnClickListener(null);
        view7f09037d = null;
        view7f090348.setOnClickListener(null);
        view7f090348 = null;
        view7f09030b.setOnClickListener(null);
        view7f09030b = null;
        view7f090876.setOnClickListener(null);
        view7f090876 = null;
        view7f0900bd.setOnClickListener(null);
        view7f0900bd = null;
        view7f0900fa.setOnClickListener(null);
        view7f0900fa = null;
        view7f0900fc.setOnClickListener(null);
        view7f0900fc = null;
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f0900f9.setOnClickListener(null);
        view7f0900f9 = null;
        // This is the last of the sixteen; once it is cleared, this instance holds no reference to
        // any view or to the activity.
        view7f090108.setOnClickListener(null);
        view7f090108 = null;
    }
}
