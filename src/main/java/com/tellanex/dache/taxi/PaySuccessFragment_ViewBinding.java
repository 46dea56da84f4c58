/*
 * Binds the pay-success screen's views into a PaySuccessFragment and routes taps on seven of them
 * to the fragment's one onViewClicked handler. The constructor looks up fifteen views in the
 * source hierarchy and stores each in a fragment field. For the seven clickable ones it also keeps
 * the view in a private field and installs a debouncing listener. unbind reverses this: it clears
 * the fragment fields, then detaches and drops each stored listener. unbind works once per
 * binding; a second call throws because target is already null.
 */
package com.tellanex.dache.taxi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;
import com.tellanex.dache.widget.InterceptionRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class PaySuccessFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind nulls it, which is how a repeated unbind is
   * detected.
   */
  private PaySuccessFragment target;

  /**
   * This and the six View fields after it exist only so unbind can remove the listener set on that
   * view. The matching fragment fields are cleared separately.
   */
  private View ivCloseClickView;

  private View llLikeClickView;

  private View llBadReviewClickView;

  private View llSendEnvelopeClickView;

  private View llSendCouponClickView;

  private View llSecretClickView;

  private View tvSubmitCommentClickView;

  @UiThread
  public PaySuccessFragment_ViewBinding(PaySuccessFragment target, View source) {
    this.target = target;

    target.llPaySuccessMain = Utils.findRequiredViewAsType(source, R.id.ll_pay_success_main, "field 'llPaySuccessMain'", InterceptionRelativeLayout.class);
    target.viewConverLayer = Utils.findRequiredView(source, R.id.view_cover_layer, "field 'viewConverLayer'");
    target.cboxUpDown = Utils.findRequiredViewAsType(source, R.id.cbox_up_down, "field 'cboxUpDown'", CheckBox.class);
    View view;
    // The shared local view is found once as a plain View and cast to check its class. It is then
    // stored for unbind and given a listener; the same four steps repeat for every clickable view
    // below.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, so onViewClicked must tell the views apart by
        // their ids.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onViewClicked'");
    target.llLike = Utils.castView(view, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    llLikeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bad_review, "field 'llBadReview' and method 'onViewClicked'");
    target.llBadReview = Utils.castView(view, R.id.ll_bad_review, "field 'llBadReview'", LinearLayout.class);
    llBadReviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are only looked up and cast; nothing else refers to them.
    target.rlPaySucceedTop = Utils.findRequiredViewAsType(source, R.id.rl_pay_succeed_top, "field 'rlPaySucceedTop'", RelativeLayout.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.ivBad = Utils.findRequiredViewAsType(source, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    target.flexBox = Utils.findRequiredViewAsType(source, R.id.flex_box, "field 'flexBox'", QMUIFloatLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_send_envelope, "field 'llSendEnvelope' and method 'onViewClicked'");
    target.llSendEnvelope = Utils.castView(view, R.id.ll_send_envelope, "field 'llSendEnvelope'", LinearLayout.class);
    llSendEnvelopeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_coupon, "field 'llSendCoupon' and method 'onViewClicked'");
    target.llSendCoupon = Utils.castView(view, R.id.ll_send_coupon, "field 'llSendCoupon'", LinearLayout.class);
    llSendCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlSwatch = Utils.findRequiredViewAsType(source, R.id.rl_swatch_to_open, "field 'rlSwatch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_secret, "field 'llSecret' and method 'onViewClicked'");
    target.llSecret = Utils.castView(view, R.id.ll_secret, "field 'llSecret'", LinearLayout.class);
    llSecretClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'tvSubmitComment' and method 'onViewClicked'");
    target.tvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'tvSubmitComment'", TextView.class);
    tvSubmitCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local before nulling the field, so the clearing below still reaches the
    // fragment.
    PaySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to a view hierarchy that is being torn
    // down.
    target.llPaySuccessMain = null;
    target.viewConverLayer = null;
    target.cboxUpDown = null;
    target.ivClose = null;
    target.llLike = null;
    target.llBadReview = null;
    target.rlPaySucceedTop = null;
    target.ivPraise = null;
    target.ivBad = null;
    target.flexBox = null;
    target.llSendEnvelope = null;
    target.llSendCoupon = null;
    target.rlSwatch = null;
    target.llSecret = null;
    target.tvSubmitComment = null;

    // Each anonymous listener captured the fragment, so clearing it breaks the link from the view
    // back to the fragment.
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    llLikeClickView.setOnClickListener(null);
    llLikeClickView = null;
    llBadReviewClickView.setOnClickListener(null);
    llBadReviewClickView = null;
    llSendEnvelopeClickView.setOnClickListener(null);
    llSendEnvelopeClickView = null;
    llSendCouponClickView.setOnClickListener(null);
    llSendCouponClickView = null;
    llSecretClickView.setOnClickListener(null);
    llSecretClickView = null;
    tvSubmitCommentClickView.setOnClickListener(null);
    tvSubmitCommentClickView = null;
  }
}
