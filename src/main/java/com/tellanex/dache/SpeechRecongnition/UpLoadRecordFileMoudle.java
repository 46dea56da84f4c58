/*
 * Uploads the recorded audio file to a Baidu BOS bucket and hands the resulting URL to an
 * UpLoadLister. The constructor starts an asynchronous fetch of storage credentials, and the
 * callback stores them in baiduInfo only when the response passes the status check and its ret
 * equals REQUEST_SUCCESS. upLoadFile needs all five credential fields set; otherwise it refetches
 * and fails at once, so a call made before the first fetch completes fails. With credentials
 * present it builds one BosClient, then uploads on a new thread, so the listener is called from
 * that thread.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.text.TextUtils;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.model.CreateBucketResponse;
import com.baidubce.services.bos.model.PutObjectResponse;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.UpLoadLister;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.okhttps.UrlConstants;
import com.tellanex.dache.respone.bean.BaiduBOSBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.MyUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class UpLoadRecordFileMoudle {
    /**
     * Built from the credentials present at the first successful check and kept; credentials
     * fetched later do not replace it.
     */
    BosClient client;
    CreateBucketResponse response;
    private String tag = "UpLoadRecordFileMoudle";
    /**
     * Copied from the activity's static path when this object is constructed.
     */
    private String wavFilePath = SpeechRecongnitionActivity.wavFilePath;
    /**
     * Null until a fetch succeeds; written by the HTTP callback and read by upLoadFile and its
     * worker thread.
     */
    private BaiduBOSBean.DataBean baiduInfo;

    public UpLoadRecordFileMoudle() {
        getBOSInfo(false);
    }

    /**
     * A failed request, an empty body or a non-success ret leaves baiduInfo as it was, so earlier
     * credentials stay in use.
     */
    private void getBOSInfo(Boolean isRetry) {
        RequestManager.getInstance().getBaiduKey(new OkCallBack() {
            @Override
            public void onFailure(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(int id, String res) {
                if(TextUtils.isEmpty(res)){
                    return;
                }

                if(JSONAnalysis.getInstance().isStatusRet(res)) {
                    BaiduBOSBean bosInfo = new Gson().fromJson(res, new TypeToken<BaiduBOSBean>(){}.getType());
                    if (bosInfo == null)
                        return;

                    if (bosInfo.getRet() != UrlConstants.REQUEST_SUCCESS) {
                        return;
                    }

                    baiduInfo = bosInfo.getData();
                }
            }
        });
    }

    public void upLoadFile(UpLoadLister upLoadLister) {
        // Every field is used below; if one is empty a new fetch starts and this call reports
        // a failure to the listener.
        if (baiduInfo == null || TextUtils.isEmpty(baiduInfo.getAccess()) || TextUtils.isEmpty(baiduInfo.getBucket())
                || TextUtils.isEmpty(baiduInfo.getKey()) || TextUtils.isEmpty(baiduInfo.getUrl()) || TextUtils.isEmpty(baiduInfo.getImgurl())) {

            // The refetch is asynchronous, so only a later call can use its result.
            getBOSInfo(true);
            upLoadLister.loadFailed();
            return;
        }

        File wavFile = new File(wavFilePath);
        if (!wavFile.exists()) {
            Logger.d("未找到录音文件");
            upLoadLister.loadFailed();
            return;
        }
        String fileName = wavFile.getName();
        Logger.d("fileName="+fileName);
        // The eight-digit day string becomes the middle folder of the object key.
        SimpleDateFormat sdfDays = new SimpleDateFormat("yyyyMMdd");
        final String dateStr = sdfDays.format(new Date());
        Logger.d("dateStr="+dateStr);

        String type;
        // "rec.wav" and "a.b.wav" both give "wav"; a name with no dot gives "", and the key then
        // ends in a bare ".".
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            type = fileName.substring(fileName.lastIndexOf(".") + 1);
        } else {
            type = "";
        }

        Logger.d("finalFileName=" + type);

        //初始化BosClient
        if (client == null) {
            BosClientConfiguration config = MyUtils.bosConfiguration();
            // getKey() is passed as the access key ID and getAccess() as the secret key.
            config.setCredentials(new DefaultBceCredentials(baiduInfo.getKey(), baiduInfo.getAccess()));
            client = new BosClient(config);
        }

        final String finalType = type;
        // The bucket check, upload and URL calls are network calls, so they run off the calling
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.d("bucket=" + baiduInfo.getBucket());
                    boolean exists = client.doesBucketExist(baiduInfo.getBucket());
                    // A missing bucket is created before the put, which would otherwise fail.
                    if (!exists) {
                        response = client.createBucket(baiduInfo.getBucket());
                    }
                    File file = new File(wavFilePath);
                    // Key layout: imgurl, then the day folder, then a fresh UUID with the
                    // extension, e.g. img/20xxxxxx/uuid.wav.
                    String obJectKey = baiduInfo.getImgurl() + "/" + dateStr + "/" +
                              MyUtils.getMyUUID() + "." + finalType;
                    Logger.d("obJectKey" + obJectKey);
                    PutObjectResponse etagResponse = client.putObject(baiduInfo.getBucket(), obJectKey, file);
                    URL urlResponse = client.generatePresignedUrl(baiduInfo.getBucket(), obJectKey, -1);
                    // The presigned URL only confirms success; the URL handed to the listener is
                    // built from getUrl() instead.
                    if (TextUtils.isEmpty(etagResponse.getETag()) || urlResponse == null || TextUtils.isEmpty(urlResponse.toString())) {
                        Logger.d("上传文件失败,请重试");
                        upLoadLister.loadFailed();
                        return;
                    }
                    // With url "U" and key "K" the listener receives "U/K".
                    String url = baiduInfo.getUrl() + "/" + obJectKey;
                    Logger.d("上传文件成功=" + url);
                    upLoadLister.loadSuccess(url );
                } catch (BceServiceException e) {
                    upLoadLister.loadFailed();
                    if(e.getMessage() != null)
                    Logger.d("getMessage="+ e.getMessage());

                } catch (BceClientException e){
                    upLoadLister.loadFailed();
                    Logger.d("BceClientException="+ e.getMessage());
                }
            }
        }).start();

    }

}
