// Small working replacement for azhon AppUpdate (com.azhon.appupdate): download options. The
// dialog options (button colour and listener, forced upgrade) are taken but have no effect: the
// download starts at once, so no update dialog is shown.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.util.ArrayList;
import java.util.List;

public class UpdateConfiguration {
    private boolean enableLog = true;
    private boolean jumpInstallPage = true;
    private boolean breakpointDownload = true;
    private boolean showNotification = true;
    private boolean showBgdToast = true;
    private final List<OnDownloadListener> downloadListeners = new ArrayList<>();

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        return this;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        this.breakpointDownload = breakpointDownload;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        return this;
    }

    public UpdateConfiguration setButtonClickListener(OnButtonClickListener buttonClickListener) {
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        downloadListeners.add(listener);
        return this;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isBreakpointDownload() {
        return breakpointDownload;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public List<OnDownloadListener> getOnDownloadListener() {
        return downloadListeners;
    }
}
