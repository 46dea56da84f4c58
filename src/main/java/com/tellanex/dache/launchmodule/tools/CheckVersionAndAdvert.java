/*
 * Checks the server for a newer app version and for launch adverts, and shows the related dialogs.
 * initVersion stores the context and the launcher alias components, then sends the version
 * request. Its callback either switches the launcher icon alias, or stores the MQTT settings and
 * routes to a forced update screen or to an optional update dialog whose button calls
 * startDownLoad. initAdDate sends the advert request; its callback caches the advert data,
 * preloads start images that have not expired and downloads start videos that have not expired.
 * Every method relies on mContent, so initVersion (or startDownLoad) has to run first.
 */
package com.tellanex.dache.launchmodule.tools;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.AppLogType;
import com.tellanex.dache.launchmodule.UpdateAppActivity;
import com.tellanex.dache.launchmodule.listener.UpdateListener;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.laucher.AdDateBean;
import com.tellanex.dache.mode.laucher.GetVersionBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.APKVersionCodeUtils;
import com.tellanex.dache.utils.DownloadUtils;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.tellanex.dache.utils.TimeUtil;
import com.tellanex.dache.webmodule.WebActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class CheckVersionAndAdvert {
    private String tag = "WorkManager";
    private Context mContent;
    /**
     * Static, so it is shared by all instances: setUpdateAppDialog dismisses whichever update
     * dialog was last shown, even one opened by another instance.
     */
    public static Dialog updateDialog;
    /**
     * Download URL taken from the latest version response and read when the user taps update; an
     * empty value leads to the error toast instead of a dialog.
     */
    private String link = "";
    private Dialog advertisDialog;
    private Banner banner;
    private List<String> mImageList;
    /**
     * Launcher alias components, one for each icon type 0 to 4, built in initVersion; below API 29
     * an icon switch enables exactly one of them and disables the others.
     */
    private ComponentName defaultCom, new_year, lover, labour, yuanxiao;
    private DownloadManager downloadManager;


    /**
     * Parses the version reply only when JSONAnalysis reports a success status. In a release
     * build, a stored icon type that differs from the server's is handled and then returns early,
     * so the MQTT settings and the update check wait for a later response. Otherwise the callback
     * stores the MQTT bean and compares versions.
     */
    private OkCallBack versionCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int i) {
            Logger.d("versionCallBack_onFailure=" + e.getMessage());
        }

        @Override
        public void onResponse(int code, String result) {
            Logger.d("versionCallBack_result=" + result);
            // The progress indicator is dismissed before the status check, so it closes even when
            // the reply reports an error status.
            MyUtils.dismissProgress();
            if (JSONAnalysis.getInstance().isStatusRet(result)) {
                GetVersionBean getVersionBean = new Gson().fromJson(result, new TypeToken<GetVersionBean>() {
                }.getType());
                GetVersionBean.DataBean data = getVersionBean.getData();
                String verCode = data.getVersion().getVersionNumber();

                // Icon handling is skipped for debuggable builds and when initVersion has not set
                // a context.
                if (mContent != null && !isApkInDebug(mContent)) {
                    int type = data.getIcoType();
                    // 0 is used as the old type when no icon_type record exists, so a first run
                    // with server type 0 changes nothing, while any other type triggers a switch.
                    int oldType = 0;
                    Object obj = SerializeUtils.readServiceListFromFile("icon_type");
                    if (obj != null) {
                        AppLogType appLogType = (AppLogType) obj;
                        oldType = appLogType.getIconType();
                    }
                    if (oldType != type) {
                        AppLogType appLogType = new AppLogType();
                        appLogType.setIconType(type);
                        // On API 29 and above no components are toggled here; the saved record
                        // only notes that a change is pending (changeLog) and which type it
                        // replaces.
                        if (Build.VERSION.SDK_INT >= 29) {
                            appLogType.setChangeLog(true);
                            appLogType.setChangeLogType(oldType);
                            SerializeUtils.writeToFile("icon_type", appLogType);
                        } else {
                            SerializeUtils.writeToFile("icon_type", appLogType);
                            switch (type) {
                                case 0:
                                    enableComponent(defaultCom);
                                    disableComponent(new_year);
                                    disableComponent(lover);
                                    disableComponent(labour);
                                    disableComponent(yuanxiao);
                                    break;
                                case 1:
                                    enableComponent(new_year);
                                    disableComponent(defaultCom);
                                    disableComponent(lover);
                                    disableComponent(labour);
                                    disableComponent(yuanxiao);
                                    break;
                                case 2:
                                    enableComponent(lover);
                                    disableComponent(defaultCom);
                                    disableComponent(new_year);
                                    disableComponent(labour);
                                    disableComponent(yuanxiao);
                                    break;
                                case 3:
                                    enableComponent(labour);
                                    disableComponent(defaultCom);
                                    disableComponent(new_year);
                                    disableComponent(lover);
                                    disableComponent(yuanxiao);
                                    break;
                                case 4:
                                    enableComponent(yuanxiao);
                                    disableComponent(defaultCom);
                                    disableComponent(new_year);
                                    disableComponent(lover);
                                    disableComponent(labour);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Returns without reading the MQTT settings or checking for an update on
                        // this response.
                        return;
                    }
                }

                GetVersionBean.DataBean.MqttBean mqttBean = data.getMqtt();
                MyApplication.getInstance().setMqttBean(mqttBean);


                // Versions are compared by removing the dots and parsing the remaining digits as
                // one number: local 1.2.3 gives 123 and remote 1.2.4 gives 124, so an update is
                // offered. A version name with any non-digit character left makes parseLong throw.
                long localVersion = Long.parseLong(APKVersionCodeUtils.getVerName(mContent).replace(".", ""));
                long remoteVersion = Long.parseLong(verCode.replace(".", ""));
                // The URL is stored on every response that reaches this point, before the version
                // comparison.
                link = data.getVersion().getUrl();
                if (localVersion < remoteVersion) {
                    // An isForce of "1" opens the full-screen update activity with the version
                    // bean; any other value shows the dismissible dialog.
                    if (data.getVersion().getIsForce().equals("1")) {
                        if (mContent != null) {
                            // Clears the saved icon type before updating, so the next icon
                            // comparison starts with no record.
                            SerializeUtils.writeToFile("icon_type", null);
                            Intent intent = new Intent(mContent, UpdateAppActivity.class);
                            intent.putExtra("linkAppUrl", data.getVersion());
                            mContent.startActivity(intent);
                            MyApplication.getInstance().removeUpdateAppActivity();
                        }
                    } else {
                        setUpdateAppDialog(data.getVersion().getContent(), verCode, false);
                    }
                }
            }
        }
    };

    /**
     * Must run before the other methods. It sets the context that every method and callback uses,
     * builds the five alias component names and sends the version request with the current version
     * name.
     */
    public void initVersion(Context context) {
        mContent = context;
        defaultCom = new ComponentName(mContent, "com.tellanex.dache.default");
        new_year = new ComponentName(mContent, "com.tellanex.dache.new_year");
        lover = new ComponentName(mContent, "com.tellanex.dache.lover");
        labour = new ComponentName(mContent, "com.tellanex.dache.labour");
        yuanxiao = new ComponentName(mContent, "com.tellanex.dache.yuanxiao");

        String vn = APKVersionCodeUtils.getVerName(context);
        RequestManager.getInstance().requestVersion(versionCallBack, vn);
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info; any exception counts as a release build, so
     * icon switching still runs.
     */
    private boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * DONT_KILL_APP keeps the process running while the launcher alias is switched.
     */
    private void enableComponent(ComponentName componentName) {
        mContent.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disableComponent(ComponentName componentName) {
        mContent.getPackageManager().setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Handles the advert response. The parsed bean is written to ad_info before any filtering.
     * Then the start images and start videos whose end time passes TimeUtil.compareTwoTime against
     * the current time are fetched ahead of display.
     */
    private OkCallBack adOkCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int id) {
            Logger.d("adOkCallBackFailed=" + e.getMessage());
        }

        @Override
        public void onResponse(int code, String result) {
            Logger.d("adOkCallBackSuccess=" + result);
            if (JSONAnalysis.getInstance().isStatusRet(result)) {
                AdDateBean adDateBean = new Gson().fromJson(result, new TypeToken<AdDateBean>() {
                }.getType());
                SerializeUtils.writeToFile("ad_info", adDateBean);
                // Current time as a yyyy-MM-dd HH:mm:ss string, compared with each entry's end
                // time after conversion by getDateToStrings2.
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
                // mImageList is reset to an empty list on each successful response.
                mImageList = new ArrayList<>();
                TimeUtil timeUtil = new TimeUtil();
                if (adDateBean != null && adDateBean.getData() != null) {
                    /***********图片下载******************/
                    List<AdDateBean.DataBean.StartBean> start = adDateBean.getData().getStart();
                    if (start != null && adDateBean.getData().getStart().size() > 0) {
                        // RESOURCE keeps the decoded image on disk, so a later load with matching
                        // options can come from the disk cache; preload only fills the cache and
                        // displays nothing.
                        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                        for (int i = 0; i < adDateBean.getData().getStart().size(); i++) {
                            String endTime = "" + timeUtil.getDateToStrings2(adDateBean.getData().getStart().get(i).getEndTime());
                            if (timeUtil.compareTwoTime(time, endTime)) {
                                Glide.with(mContent).load(adDateBean.getData().getStart().get(i).getImg()).apply(options).preload();
                            }
                        }
                    }
                    /*********视频下载***************/
                    List<AdDateBean.DataBean.StartVideoBean> startVideo = adDateBean.getData().getStartVideo();
                    Log.e("tyl112", "判断启动页视频广告,并下载");
                    // Runs only when the response has at least one start video; one DownloadUtils
                    // is created and reused for every entry.
                    if (startVideo != null && startVideo.size() > 0) {
                        DownloadUtils downloadUtils = new DownloadUtils(mContent);
                        for (int i = 0; i < startVideo.size(); i++) {
                            String endTime = "" + timeUtil.getDateToStrings2(startVideo.get(i).getEndTime());
                            boolean b = timeUtil.compareTwoTime(time, endTime);
                            Log.e("tyl112", "b=" + b);
                            if (b) {
                                // Each video is stored under "_" plus its id in the app's external
                                // Downloads folder. An existing file there skips the download, and
                                // an empty URL is never requested.
                                String videoId = "_" + startVideo.get(i).getId();
                                File videoPath = new File(mContent.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), videoId);
                                String downloadPath = startVideo.get(i).getImg();
                                Log.e("tyl112", "videoPath=" + videoPath.getAbsolutePath());
                                Log.e("tyl112", "file_exists=" + videoPath.exists());
                                if (!videoPath.exists()) {
                                    if (!TextUtils.isEmpty(downloadPath)) {
                                        downloadUtils.download(downloadPath, videoId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Sends the advert request with the screen size in pixels; it needs the mContent set by
     * initVersion.
     */
    public void initAdDate() {
        int screenWidth = mContent.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContent.getResources().getDisplayMetrics().heightPixels;
        RequestManager.getInstance().requestAd(adOkCallBack, screenWidth, screenHeight);
    }

    /**
     * Builds a banner dialog from the image list. Clicks are mapped by position into the home
     * advert list, so both lists must be in the same order. Any exception while building is
     * swallowed, and no dialog appears.
     */
    private void showAdvertisDialog(List<String> mImageList, AdDateBean adDateBean) {
        try {
            View view = LayoutInflater.from(mContent).inflate(R.layout.layout_acvertis, null);
            banner = view.findViewById(R.id.banner);
            banner.setBannerStyle(1);
            banner.setImages(mImageList);
            banner.setIndicatorGravity(6);
            banner.setImageLoader(new GlideImageLoader());
            banner.setDelayTime(3000);
            banner.setBannerAnimation(Transformer.Stack);
            banner.start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Logger.d("position=" + position);
                    // Both close paths dismiss the dialog and also stop auto-play, so the banner
                    // does not keep cycling after the dialog is gone.
                    if (advertisDialog != null) {
                        advertisDialog.dismiss();
                        banner.stopAutoPlay();
                    }
                    if (adDateBean != null) {
                        // Opens WebActivity only when the tapped home entry has a link.
                        if (adDateBean.getData().getHome().get(position).getLink() != null) {
                            Intent intent = new Intent(mContent, WebActivity.class);
                            intent.putExtra("urlPara", adDateBean.getData().getHome().get(position).getLink());
                            mContent.startActivity(intent);
                        }
                    }
                }
            });
            ImageView advertisClose = view.findViewById(R.id.advertis_close);
            advertisClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (advertisDialog != null) {
                        advertisDialog.dismiss();
                        banner.stopAutoPlay();
                    }
                }
            });
            advertisDialog = new Dialog(mContent, R.style.Theme_Light_Dialog);
            advertisDialog.setCanceledOnTouchOutside(false);
            Window window = advertisDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogStyle);
            // Removing the decor view padding lets the content fill the dialog window to its
            // edges.
            advertisDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            advertisDialog.setContentView(view);
            advertisDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * 更新app dialog
     *
     * @param description 描述
     * @param verCode     版本号
     */
    private void setUpdateAppDialog(String description, String verCode, Boolean isForce) {
        // Dismisses any update dialog already showing first, so at most one is visible. With no
        // download link the user gets a data error toast. Otherwise the dialog is shown only for a
        // non-forced update, since forced updates go to UpdateAppActivity instead.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        if (link != null && !TextUtils.isEmpty(link)) {
            Logger.d("isForce=" + isForce);
            if (!isForce) {
                showUpDataDialog(description, verCode, isForce);
            }
        } else {
            MyUtils.showToast(mContent, mContent.getString(R.string.data_error) + " down_url is null");
        }
    }


    /**
     * Shows an update dialog that cannot be cancelled. Its cancel button just closes it; its
     * update button closes it, clears the saved icon type and downloads from link.
     */
    private void showUpDataDialog(String description, String newVersionCode,
                                  boolean isQZSJ) {
        updateDialog = new Dialog(mContent, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(mContent).inflate(R.layout.view_updateapp_dialog, null);
        Window window = updateDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        updateDialog.setContentView(view);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        if (mContent != null) {
            updateDialog.show();
        }
        // The window attributes are applied after show(), making the dialog span the full width
        // with a height that fits its content.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView info = updateDialog.findViewById(R.id.tv_updateapp_info);
        TextView cancel = updateDialog.findViewById(R.id.tv_cancel_updateapp_btn);
        TextView update = updateDialog.findViewById(R.id.tv_updateapp_btn);
        TextView tvVersionNumber = updateDialog.findViewById(R.id.tv_update_version_number);
        // The version label gets a V prefix, so 2.1.0 becomes V2.1.0; it stays blank when no
        // version is given.
        tvVersionNumber.setText(TextUtils.isEmpty(newVersionCode) ? "" : "V" + newVersionCode);
        // A null or empty description leaves the layout's own text in place.
        if (description != null && !description.equals("")) {
            info.setText(description == null ? "" : description);
        }
        cancel.setOnClickListener(v -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        });

        update.setOnClickListener(v -> {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
            // Clears the saved icon type before the download starts, as the forced path does.
            SerializeUtils.writeToFile("icon_type", null);
            startDownLoad(mContent, link, null);
        });

    }

    /**
     * Downloads and installs an APK through the appupdate DownloadManager. A null or empty url
     * only shows an error toast. Otherwise the given context replaces mContent, and the optional
     * listener receives the download events.
     */
    public void startDownLoad(Context context, String url, UpdateListener updateListener) {
        if (url != null && !url.equals("")) {
            mContent = context;
            Logger.d("开始下载");
            downloadManager = DownloadManager.getInstance(mContent);
            // Sets up a resumable download with a notification and a background toast, opening the
            // install page when it finishes; the download is not marked as forced.
            UpdateConfiguration configuration = new UpdateConfiguration()
                    .setEnableLog(true)
                    .setJumpInstallPage(true)
                    .setDialogButtonTextColor(Color.WHITE)
                    .setBreakpointDownload(true)
                    .setShowNotification(true)
                    .setShowBgdToast(true)
                    .setForcedUpgrade(false)
                    .setButtonClickListener(new OnButtonClickListener() {
                        @Override
                        public void onButtonClick(int id) {
                        }
                    })
                    .setOnDownloadListener(new OnDownloadListener() {
                        // Each event is forwarded only when a listener was passed; the update
                        // dialog passes none.
                        @Override
                        public void start() {
                            if (updateListener != null) {
                                updateListener.start();
                            }
                        }

                        @Override
                        public void downloading(int max, int progress) {
                            if (updateListener != null) {
                                updateListener.downloading(max, progress);
                            }
                        }

                        @Override
                        public void done(File apk) {
                            if (updateListener != null) {
                                updateListener.done(apk);
                            }
                        }

                        @Override
                        public void cancel() {
                            if (updateListener != null) {
                                updateListener.cancel();
                            }
                        }

                        @Override
                        public void error(Exception e) {
                            if (updateListener != null) {
                                updateListener.error();
                            }
                            Logger.d("error=" + e.getMessage());
                        }
                    });

            Logger.d("startDownLoad: " + APKVersionCodeUtils.getPackName(mContent));
            // The APK is named after the app_name string, and the authority is built at run time
            // from the package name, so it follows the current package id.
            downloadManager.setApkName(mContent.getString(R.string.app_name) + ".apk")
                    .setApkUrl(url)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setConfiguration(configuration)
                    .setAuthorities(APKVersionCodeUtils.getPackName(mContent) + ".provider")
                    .download();
        } else {
            MyUtils.showToast(mContent, mContent.getString(R.string.down_error));
        }
    }

    /**
     * Shows a dialog about a missing permission that cannot be cancelled; its cancel button closes
     * the dialog and calls removeALLActivity.
     */
    public void showPermissionDialog() {
        final Dialog PermissionDialog = new Dialog(mContent, R.style.Theme_Light_Dialog);
        View view = LayoutInflater.from(mContent).inflate(R.layout.layout_permission, null);
        Window window = PermissionDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        PermissionDialog.setContentView(view);
        PermissionDialog.setCanceledOnTouchOutside(false);
        PermissionDialog.setCancelable(false);
        PermissionDialog.show();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        TextView title = PermissionDialog.findViewById(R.id.tv_permission_title);
        TextView tip = PermissionDialog.findViewById(R.id.tv_permission_tip);
        title.setText("缺少关键权限");
        tip.setText("请打开对应权限,软件无法正常运行");

        TextView confirm = PermissionDialog.findViewById(R.id.tv_confirm);
        TextView cancel = PermissionDialog.findViewById(R.id.tv_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionDialog != null) {
                    PermissionDialog.dismiss();
                }
                MyApplication.getInstance().removeALLActivity();
            }
        });

    }

}
