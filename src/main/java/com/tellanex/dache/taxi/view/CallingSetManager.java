/*
 * Opens pickers for carpool tags, tip amounts and notes from a cached CallingDataBean, and
 * requests a network refresh when that cache is missing or the needed list is empty. Both
 * getCalling and loadCalling read the cache through SerializableObjManager and branch on the type
 * constant. They then show a SingleItemPicker or a RemarksFragment on the host activity's fragment
 * manager. getCalling handles several host activity classes and reports whether a dialog was
 * shown, while loadCalling shows dialogs only for TaxiActivity. Before display, tip lists are cut
 * down to the values above the current tip.
 */
package com.tellanex.dache.taxi.view;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.tellanex.dache.AppContext;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.fragments.SingleItemPicker;
import com.tellanex.dache.hitchingmodule.HitchingPaReleaseActivity;
import com.tellanex.dache.hitchingmodule.HitchingReleaseActivity;
import com.tellanex.dache.hitchingmodule.LookingForDriverActivity;
import com.tellanex.dache.mode.data.SerializableObjManager;
import com.tellanex.dache.respone.bean.CallingDataBean;
import com.tellanex.dache.taxi.RemarksFragment;
import com.tellanex.dache.taxi.TaxiActivity;
import com.tellanex.dache.taxi.request.TaxiRequestManager;
import com.tellanex.dache.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:招手停码的设置
 */
public class CallingSetManager {
    public static final int CAEPOOl_TYPE = 1;
    public static final int TIP_TYPE = 2;
    public static final int NOTE_TYPE = 3;
    /**
     * Sends the refresh request used whenever cached data is missing or incomplete; one
     * constructor builds it with the activity and the other without.
     */
    TaxiRequestManager txManager;
    /**
     * Only the no-argument constructor assigns this from AppContext.nextId(); with the
     * TaxiActivity constructor it stays 0. It is passed to every SingleItemPicker created here.
     */
    private int sessionId;
    /**
     * Holds the last RemarksFragment shown. It is first looked up by its class-name tag, so an
     * existing instance is reused instead of a second one being added.
     */
    RemarksFragment fragmentByTag;

    public CallingSetManager(TaxiActivity mActivity) {
        txManager = new TaxiRequestManager(mActivity);
    }

    public CallingSetManager() {
        sessionId = AppContext.getInstance().nextId();
        txManager = new TaxiRequestManager();
    }

    public int getSessionId() {
        return sessionId;
    }

    //更新拼车标等
    public void requestCalling(Activity mActivity) {
        txManager.requestCalling(mActivity, true, "all");
    }

