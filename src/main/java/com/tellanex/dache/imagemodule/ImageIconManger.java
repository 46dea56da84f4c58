/*
 * Downloads six categories of icon configuration from a server and keeps them together in one
 * serialized object stored under the name "iconConfig". It then serves icons from that object by
 * category and configuration name. Each get…Icon request hands its JSON to onResponseJson, which
 * replaces only its own category in the stored object, writes it back, preloads selected images
 * into Glide's disk cache and, for menu icons only, later posts a home refresh event. The
 * name-based lookups reread the stored object, pick a list by category string and take the first
 * entry whose en_config matches and whose URL is non-empty. Display then goes either through a
 * Glide load or straight to the file already in Glide's disk cache directory, so the cache-reading
 * methods return nothing until an image has been downloaded once.
 */
package com.tellanex.dache.imagemodule;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.EmptySignature;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.mode.event.HomeIconUpdateEvent;
import com.tellanex.dache.mode.image.ImageIconBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.bean.ImageIconResponseBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.SerializeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton implementation of ImageIcon with no instance fields, so all state lives in the
 * serialized "iconConfig" object and in Glide's caches.
 */
public class ImageIconManger implements ImageIcon {

    private static ImageIconManger imageIconManger;

    private ImageIconManger() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ImageIconManger getInstance() {
        if (imageIconManger == null) {
            imageIconManger = new ImageIconManger();
        }
        return imageIconManger;
    }

    /**
     * 初始化下载
     *
     * @param context context
     */
    @Override
    public void initDownload(Context context) {
        // Starts the six category requests one after another without waiting; each response is
        // handled separately by onResponseJson, which updates just its own category, so replies
        // can arrive in any order.
        getGlobalIcon(context);
        getBusinessIcon(context);
        getMenuIcon(context);
        getPaymentIcon(context);
        getUserIcon(context);
        getWalletIcon(context);
    }

