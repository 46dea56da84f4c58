/*
 * Builds and shows the "more" drop-down menus for the taxi and hitch-ride screens and runs the
 * actions behind their rows. Each show method inflates one of two menu layouts, switches rows on
 * or off for its screen, wires the click listeners, then closes any open menu through dismiss()
 * and stores the new PopupWindow in the one static field, so only the latest menu is tracked. Rows
 * lead to cancelling an order, a customer-service web page, a "did not ride" dialog or trip
 * sharing. For sharing, getTripActivate and getTripHitch put the order number into a share URL
 * from the static config and open the share dialog.
 */
package com.tellanex.dache.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.HttpUrlBean;
import com.tellanex.dache.cache.dao.DBManager;
import com.tellanex.dache.cache.model.OrderInfo;
import com.tellanex.dache.hitchingmodule.OnMapActivity;
import com.tellanex.dache.taxi.CancelOrderActivity;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.taxi.view.TaxiDialogManager;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/*
 * Popup弹窗打开 关闭管理
 * */
public class PopupWindowManager {
    /**
     * The only tracked popup, shared by every show method. It is null when none is shown, replaced
     * on each show and cleared by dismiss().
     */
    private static PopupWindow window;

    /*打车更多弹窗*/
    public static void showTaxiMorePopup(final Context context, View anchor, final int type) {
        // Taxi-hailing menu showing only cancel order and customer service. A type of 0 cancels
        // through a dialog in the current TaxiActivity; any other type opens CancelOrderActivity.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_taxi_more, null, false);
        LinearLayout ll_more_background = view.findViewById(R.id.ll_more_background);//边界背景
        LinearLayout ll_more_cancel_order = view.findViewById(R.id.ll_more_cancel_order);//取消订单
        LinearLayout ll_more_haven_not_bus = view.findViewById(R.id.ll_more_haven_not_bus);//我未乘车
        LinearLayout ll_more_customer_service = view.findViewById(R.id.ll_more_customer_service);//联系客服
        LinearLayout ll_more_share_schedule = view.findViewById(R.id.ll_more_share_schedule);//行程分享
        // Every row's visibility is set here because the same layout serves all three taxi menus,
        // and each menu picks its own rows.
        ll_more_haven_not_bus.setVisibility(View.GONE);
        ll_more_cancel_order.setVisibility(View.VISIBLE);
        ll_more_customer_service.setVisibility(View.VISIBLE);
        ll_more_share_schedule.setVisibility(View.GONE);
        ll_more_cancel_order.setOnClickListener(v -> {
            dismiss();
            // If type is 0 but the host is not a TaxiActivity, the click only closes the menu.
            if (type == 0) {//在当前打车页弹框取消
                if (context instanceof TaxiActivity) {
                    TaxiActivity mContext = (TaxiActivity) context;
                    // The dialog manager is a singleton, so it is bound to this activity through
                    // init before each use.
                    TaxiDialogManager.getInstance().init(mContext).dialogCancelOrder(mContext, null);
                }
            } else {//进入取消订单页
                context.startActivity(new Intent(context, CancelOrderActivity.class));
            }
        });
        // The config is read once, when the menu is built, and clicks use that snapshot; the other
        // menus read it again at click time.
        final HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
        ll_more_customer_service.setOnClickListener(v -> {
            // A missing config and an empty customer-center URL both end in the same toast, so an
            // empty page is never opened.
            if (staticBean != null) {
                String url = staticBean.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    // The page address is handed over under the extra key "urlPara".
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }

        });
        // The share row was set to GONE above, so this listener only fires if that visibility is
        // changed.
        ll_more_share_schedule.setOnClickListener(v -> getTripActivate(context));
        // The previous menu is closed before the static reference is overwritten; otherwise it
        // would stay on screen with nothing left to close it.
        dismiss();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
        window.setContentView(view);
        // Focusable lets the menu take key events such as back, and outside-touchable lets a tap
        // outside the menu close it.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //屏幕宽度
        int x = QMUIDisplayHelper.getScreenWidth(MyApplication.getInstance().getApplicationContext());
        // Both measure specs are 0, which is UNSPECIFIED mode, so the view reports its natural
        // size. The view has not been laid out yet, so without this step getMeasuredWidth would be
        // 0.
        view.measure(0, 0);
        // xOff is the screen x where the popup's left edge must sit for its right edge to end 10dp
        // from the right edge of the screen.
        int xOff = x - view.getMeasuredWidth() - (int) ResUtils.getDimen(R.dimen.dp_10);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int xpos = position[0];
        // showAsDropDown measures x offsets from the anchor's left edge, so the anchor's screen x
        // is subtracted. Example: screen 1080px, popup 300px, 10dp = 30px, anchor at x 900 gives
        // xOff 750 and an offset of -150, so the popup spans 750 to 1050. Vertically it sits 10dp
        // below the anchor, with +0.5 rounding to the nearest pixel.
        window.showAsDropDown(anchor, xOff - xpos, (int) (ResUtils.getDimen(R.dimen.dp_10) + 0.5));
    }

