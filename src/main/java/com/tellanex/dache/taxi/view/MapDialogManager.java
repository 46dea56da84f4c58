/*
 * Shows a centered, full-width dialog that holds an AMap MapView and an address line, and closes
 * it again. One Dialog reference is kept in mapDialog. showMainMapDilaog closes any earlier dialog
 * before it builds a new one, and dismissDialog or the call button closes the current one. The
 * MapView gets onCreate and onResume by hand when the dialog is built, and onDestroy from the
 * dismiss listener.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.tellanex.dache.R;

public class MapDialogManager {
    private Dialog mapDialog;

    /**
     * Clears the field after dismissing so that a later call does nothing; any exception thrown by
     * dismiss is swallowed.
     */
    public void dismissDialog() {
        try {
            if (mapDialog != null) {
                mapDialog.dismiss();
                mapDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public void showMainMapDilaog(Activity activity, String state, String address) {

        if (mapDialog != null) {
            try {
                mapDialog.dismiss();
            } catch (Exception e) {

            }
        }

        mapDialog = new Dialog(activity, R.style.Theme_Light_Dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.dialog_float_window_map, null);
        MapView mapView = (MapView) rootView.findViewById(R.id.map_float_window);
        // The map view sits in a dialog rather than an activity, so its lifecycle calls are made
        // here; the dismiss listener below pairs them with onDestroy whenever this dialog closes.
        mapView.onCreate(null);
        mapView.onResume();
        mapDialog.setOnDismissListener(d -> mapView.onDestroy());
        TextView tv_address = (TextView) rootView.findViewById(R.id.tv_address_content);//地址
        TextView tv_call = (TextView) rootView.findViewById(R.id.tv_call_confirm);//拨打电话
        mapDialog.setCanceledOnTouchOutside(false);
        mapDialog.setContentView(rootView);
        mapDialog.show();
        Window dialogWindow = mapDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);

        tv_address.setText(address);

        tv_call.setOnClickListener(v -> {
            if (mapDialog != null) {
                try {
                    mapDialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
    }

}