    /**
     * 网约车
     *
     * @param type
     */
    public boolean getCalling(int type, Activity mActivity, String tip, int which) {
        // A null cache means nothing is stored yet, so a refresh is requested and false is
        // returned; the caller gets no dialog on this attempt.
        CallingDataBean.DataBean callingData = SerializableObjManager.getInstance().readCallingData();

        if (callingData == null) {
            txManager.requestCalling(mActivity, true, "all");
            return false;
        }
        if (type == CAEPOOl_TYPE) {//拼车标签
            List<Integer> carPoolSet = callingData.getCarpool();
            if (carPoolSet == null || carPoolSet.size() <= 0) {
                txManager.requestCalling(mActivity, true, "all");
                return false;
            }

            // In this method the carpool picker always opens with index 0; which is used only by
            // the tip branch.
            SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(0, sessionId);
            singleItemPicker.setCallingData(callingData);
            // The two hitching release activities return true after showing the picker. Any other
            // FragmentActivity is also shown the picker, but falls through to the final return
            // false.
            if (mActivity instanceof HitchingReleaseActivity) {
                singleItemPicker.show(((HitchingReleaseActivity) mActivity).getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                return true;
            } else if (mActivity instanceof HitchingPaReleaseActivity) {
                singleItemPicker.show(((HitchingPaReleaseActivity) mActivity).getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                return true;
            } else if (mActivity instanceof FragmentActivity)
                singleItemPicker.show(((FragmentActivity) mActivity).getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());

        } else if (type == TIP_TYPE) {//金额
            List<Integer> tipSet = callingData.getTips();
            // With tip "5", value is 5 and only entries above 500 are kept, so [300, 600, 1000]
            // becomes [600, 1000]. Integer.valueOf throws NumberFormatException if tip is not a
            // plain integer. The filtered list replaces the tips on the object just read, and the
            // picker receives that object.
            if (null != tip && null != tipSet) {
                int value = Integer.valueOf(tip.trim());
                List<Integer> adaptTip = new ArrayList<>();
                for (Integer integer : tipSet) {
                    if (integer > (value * 100)) {
                        adaptTip.add(integer);
                    }
                }
                callingData.setTips(adaptTip);
                // Nothing above the current tip remains, so a toast is shown and no picker opens.
                if (adaptTip.size() <= 0) {
                    MyUtils.showToast(mActivity, MyApplication.getInstance().getString(R.string.order_two_view_holder_enddistance_tip_highest));
                    return false;
                }
            }
            // This check uses the unfiltered list, so a null or empty tips list triggers a refresh
            // even when no tip was given.
            if (tipSet == null || tipSet.size() <= 0) {
                txManager.requestCalling(mActivity, true, "all");
                return false;
            }
            // Only the three activity classes below get a tip picker; any other host reaches the
            // final return false.
            if (mActivity instanceof HitchingReleaseActivity) {
                SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(which, sessionId);
                singleItemPicker.setCallingData(callingData);
                singleItemPicker.show(((HitchingReleaseActivity) mActivity).getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                return true;

            } else if (mActivity instanceof HitchingPaReleaseActivity) {
                SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(which, sessionId);
                singleItemPicker.setCallingData(callingData);
                singleItemPicker.show(((HitchingPaReleaseActivity) mActivity).getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                return true;

            } else if (mActivity instanceof LookingForDriverActivity) {
                SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(which, sessionId);
                singleItemPicker.setCallingData(callingData);
                singleItemPicker.show(((LookingForDriverActivity) mActivity).getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
                return true;

            }
        } else if (type == NOTE_TYPE) {//备注
            List<String> callSet = callingData.getNotes();
            if (callSet == null || callSet.size() <= 0) {
                txManager.requestCalling(mActivity, true, "all");
                return false;
            }
            // The current note, trimmed, is passed as the preselected content; a null tip leaves
            // it null.
            String content = null;
            if (tip != null)
                content = tip.trim();
            // Each host passes its own type constant to the fragment: TYPE_HITCHING_DR_RELEASE
            // here, TYPE_HITCHING_PA_RELEASE for the passenger release screen, and TYPE_DEFAULT
            // for TaxiActivity.
            if (mActivity instanceof HitchingReleaseActivity) {
                HitchingReleaseActivity hitchingReleaseActivity = (HitchingReleaseActivity) mActivity;
                fragmentByTag = (RemarksFragment) hitchingReleaseActivity.getSupportFragmentManager().findFragmentByTag(RemarksFragment.class.getSimpleName());
                if (fragmentByTag == null)
                    fragmentByTag = RemarksFragment.newInstance();

                fragmentByTag.setSelectedInfo(callSet, content, RemarksFragment.TYPE_HITCHING_DR_RELEASE);
                fragmentByTag.show(hitchingReleaseActivity.getSupportFragmentManager(), RemarksFragment.class.getSimpleName());
                return true;

            } else if (mActivity instanceof HitchingPaReleaseActivity) {
                HitchingPaReleaseActivity hitchingPaReleaseActivity = (HitchingPaReleaseActivity) mActivity;
                fragmentByTag = (RemarksFragment) hitchingPaReleaseActivity.getSupportFragmentManager().findFragmentByTag(RemarksFragment.class.getSimpleName());
                if (fragmentByTag == null)
                    fragmentByTag = RemarksFragment.newInstance();

                fragmentByTag.setSelectedInfo(callSet, content, RemarksFragment.TYPE_HITCHING_PA_RELEASE);
                fragmentByTag.show(hitchingPaReleaseActivity.getSupportFragmentManager(), RemarksFragment.class.getSimpleName());
                return true;

            } else if (mActivity instanceof TaxiActivity) {
                TaxiActivity taxiActivity = (TaxiActivity) mActivity;
                fragmentByTag = (RemarksFragment) taxiActivity.getSupportFragmentManager().findFragmentByTag(RemarksFragment.class.getSimpleName());
                if (fragmentByTag == null)
                    fragmentByTag = RemarksFragment.newInstance();

                fragmentByTag.setSelectedInfo(callSet, content, RemarksFragment.TYPE_DEFAULT);
                fragmentByTag.show(taxiActivity.getSupportFragmentManager(), RemarksFragment.class.getSimpleName());
                return true;
            }
        }
        // Reached when the type matches no branch or the host matches none of the listed classes.
        // No dialog was shown here, except in the generic FragmentActivity carpool case.
        return false;
    }

    /**
     * TaxiActivity counterpart of getCalling. It uses the same cache check and refresh fallback,
     * but returns nothing, and the carpool picker here opens at which instead of 0.
     */
    public void loadCalling(int type, Activity activity, String tip, int which) {
        CallingDataBean.DataBean callingData = SerializableObjManager.getInstance().readCallingData();
        if (callingData == null) {//首次启动未保存插队、备注等信息时需要进行网络加载
            txManager.requestCalling(activity, true, "all");
            return;
        }
        List<Integer> mCarPoolSet = callingData.getCarpool();
        List<Integer> mTipSet = callingData.getTips();
        List<String> mCallSet = callingData.getNotes();
        // Once the cache exists, hosts other than TaxiActivity return here with no refresh and no
        // dialog, even though the lists were already read.
        if (!(activity instanceof TaxiActivity)) return;
        if (type == CAEPOOl_TYPE) {//拼车标签
            if (mCarPoolSet == null || mCarPoolSet.size() <= 0) {
                txManager.requestCalling(activity, true, "all");
                return;
            }
            TaxiActivity taxiActivity = (TaxiActivity) activity;
            SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(which, sessionId);
            singleItemPicker.setCallingData(callingData);
            singleItemPicker.show(taxiActivity.getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());

        } else if (type == TIP_TYPE) {//金额
            if (mTipSet == null || mTipSet.size() <= 0) {
                txManager.requestCalling(activity, true, "all");
                return;
            }
            TaxiActivity taxiActivity = (TaxiActivity) activity;
            // Filtering happens only when the activity reports state 2; in any other state the
            // full tip list is shown.
            if (taxiActivity.getState() == 2) {
                //去除不大于当前金额的数据
                if (null != tip) {
                    int value = Integer.valueOf(tip.trim());
                    List<Integer> adaptTip = new ArrayList<>();
                    for (Integer integer : mTipSet) {
                        if (integer > (value * 100)) {
                            adaptTip.add(integer);
                        }
                    }
                    callingData.setTips(adaptTip);
                    // Unlike getCalling, an empty filtered list returns quietly, with no toast and
                    // no picker.
                    if (adaptTip.size() <= 0) return;
                }
            }
            SingleItemPicker singleItemPicker = SingleItemPicker.newInstance(which, sessionId);
            singleItemPicker.setCallingData(callingData);
            singleItemPicker.show(taxiActivity.getSupportFragmentManager(), singleItemPicker.getClass().getSimpleName());
        } else if (type == NOTE_TYPE) {//备注
            if (mCallSet == null || mCallSet.size() <= 0) {
                txManager.requestCalling(activity, true, "all");
                return;
            }
            TaxiActivity taxiActivity = (TaxiActivity) activity;
            fragmentByTag = (RemarksFragment) taxiActivity.getSupportFragmentManager().findFragmentByTag(RemarksFragment.class.getSimpleName());
            if (fragmentByTag == null)
                fragmentByTag = RemarksFragment.newInstance();
            String content = null;
            if (tip != null)
                content = tip.trim();
            fragmentByTag.setSelectedInfo(mCallSet, content, RemarksFragment.TYPE_DEFAULT);
            fragmentByTag.show(taxiActivity.getSupportFragmentManager(), RemarksFragment.class.getSimpleName());
        }
    }

}