    /**
     * 获取系统图标
     */
    @Override
    public void getGlobalIcon(final Context context) {
        // The category string is sent to the server and repeated as the literal given to
        // onResponseJson; it must be one of the six names the switch statements recognise, or the
        // data is fetched but never stored under a category.
        String type = "global";
        RequestManager.getInstance().requestResourceIcon(type, new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int error_code) {
                // Failures are only logged; no retry is made and the previously stored global list
                // stays in place.
                Logger.d("onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(int error_code, String object) {
                // error_code is not inspected; success is judged from the JSON body inside
                // onResponseJson.
                onResponseJson(context, "global", object);
            }
        });
    }

    /**
     * 获取业务图标
     */
    @Override
    public void getBusinessIcon(final Context context) {
        String type = "business";
        RequestManager.getInstance().requestResourceIcon(type, new OkCallBack() {
            @Override
            public void onResponse(int error_code, String object) {
                onResponseJson(context, "business", object);
            }

            // Failures for this and the other non-global categories are dropped without logging,
            // leaving the stored list for that category unchanged.
            @Override
            public void onFailure(Call call, Exception e, int error_code) {

            }
        });
    }

    /**
     * 获取菜单图标
     */
    @Override
    public void getMenuIcon(final Context context) {
        String type = "menu";
        RequestManager.getInstance().requestResourceIcon(type, new OkCallBack() {
            @Override
            public void onResponse(int error_code, String object) {
                onResponseJson(context, "menu", object);
            }

            @Override
            public void onFailure(Call call, Exception e, int error_code) {

            }
        });
    }

    /**
     * 获取支付图标
     */
    @Override
    public void getPaymentIcon(final Context context) {
        String type = "payment";
        RequestManager.getInstance().requestResourceIcon(type, new OkCallBack() {
            @Override
            public void onResponse(int error_code, String object) {
                onResponseJson(context, "payment", object);
            }

            @Override
            public void onFailure(Call call, Exception e, int error_code) {

            }
        });
    }

    /**
     * 获取用户身份图标
     */
    @Override
    public void getUserIcon(final Context context) {
        String type = "user";
        RequestManager.getInstance().requestResourceIcon(type, new OkCallBack() {
            @Override
            public void onResponse(int error_code, String object) {
                onResponseJson(context, "user", object);
            }

            @Override
            public void onFailure(Call call, Exception e, int error_code) {

            }
        });

    }

    /**
     * 获取钱包图标
     */
    @Override
    public void getWalletIcon(final Context context) {
        String type = "wallet";
        RequestManager.getInstance().requestResourceIcon(type, new OkCallBack() {
            @Override
            public void onResponse(int error_code, String object) {
                onResponseJson(context, "wallet", object);
            }

            @Override
            public void onFailure(Call call, Exception e, int error_code) {

            }
        });
    }

    /**
     * 通过图标的英文配置书核加载图标
     *
     * @param view               加载图标的view
     * @param type               图标的类型（类别）
     * @param enConfig           图标的英文名字（配置英文名）
     * @param defaultPlaceholder 默认的占位图标
     * @param defaultError       默认的错误图标
     */
    @Override
    public void talkIconView(View view, String type, String enConfig, int defaultPlaceholder, int defaultError) {
        talkIconView(view, type, enConfig, defaultPlaceholder, defaultError, 0, 0);
    }

    /**
     * 通过图标的英文配置书核加载图标
     *
     * @param view               加载图标的view
     * @param type               图标的类型（类别）
     * @param enConfig           图标的英文名字（配置英文名）
     * @param defaultPlaceholder 默认的占位图标
     * @param defaultError       默认的错误图标
     * @param transformType      类型
     *                           0:默认
     *                           1:圆形
     *                           2:圆形角
     * @param radius             圆角度数值
     */
    @Override
    public void talkIconView(View view, String type, String enConfig, int defaultPlaceholder, int defaultError, int transformType, int radius) {
        // Rereads the stored configuration on every call; if nothing has been saved yet or the
        // stored object is of another type, the view is left untouched and even the placeholder is
        // not applied.
        Object listFromFile = SerializeUtils.readServiceListFromFile("iconConfig");
        ImageIconBean iconBean = null;
        if (listFromFile instanceof ImageIconBean) {
            iconBean = (ImageIconBean) listFromFile;
        }
        if (iconBean == null) {
            return;
        }
        // A null enConfig would make the equals call in the loop throw, so the call ends here
        // instead.
        if (enConfig == null) {
            return;
        }
        List<ImageIconResponseBean.DataBean> list = null;
        // Switching on a null String throws NullPointerException, so type must not be null; an
        // unrecognised category leaves list null and returns below.
        switch (type) {
            case "global":
                list = iconBean.getGlobalIcon();
                break;
            case "business":
                list = iconBean.getBusinessIcon();
                break;
            case "menu":
                list = iconBean.getMenuIcon();
                break;
            case "payment":
                list = iconBean.getPaymentIcon();
                break;
            case "wallet":
                list = iconBean.getWalletIcon();
                break;
            case "user":
                list = iconBean.getUserIcon();
                break;
        }
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }
        String urlImages = null;
        // First match wins: an entry with the right name but an empty URL is passed over, so a
        // later entry with the same name and a URL can still be used.
        for (ImageIconResponseBean.DataBean item : list) {
            String en_config = item.getEn_config();
            String itemUrl = item.getUrlimages();
            if (enConfig.equals(en_config) && !TextUtils.isEmpty(itemUrl)) {
                urlImages = itemUrl;
                break;
            }
        }
        if (TextUtils.isEmpty(urlImages)) {
            return;
        }
        // The placeholder shows while loading and the error drawable on failure;
        // DiskCacheStrategy.ALL stores both the original data and the transformed result on disk.
        RequestOptions skipMemoryCache = new RequestOptions()
                .placeholder(defaultPlaceholder)
                .error(defaultError)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // transformType 1 crops to a circle and 2 rounds corners by radius pixels, e.g. 2 with
        // radius 8 gives RoundedCorners(8); any other value, including the 0 passed by the
        // five-argument overload, applies no transform.
        if (transformType == 1) {
            skipMemoryCache = skipMemoryCache.circleCrop();
        } else if (transformType == 2) {
            skipMemoryCache = skipMemoryCache.transform(new RoundedCorners(radius));
        }

        // ImageButton is itself an ImageView, so both branches perform the same load; views that
        // are not ImageViews are ignored.
        if (view instanceof ImageButton) {
            Glide.with(view).load(urlImages).apply(skipMemoryCache).into((ImageButton) view);
        } else if (view instanceof ImageView) {
            Log.d(TAG, "talkIconView: " + "加载了图片" + urlImages);
            Glide.with(view).load(urlImages).apply(skipMemoryCache).into((ImageView) view);
        }
    }

    /**
     * Log tag shared by all debug and warning output in this class.
     */
    private static final String TAG = "ImageIconManger";

    /**
     * Downloads into Glide's caches, without a target view, the map marker icons and the six
     * iocn_* icons of one category; onResponseJson calls this right after saving that category.
     */
    @Override
    public void talkIconCache(Context context, String type) {
        Object listFromFile = SerializeUtils.readServiceListFromFile("iconConfig");
        ImageIconBean iconBean = null;
        if (listFromFile instanceof ImageIconBean) {
            iconBean = (ImageIconBean) listFromFile;
        }

        if (iconBean == null) {
            return;
        }

        List<ImageIconResponseBean.DataBean> list = null;
        switch (type) {
            case "global":
                list = iconBean.getGlobalIcon();
                break;
            case "business":
                list = iconBean.getBusinessIcon();
                break;
            case "menu":
                list = iconBean.getMenuIcon();
                break;
            case "payment":
                list = iconBean.getPaymentIcon();
                break;
            case "wallet":
                list = iconBean.getWalletIcon();
                break;
            case "user":
                list = iconBean.getUserIcon();
                break;
        }
        if (list == null) {
            return;
        }
        if (list.size() <= 0) {
            return;
        }

        String enConfig;
        String urlImages;
        for (ImageIconResponseBean.DataBean item : list) {

            enConfig = item.getEn_config();
            urlImages = item.getUrlimages();
            Log.d(TAG, "talkIconCache: enConfig:" + enConfig + "--urlImages:" + urlImages);

            // The literal-first comparisons tolerate a null enConfig, which is why the null check
            // below only has to guard the switch.
            if ("map_hongbao".equals(enConfig) ||
                    "map_taxi".equals(enConfig) ||
                    "map_zhuanche".equals(enConfig) ||
                    "maps_center".equals(enConfig) ||
                    "maps_start1".equals(enConfig) ||
                    "maps_start2".equals(enConfig) ||
                    "maps_stop".equals(enConfig)) {
                Log.d(TAG, "进入了talkIconCache: enConfig:" + enConfig + "--urlImages:" + urlImages);
                RequestOptions skipMemoryCache = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(urlImages).apply(skipMemoryCache).preload();

            }

            // Switching on a null String would throw, so entries without a name are skipped before
            // the switch.
            if (enConfig == null) {
                continue;
            }

            // These six names are preloaded in addition to the map icons above; a name in neither
            // group is not preloaded at all.
            switch (enConfig) {
                case "iocn_cx_h":
                case "iocn_cx_n":
                case "iocn_qb_h":
                case "iocn_qb_n":
                case "iocn_wd_h":
                case "iocn_wd_n":
                    RequestOptions skipMemoryCache = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(context).load(urlImages).apply(skipMemoryCache).preload();

                    break;
            }

        }
    }

    /**
     * 预加载
     */
    @Override
    public void talkIconCache(Context context) {
        // Unlike the per-category overload, this one walks every category and preloads only the
        // seven map_/maps_ names, not the iocn_* icons.
        Object listFromFile = SerializeUtils.readServiceListFromFile("iconConfig");
        ImageIconBean iconBean = null;
        if (listFromFile instanceof ImageIconBean) {
            iconBean = (ImageIconBean) listFromFile;
        }

        if (iconBean == null) {
            return;
        }

        // Categories are appended in a fixed order, global through user; null or empty lists are
        // skipped, and if all six are empty the method returns without preloading.
        List<ImageIconResponseBean.DataBean> combinationList = new ArrayList<>();

        List<ImageIconResponseBean.DataBean> globalIcon = iconBean.getGlobalIcon();
        if (globalIcon != null && globalIcon.size() > 0) {
            combinationList.addAll(globalIcon);
        }

        List<ImageIconResponseBean.DataBean> businessIcon = iconBean.getBusinessIcon();
        if (businessIcon != null && businessIcon.size() > 0) {
            combinationList.addAll(businessIcon);
        }

        List<ImageIconResponseBean.DataBean> menuIcon = iconBean.getMenuIcon();
        if (menuIcon != null && menuIcon.size() > 0) {
            combinationList.addAll(menuIcon);
        }

        List<ImageIconResponseBean.DataBean> paymentIcon = iconBean.getPaymentIcon();
        if (paymentIcon != null && paymentIcon.size() > 0) {
            combinationList.addAll(paymentIcon);
        }

        List<ImageIconResponseBean.DataBean> walletIcon = iconBean.getWalletIcon();
        if (walletIcon != null && walletIcon.size() > 0) {
            combinationList.addAll(walletIcon);
        }

        List<ImageIconResponseBean.DataBean> userIcon = iconBean.getUserIcon();
        if (userIcon != null && userIcon.size() > 0) {
            combinationList.addAll(userIcon);
        }

        if (combinationList.size() <= 0) return;

        String enConfig;
        String urlImages;
        for (ImageIconResponseBean.DataBean item : combinationList) {

            enConfig = item.getEn_config();
            urlImages = item.getUrlimages();
            Log.d(TAG, "talkIconCache: enConfig:" + enConfig + "--urlImages:" + urlImages);

            if ("map_hongbao".equals(enConfig) ||
                    "map_taxi".equals(enConfig) ||
                    "map_zhuanche".equals(enConfig) ||
                    "maps_center".equals(enConfig) ||
                    "maps_start1".equals(enConfig) ||
                    "maps_start2".equals(enConfig) ||
                    "maps_stop".equals(enConfig)) {
                Log.d(TAG, "进入了talkIconCache: enConfig:" + enConfig + "--urlImages:" + urlImages);
                RequestOptions skipMemoryCache = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // preload is called once per matching entry, so a URL listed in two categories is
                // passed to Glide twice.
                Glide.with(context).load(urlImages).apply(skipMemoryCache).preload();

            }

        }
    }

    /**
     * 从Glide磁盘缓存中读取图标，生成Drawable
     *
     * @param context      c
     * @param typeResource 图片的类型
     * @param enConfig     图片的英文配置
     */
    @Override
    public Drawable getIconDrawable(Context context, String typeResource, String enConfig) {
        // Returns null for a null or empty name, no stored object, an unknown category, an empty
        // list, no matching entry, or an image not yet in the disk cache; it reads disk only and
        // never downloads.
        if (TextUtils.isEmpty(enConfig)) {
            return null;
        }
        Object listFromFile = SerializeUtils.readServiceListFromFile("iconConfig");
        ImageIconBean iconBean = null;
        if (listFromFile instanceof ImageIconBean) {
            iconBean = (ImageIconBean) listFromFile;
        }
        if (iconBean == null) {
            return null;
        }
        if (enConfig == null) {
            return null;
        }
        List<ImageIconResponseBean.DataBean> list = null;
        Log.d(TAG, "getIconDrawable:type:---- " + typeResource);
        // typeResource must be non-null, since switching on a null String throws.
        switch (typeResource) {
            case "global":
                list = iconBean.getGlobalIcon();
                break;
            case "business":
                list = iconBean.getBusinessIcon();
                break;
            case "menu":
                list = iconBean.getMenuIcon();
                break;
            case "payment":
                list = iconBean.getPaymentIcon();
                break;
            case "wallet":
                list = iconBean.getWalletIcon();
                break;
            case "user":
                list = iconBean.getUserIcon();
                break;
        }
        if (list == null) {
            return null;
        }
        if (list.size() <= 0) {
            return null;
        }
        String urlImages = null;
        // If nothing matches, urlImages stays null and getCacheFile returns null for it.
        for (ImageIconResponseBean.DataBean item : list) {
            String en_config = item.getEn_config();
            String itemUrl = item.getUrlimages();
            Log.d(TAG, "getIconDrawable: enConfig" + en_config + "--urlImages:" + itemUrl + "---typeResource:" + enConfig);
            if (enConfig.equals(en_config) && !TextUtils.isEmpty(itemUrl)) {
                Log.d(TAG, "getIconBitmap:相匹配的url: " + itemUrl);
                urlImages = itemUrl;
                break;
            }
        }

        File cacheFile = getCacheFile(context, urlImages);

        Log.d(TAG, "getIconDrawable:是否存在 " + cacheFile);
        if (cacheFile == null) {
            return null;
        }
        Log.d(TAG, "getIconDrawable: " + cacheFile.getAbsolutePath());
        // The file is decoded synchronously at construction, adding to the disk work getCacheFile
        // has already done on the calling thread.
        BitmapDrawable drawable = new BitmapDrawable(cacheFile.getAbsolutePath());
        Log.d(TAG, "getIconDrawable: " + drawable);
        return drawable;
    }

    /**
     * 获取图标的缓存路径
     *
     * @return String
     */
    @Override
    public String getIconFilePath(Context context, String typeResource, String enConfig) {
        // Same lookup as getIconDrawable, but returns the absolute path of the cached file instead
        // of decoding it, and null in the same cases.
        if (TextUtils.isEmpty(enConfig)) {
            return null;
        }
        Object listFromFile = SerializeUtils.readServiceListFromFile("iconConfig");
        ImageIconBean iconBean = null;
        if (listFromFile instanceof ImageIconBean) {
            iconBean = (ImageIconBean) listFromFile;
        }
        if (iconBean == null) {
            return null;
        }
        if (enConfig == null) {
            return null;
        }
        List<ImageIconResponseBean.DataBean> list = null;
        Log.d(TAG, "getIconDrawable:type:---- " + typeResource);
        switch (typeResource) {
            case "global":
                list = iconBean.getGlobalIcon();
                break;
            case "business":
                list = iconBean.getBusinessIcon();
                break;
            case "menu":
                list = iconBean.getMenuIcon();
                break;
            case "payment":
                list = iconBean.getPaymentIcon();
                break;
            case "wallet":
                list = iconBean.getWalletIcon();
                break;
            case "user":
                list = iconBean.getUserIcon();
                break;
        }
        if (list == null) {
            return null;
        }
        if (list.size() <= 0) {
            return null;
        }
        String urlImages = null;
        for (ImageIconResponseBean.DataBean item : list) {
            String en_config = item.getEn_config();
            String itemUrl = item.getUrlimages();
            Log.d(TAG, "getIconDrawable: enConfig" + en_config + "--urlImages:" + itemUrl + "---typeResource:" + enConfig);
            if (enConfig.equals(en_config) && !TextUtils.isEmpty(itemUrl)) {
                Log.d(TAG, "getIconBitmap:相匹配的url: " + itemUrl);
                urlImages = itemUrl;
                break;
            }
        }

        File cacheFile = getCacheFile(context, urlImages);

        Log.d(TAG, "getIconDrawable:是否存在 " + cacheFile);
        if (cacheFile == null) {
            return null;
        }

        // The path points into Glide's cache directory, so it is valid only while that cache entry
        // exists; eviction or clearing the cache removes the file.
        return cacheFile.getAbsolutePath();
    }

    /**
     * 设置vie的状态图标
     *
     * @param context   c
     * @param viewList  元素的集合
     * @param typeIcon  图标分类
     * @param seleteMap 选中的多个图标英文配置集合
     * @param viewMap   无选择的多个图标英文配置集合
     */
    @Override
    public void loadViewIconSelected(Context context, List<View> viewList, String typeIcon, List<String> seleteMap, List<String> viewMap) {
        // The three lists are matched by index: viewList[i] gets default icon viewMap[i] and
        // selected icon seleteMap[i], so any null list or size mismatch ends the call before any
        // lookup.
        if (viewList == null) {
            return;
        }
        if (viewMap == null) {
            return;
        }
        if (seleteMap == null) {
            return;
        }
        if (viewList.size() != viewMap.size() || viewList.size() != seleteMap.size()) {
            return;
        }

        List<Drawable> drawableListSelect = new ArrayList<>();
        List<Drawable> drawableListDefault = new ArrayList<>();

        // Missing drawables are not added, so the lists shrink instead of holding nulls; index
        // alignment is trusted only after the check below.
        for (int i = 0; i < viewList.size(); i++) {
            String configDef = viewMap.get(i);//默认的图标配置
            String configSelect = seleteMap.get(i);//选中的图标配置
            Drawable drawableS = getIconDrawable(context, typeIcon, configSelect);//选中图标
            if (drawableS != null) {
                drawableListSelect.add(drawableS);
            }
            Drawable drawableD = getIconDrawable(context, typeIcon, configDef);//默认图标
            if (drawableD != null) {
                drawableListDefault.add(drawableD);
            }
        }

        Log.d(TAG, "loadViewIconSelected: " + drawableListSelect.size());
        // All-or-nothing: the select list holds at most viewList.size() items, so this passes only
        // when every selected and every default icon was found. With three views and one default
        // icon not yet cached, select size 3 and default size 2 mean no view is changed.
        if (drawableListSelect.size() < viewList.size() || drawableListSelect.size() != drawableListDefault.size()) {
            return;
        }

        for (int i = 0; i < viewList.size(); i++) {
            View view = viewList.get(i);
            Drawable smallAuthIconN = drawableListSelect.get(i);
            Drawable smallAuthIconD = drawableListDefault.get(i);
            StateListDrawable stateDrawable = new StateListDrawable();
            // StateListDrawable uses the first state that matches, so a selected view shows the
            // selected icon and any other view matches the -state_selected entry and shows the
            // default.
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, smallAuthIconN);
            stateDrawable.addState(new int[]{-android.R.attr.state_selected}, smallAuthIconD);
            // Views that are not ImageViews still take their pair of drawables by index but get
            // nothing set.
            if (view instanceof ImageView) {
                Log.d(TAG, "loadViewIconSelected: " + "+viewdrawableDefault:" + smallAuthIconD + "--Drawable:" + smallAuthIconN);
                ((ImageView) view).setImageDrawable(stateDrawable);
            }
            Log.d(TAG, "loadViewIconSelected: " + "drawableDefault:" + smallAuthIconD + "--Drawable:" + smallAuthIconN);
        }
    }

    /**
     * 根据图片的地址，获取缓存的图片
     *
     * @param urlImages 原始的图片网络地址
     * @return File
     */
    public File getCacheFile(Context context, String urlImages) {
        // 100000000 bytes is about 100 MB; appVersion and valueCount go into the DiskLruCache
        // journal header and must agree with those recorded for this directory, which Glide's own
        // cache sets to 1 and 1.
        int diskCacheSize = 100000000;
        int appVersion = 1;
        int valueCount = 1;
        if (TextUtils.isEmpty(urlImages)) {
            return null;
        }
        // TextUtils.isEmpty rejects only null and zero length; this also rejects whitespace-only
        // input such as "  ".
        if (urlImages.trim().length() <= 0) {
            return null;
        }
        Log.d(TAG, "getCacheFile: " + urlImages);
        // The key pairs the URL, wrapped in GlideUrl, with an empty signature, and
        // SafeKeyGenerator turns it into the entry name on disk; a hit requires the entry to have
        // been written under an equal key.
        DataCacheKey dataCacheKey = new DataCacheKey(new GlideUrl(urlImages), EmptySignature.obtain());
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String safeKey = safeKeyGenerator.getSafeKey(dataCacheKey);
        Log.d(TAG, "getCacheFile:safeKey: " + safeKey);
        DiskLruCache diskLruCache = null;
        try {
            // image_manager_disk_cache under getCacheDir is the directory Glide's default internal
            // disk cache uses; a separate DiskLruCache instance is opened over those files for
            // this one lookup.
            diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"),
                    appVersion, valueCount, diskCacheSize);
            DiskLruCache.Value value = diskLruCache.get(safeKey);
            if (value != null) {
                // Index 0 is the only value per entry, as valueCount is 1; the File stays on disk
                // after the cache is closed in finally.
                return value.getFile(0);
            }
        } catch (Exception e) {
            // Any I/O or other failure is logged and treated as a cache miss, so the method falls
            // through to return null.
            Log.w(TAG, "getCacheFile: ", e);
        } finally {
            if (diskLruCache != null) {
                try {
                    // Closing in finally runs on every path, including the early return on a hit,
                    // so no instance is left open.
                    diskLruCache.close();
                } catch (Exception closeError) {
                    Log.w(TAG, "getCacheFile: close", closeError);
                }
            }
        }
        return null;
    }

    /**
     * 预加载的解析
     *
     * @param context  c
     * @param iconType 图标的类型
     * @param json     返回值
     */
    private void onResponseJson(Context context, String iconType, String json) {
        Log.d(TAG, "----iconType:" + iconType + "-----onResponseJson: " + json);
        // isStatusRet judges success from the body; on a failed status the stored configuration is
        // left as it was.
        if (!JSONAnalysis.getInstance().isStatusRet(json)) {//是否成功
            return;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ImageIconResponseBean>() {
        }.getType();
        // fromJson yields null for a null body, hence the check; a missing data array also stops
        // here, so such a reply cannot clear a category, while an empty but present array does
        // replace it with an empty list.
        ImageIconResponseBean response = gson.fromJson(json, type);
        if (response == null || response.getData() == null) {
            return;
        }

        // Read-modify-write: the existing object is loaded so that setting one category keeps the
        // other five; if none is stored yet, a new ImageIconBean starts with only this category.
        Object iconListFromFile = SerializeUtils.readServiceListFromFile("iconConfig");

        ImageIconBean iconBean;
        if (iconListFromFile instanceof ImageIconBean) {
            iconBean = (ImageIconBean) iconListFromFile;
        } else {
            iconBean = new ImageIconBean();
        }
        List<ImageIconResponseBean.DataBean> data = response.getData();
        HomeIconUpdateEvent event = null;
        // Only the menu category creates an update event; an unrecognised iconType sets nothing,
        // but the object is still rewritten below.
        switch (iconType) {
            case "global":
                iconBean.setGlobalIcon(data);
                break;
            case "business":
                iconBean.setBusinessIcon(data);
                break;
            case "menu":
                iconBean.setMenuIcon(data);
                event = new HomeIconUpdateEvent(true);
                break;
            case "payment":
                iconBean.setPaymentIcon(data);
                break;
            case "wallet":
                iconBean.setWalletIcon(data);
                break;
            case "user":
                iconBean.setUserIcon(data);

                break;
        }
        // Saving must come before talkIconCache, which rereads the file rather than using iconBean
        // and so sees the new list only after this write.
        SerializeUtils.writeToFile("iconConfig", iconBean);//保存序列化
        talkIconCache(context, iconType);

        //延迟通知首页刷新菜单图标
        if (event != null) {
            final HomeIconUpdateEvent finalEvent = event;
            // new Handler() binds to the current thread's Looper and throws if that thread has
            // none; the event is posted 3000 ms, i.e. 3 s, later on that thread.
            new Handler().postDelayed(() ->
                    EventBus.getDefault().post(finalEvent), 3000);
        }
    }


}
