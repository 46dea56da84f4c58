/*
 * Shows a two-item menu dialog for choosing which kind of ride to publish, then opens the matching
 * publish screen with the given start and end points. Each launch is followed by removing the
 * calling activity through MyApplication.
 */
package com.tellanex.dache.hitchingmodule;

import android.app.Activity;
import android.content.DialogInterface;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.hitchingmodule.region.HitchingDriverReleaseActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class HitchingDriverReleaseNavigation {

    public static void navigation(Activity activity, PoiItem startPoiItem, PoiItem endPoiItem){
        final String items[] = {"顺风车", "区间车", };
        QMUIDialog dialog = new QMUIDialog.MenuDialogBuilder(activity)
                .addItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 is the first item. Every other index, which here can only be 1,
                        // opens HitchingDriverReleaseActivity.
                        if(which==0){
                            navigationSfc0(activity,startPoiItem,endPoiItem);
                        }else{
                            navigationSfc23(activity,startPoiItem,endPoiItem);
                        }
                    }
                })
                .create();
        dialog.setTitle("提示");
        dialog.show();
    }

    /**
     * 发布顺风车
     */
    public static void navigationSfc0(Activity activity, PoiItem startPoiItem, PoiItem endPoiItem) {
        HitchingReleaseActivity.launch(activity,startPoiItem,endPoiItem);
        MyApplication.getInstance().removeActivity(activity);
    }

    /**
     * 发布区间车
     */
    public static void navigationSfc23(Activity activity) {
        HitchingDriverReleaseActivity.launch(activity);
        MyApplication.getInstance().removeActivity(activity);
    }

    /**
     * 发布区间车
     */
    public static void navigationSfc23(Activity activity, PoiItem startPoiItem, PoiItem endPoiItem) {
        HitchingDriverReleaseActivity.launch(activity,startPoiItem,endPoiItem);
        MyApplication.getInstance().removeActivity(activity);
    }

}