    //行程分享==>适用于出租车
    public static String getTripActivate(Context context){
        // A null context returns null without a toast.
        if (context == null) {
            return null;
        }
        // The order comes from the last stored order, not from an argument. If there is no order,
        // or its number is null or empty, a toast is shown and null is returned.
        OrderInfo info = DBManager.getInstance().getLastOrderInfo();
        if (info == null) {
            MyUtils.showToast(context, context.getString(R.string.order_info_incomplete));
            return null;
        }
        String orderNum = info.getOrder_num();
        if (orderNum == null || TextUtils.isEmpty(orderNum)) {
            MyUtils.showToast(context, context.getString(R.string.order_info_incomplete));
            return null;
        }
        final HttpUrlBean.StaticBean staticUrl = SystemHttpUtils.getInstance()
                .redStaticHttp();
        // Stays "" when the static config is missing; no dialog is shown in that case.
        String url = "";
        if (staticUrl != null) {
            url = staticUrl.getTravel_share();
            if (url == null) {
                url = "";
            }
            // The braces are escaped because replaceAll takes a regex, and every "{:ORDER_ID}" is
            // replaced. Example: ".../share/{:ORDER_ID}" with order "A123" becomes
            // ".../share/A123". A missing template becomes "", and the dialog still opens with
            // that empty link.
            url = url.replaceAll("\\{:ORDER_ID\\}", orderNum);
            ShareDialogManager.getInstance().showShareLinkDialog(null, context, 10, url);

        }
        // Returns null when nothing could be shared, "" when the config is missing, and otherwise
        // the link handed to the share dialog.
        return url;
    }

