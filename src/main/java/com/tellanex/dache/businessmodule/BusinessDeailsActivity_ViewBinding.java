/*
 * Wires BusinessDeailsActivity to its layout by looking up each required view under a root view
 * and storing it in the matching activity field. Clicks on three of those views are routed to the
 * activity's single onViewClicked(View) handler. The three click views are also kept in private
 * fields so that unbind can later detach their listeners. The expected order is to construct once
 * after the layout is in place, then call unbind once. Between those two calls the activity's view
 * fields are non-null, and a second unbind throws IllegalStateException.
 */
package com.tellanex.dache.businessmodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellanex.dache.R;

public class BusinessDeailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is set to null by unbind, which is how a
     * repeated unbind is detected.
     */
    private BusinessDeailsActivity target;

    /**
     * Each of these three fields holds one clickable view, so that unbind can still clear its
     * listener after the activity's own field has been nulled.
     */
    private View view2131297823;
    private View view2131297066;
    private View view2131298460;

    @UiThread
    public BusinessDeailsActivity_ViewBinding(BusinessDeailsActivity target) {
        // Uses the window's decor view as the search root. This form only works after
        // setContentView has attached the layout; before that, the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BusinessDeailsActivity_ViewBinding(final BusinessDeailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not of the given class. The quoted text names the field in that error message.
        target.ivAdImg = Utils.findRequiredViewAsType(source, R.id.iv_ad_img, "field 'ivAdImg'", ImageView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvPriceReceiveInteger = Utils.findRequiredViewAsType(source, R.id.tv_price_receive_integer, "field 'tvPriceReceiveInteger'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.recyAd = Utils.findRequiredViewAsType(source, R.id.recy_ad, "field 'recyAd'", RecyclerView.class);
        // For a clickable view, the plain view is found first so that the same instance can be
        // cast into the field, stored here and given a listener.
        View view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        view2131297823 = view;
        // The debouncing base class passes a click on to doClick only if no other debounced click
        // is still pending, which filters rapid repeat taps. Each handler forwards the clicked
        // view so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TextView.class);
        target.llCenterContent = Utils.findRequiredViewAsType(source, R.id.ll_center_content, "field 'llCenterContent'", LinearLayout.class);
        target.tvAdvertising = Utils.findRequiredViewAsType(source, R.id.tv_advertising, "field 'tvAdvertising'", TextView.class);
        target.tvAudit = Utils.findRequiredViewAsType(source, R.id.tv_audit, "field 'tvAudit'", TextView.class);
        // The local variable is reused for each clickable view. Its value is copied into a
        // dedicated field before it is overwritten.
        view = Utils.findRequiredView(source, R.id.ll_customer_service, "field 'llCustomerService' and method 'onViewClicked'");
        target.llCustomerService = Utils.castView(view, R.id.ll_customer_service, "field 'llCustomerService'", LinearLayout.class);
        view2131297066 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNopass = Utils.findRequiredViewAsType(source, R.id.tv_nopass, "field 'tvNopass'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_to_edit, "field 'tvToEdit' and method 'onViewClicked'");
        target.tvToEdit = Utils.castView(view, R.id.tv_to_edit, "field 'tvToEdit'", TextView.class);
        view2131298460 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining lookups bind display-only views with no listener, so none of them is
        // retained in this class.
        target.tvReceiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_receive_number, "field 'tvReceiveNumber'", TextView.class);
        target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
        target.tvPriceTotalInteger = Utils.findRequiredViewAsType(source, R.id.tv_price_total_integer, "field 'tvPriceTotalInteger'", TextView.class);
        target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
        target.tvPriceReceiveIntegerSmall = Utils.findRequiredViewAsType(source, R.id.tv_price_receive_integer_small, "field 'tvPriceReceiveIntegerSmall'", TextView.class);
        target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
        target.llBackMnoey = Utils.findRequiredViewAsType(source, R.id.ll_back_mnoey, "field 'llBackMnoey'", LinearLayout.class);
        target.tvTheOne = Utils.findRequiredViewAsType(source, R.id.tv_the_one, "field 'tvTheOne'", TextView.class);
        target.tvTheTwo = Utils.findRequiredViewAsType(source, R.id.tv_the_two, "field 'tvTheTwo'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so that the nulling below can
        // still reach the activity.
        BusinessDeailsActivity target = this.target;
        // Guards against a second call, by which time target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity fields drops its references to views of a layout that is being torn
        // down. Any later access to them from the activity raises NullPointerException.
        target.ivAdImg = null;
        target.tvType = null;
        target.tvTitle = null;
        target.tvLocation = null;
        target.tvPriceReceiveInteger = null;
        target.tvTime = null;
        target.recyAd = null;
        target.titleLeft = null;
        target.titleCenter = null;
        target.llCenterContent = null;
        target.tvAdvertising = null;
        target.tvAudit = null;
        target.llCustomerService = null;
        target.tvNopass = null;
        target.tvToEdit = null;
        target.tvReceiveNumber = null;
        target.tvTotalNumber = null;
        target.tvPriceTotalInteger = null;
        target.tvCountdown = null;
        target.tvPriceReceiveIntegerSmall = null;
        target.tvBackMoney = null;
        target.llBackMnoey = null;
        target.tvTheOne = null;
        target.tvTheTwo = null;

        // Listeners are removed because each anonymous listener captures target. Leaving them
        // attached would keep the activity reachable through its views.
        view2131297823.setOnClickListener(null);
        view2131297823 = null;
        view2131297066.setOnClickListener(null);
        view2131297066 = null;
        view2131298460.setOnClickListener(null);
        view2131298460 = null;
    }
}