    //行程中更多
    public static void showTaxiMorePopupTheTrip(final Context context, View anchor) {
        // In-trip taxi menu: cancel is hidden; did-not-ride, customer service, share and the
        // middle divider are shown, on a different border background image.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_taxi_more, null, false);
        LinearLayout ll_more_background = view.findViewById(R.id.ll_more_background);//边界背景
        LinearLayout ll_more_cancel_order = view.findViewById(R.id.ll_more_cancel_order);//取消订单
        LinearLayout ll_more_haven_not_bus = view.findViewById(R.id.ll_more_haven_not_bus);//我未乘车
        LinearLayout ll_more_customer_service = view.findViewById(R.id.ll_more_customer_service);//联系客服
        LinearLayout ll_more_share_schedule = view.findViewById(R.id.ll_more_share_schedule);//行程分享
        View view_more_middle = view.findViewById(R.id.view_more_middle);//中线
        ll_more_cancel_order.setVisibility(View.GONE);
        ll_more_background.setBackgroundResource(R.mipmap.icon_combined_shape_min);
        ll_more_haven_not_bus.setVisibility(View.VISIBLE);
        ll_more_customer_service.setVisibility(View.VISIBLE);
        ll_more_share_schedule.setVisibility(View.VISIBLE);
        view_more_middle.setVisibility(View.VISIBLE);
        // The menu closes first; the did-not-ride dialog only opens when the host is a
        // TaxiActivity.
        ll_more_haven_not_bus.setOnClickListener(v -> {
            dismiss();
            if (context instanceof TaxiActivity) {
                TaxiActivity mContext = (TaxiActivity) context;
                TaxiDialogManager.getInstance().init(mContext).showDialogDidNotInCar();
            }
        });
        ll_more_customer_service.setOnClickListener(v -> {
            // The config is read at click time, so a config loaded after the menu opened is still
            // used.
            HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticBean != null) {
                String url = staticBean.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }

        });
        // Sharing goes through the last stored order, and the menu is left open.
        ll_more_share_schedule.setOnClickListener(v -> getTripActivate(context));
        dismiss();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
        window.setContentView(view);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //屏幕宽度
        int x = QMUIDisplayHelper.getScreenWidth(MyApplication.getInstance().getApplicationContext());
        view.measure(0, 0);
        int xOff = x - view.getMeasuredWidth() - (int) ResUtils.getDimen(R.dimen.dp_10);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int xpos = position[0];
        window.showAsDropDown(anchor, xOff - xpos, (int) (ResUtils.getDimen(R.dimen.dp_10) + 0.5));
    }

    //已支付时更多
    public static void showTaxiMorePopupPay(final Context context, View anchor) {
        // After-payment menu: both top rows and the top divider are hidden, leaving customer
        // service and share split by the middle divider.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_taxi_more, null, false);
        LinearLayout ll_more_background = view.findViewById(R.id.ll_more_background);//边界背景
        LinearLayout ll_more_cancel_order = view.findViewById(R.id.ll_more_cancel_order);//取消订单
        LinearLayout ll_more_haven_not_bus = view.findViewById(R.id.ll_more_haven_not_bus);//我未乘车
        LinearLayout ll_more_customer_service = view.findViewById(R.id.ll_more_customer_service);//联系客服
        LinearLayout ll_more_share_schedule = view.findViewById(R.id.ll_more_share_schedule);//行程分享
        View view_more_top = view.findViewById(R.id.view_more_top);//取消订单和我没乘车控制显示
        View view_more_middle = view.findViewById(R.id.view_more_middle);//中线
        ll_more_cancel_order.setVisibility(View.GONE);
        ll_more_haven_not_bus.setVisibility(View.GONE);
        view_more_top.setVisibility(View.GONE);
        ll_more_share_schedule.setVisibility(View.VISIBLE);
        ll_more_customer_service.setVisibility(View.VISIBLE);
        view_more_middle.setVisibility(View.VISIBLE);
        ll_more_customer_service.setOnClickListener(v -> {
            HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticBean != null) {
                String url = staticBean.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }
        });
        // Same share path as the in-trip menu, based on the last stored order.
        ll_more_share_schedule.setOnClickListener(v -> getTripActivate(context));
        dismiss();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
        window.setContentView(view);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //屏幕宽度
        int x = QMUIDisplayHelper.getScreenWidth(MyApplication.getInstance().getApplicationContext());
        view.measure(0, 0);
        int xOff = x - view.getMeasuredWidth() - (int) ResUtils.getDimen(R.dimen.dp_10);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int xpos = position[0];
        window.showAsDropDown(anchor, xOff - xpos, (int) (ResUtils.getDimen(R.dimen.dp_10) + 0.5));
    }

    //行程分享==>适用于顺风车
    public static String getTripHitch(Context context, String orderNum){
        // Hitch-ride variant that takes the order number from the caller without a database lookup
        // and uses the sfc_travel_share template. A null context returns null.
        if (context == null) {
            return null;
        }
        String url = "";
        final HttpUrlBean.StaticBean staticUrl = SystemHttpUtils.getInstance()
                .redStaticHttp();
        if (staticUrl != null) {
            url = staticUrl.getSfc_travel_share();
            if (url == null) {
                url = "";
            }
            // orderNum must be non-null here, because it is passed straight to replaceAll.
            url = url.replaceAll("\\{:ORDER_ID\\}", orderNum);
            ShareDialogManager.getInstance().showShareLinkDialog(null, context, 11, url);
        }
        return url;
    }
    /*顺风车客户界面更多*/
    public static void showHitchMorePopupCustomer(final Context context, View anchor) {
        // Hitch-ride customer menu built from the second layout, in which only the
        // customer-service row stays visible.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_taxi_more_two, null, false);
        LinearLayout ll_more_background = view.findViewById(R.id.ll_more_background);//边界背景
        LinearLayout ll_more_cancel_order = view.findViewById(R.id.ll_more_cancel_order);//取消订单
        LinearLayout ll_more_haven_not_bus = view.findViewById(R.id.ll_more_haven_not_bus);//我未乘车
        LinearLayout ll_more_customer_service = view.findViewById(R.id.ll_more_customer_service);//联系客服
        View view_more_middle = view.findViewById(R.id.view_more_middle);//中线
        LinearLayout ll_more_share_schedule = view.findViewById(R.id.ll_more_share_schedule);//行程分享
        View view_more_top = view.findViewById(R.id.view_more_top);//取消订单和我没乘车控制显示
        ll_more_cancel_order.setVisibility(View.GONE);
        ll_more_haven_not_bus.setVisibility(View.GONE);
        view_more_top.setVisibility(View.GONE);
        ll_more_share_schedule.setVisibility(View.GONE);
        view_more_middle.setVisibility(View.GONE);
        ll_more_customer_service.setVisibility(View.VISIBLE);
        ll_more_customer_service.setOnClickListener(v -> {
            HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticBean != null) {
                String url = staticBean.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }
            // Closes the menu whether the page opened or a toast was shown.
            dismiss();
        });
        dismiss();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
        window.setContentView(view);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //屏幕宽度
        int x = QMUIDisplayHelper.getScreenWidth(MyApplication.getInstance().getApplicationContext());
        view.measure(0, 0);
        int xOff = x - view.getMeasuredWidth() - (int) ResUtils.getDimen(R.dimen.dp_10);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int xpos = position[0];
        window.showAsDropDown(anchor, xOff - xpos, (int) (ResUtils.getDimen(R.dimen.dp_10) + 0.5));
    }

    /*顺风车 预约订单页面*/
    public static void showHitchMorePopupOrder(final Context context, View anchor) {
        // Hitch-ride reservation menu: cancel order and customer service are shown, with
        // view_more_top visible between them.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_taxi_more_two, null, false);
        LinearLayout ll_more_background = view.findViewById(R.id.ll_more_background);//边界背景
        LinearLayout ll_more_cancel_order = view.findViewById(R.id.ll_more_cancel_order);//取消订单
        LinearLayout ll_more_haven_not_bus = view.findViewById(R.id.ll_more_haven_not_bus);//我未乘车
        LinearLayout ll_more_customer_service = view.findViewById(R.id.ll_more_customer_service);//联系客服
        LinearLayout ll_more_share_schedule = view.findViewById(R.id.ll_more_share_schedule);//行程分享
        View view_more_top = view.findViewById(R.id.view_more_top);//取消订单和我没乘车控制显示
        ll_more_haven_not_bus.setVisibility(View.GONE);
        view_more_top.setVisibility(View.VISIBLE);
        ll_more_share_schedule.setVisibility(View.GONE);
        ll_more_cancel_order.setVisibility(View.VISIBLE);
        ll_more_customer_service.setVisibility(View.VISIBLE);
        ll_more_customer_service.setOnClickListener(v -> {
            // dismiss runs twice in this listener; the null check in dismiss makes the second call
            // a no-op.
            dismiss();
            HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticBean != null) {
                String url = staticBean.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }
            dismiss();
        });
        ll_more_cancel_order.setOnClickListener(v -> {
            dismiss();
            // Cancelling is handed to OnMapActivity.goCancelOrder; any other host only closes the
            // menu.
            if (context instanceof OnMapActivity) {
                ((OnMapActivity) context).goCancelOrder();
            }
            dismiss();
        });
        dismiss();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
        window.setContentView(view);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //屏幕宽度
        int x = QMUIDisplayHelper.getScreenWidth(MyApplication.getInstance().getApplicationContext());
        view.measure(0, 0);
        int xOff = x - view.getMeasuredWidth() - (int) ResUtils.getDimen(R.dimen.dp_10);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int xpos = position[0];
        window.showAsDropDown(anchor, xOff - xpos, (int) (ResUtils.getDimen(R.dimen.dp_10) + 0.5));
    }

    /*顺风车 行程中...页面*/
    public static void showHitchMorePopupOrderUnderway(final Context context, View anchor, final String orderNum, boolean isShow) {
        // Hitch-ride in-trip menu. isShow switches on the share row and the middle divider; when
        // it is false they keep whatever visibility the layout declares.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_taxi_more_two, null, false);
        LinearLayout ll_more_background = view.findViewById(R.id.ll_more_background);//边界背景
        LinearLayout ll_more_cancel_order = view.findViewById(R.id.ll_more_cancel_order);//取消订单
        LinearLayout ll_more_haven_not_bus = view.findViewById(R.id.ll_more_haven_not_bus);//我未乘车
        LinearLayout ll_more_customer_service = view.findViewById(R.id.ll_more_customer_service);//联系客服
        LinearLayout ll_more_share_schedule = view.findViewById(R.id.ll_more_share_schedule);//行程分享
        View view_more_top = view.findViewById(R.id.view_more_top);//取消订单和我没乘车控制显示
        View view_more_middle = view.findViewById(R.id.view_more_middle);//中线
        ll_more_cancel_order.setVisibility(View.GONE);
        ll_more_haven_not_bus.setVisibility(View.GONE);
        view_more_top.setVisibility(View.GONE);
        if (isShow) {
            view_more_middle.setVisibility(View.VISIBLE);
            ll_more_share_schedule.setVisibility(View.VISIBLE);
        }
        ll_more_customer_service.setOnClickListener(v -> {
            HttpUrlBean.StaticBean staticBean = SystemHttpUtils.getInstance().redStaticHttp();
            if (staticBean != null) {
                String url = staticBean.getCustomer_center();
                if (url != null && !TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("urlPara", url);
                    context.startActivity(intent);
                } else {
                    MyUtils.showToast(context, "信息异常,请稍后再试");
                }
            } else {
                MyUtils.showToast(context, "信息异常,请稍后再试");
            }
            dismiss();
        });
        ll_more_share_schedule.setOnClickListener(v -> {
            // Shares the order number captured when the menu was built, then closes the menu.
            getTripHitch(context, orderNum);
            dismiss();
        });
        dismiss();
        window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(ResUtils.getColor(R.color.transparent)));
        window.setContentView(view);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        //屏幕宽度
        int x = QMUIDisplayHelper.getScreenWidth(MyApplication.getInstance().getApplicationContext());
        view.measure(0, 0);
        int xOff = x - view.getMeasuredWidth() - (int) ResUtils.getDimen(R.dimen.dp_10);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int xpos = position[0];
        window.showAsDropDown(anchor, xOff - xpos, (int) (ResUtils.getDimen(R.dimen.dp_10) + 0.5));
    }


    /**
     * Closes and forgets the tracked popup, so repeat calls are no-ops. If PopupWindow.dismiss
     * throws, the exception is swallowed and the field keeps the old window.
     */
    public static void dismiss() {
        try {
            if (window != null) {
                window.dismiss();
                window = null;
            }
        } catch (Exception e) {
        }
    }

}
