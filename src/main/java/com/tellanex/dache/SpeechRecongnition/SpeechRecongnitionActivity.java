/*
 * Runs the voice ride-booking screen: it checks runtime permissions, prepares a recording folder,
 * and only then creates the SpeechPresenter that drives recognition and calls back into the public
 * methods here. The presenter's results move the screen between two panels: a listening panel with
 * a Lottie animation, status tips and recognized text, and an address list filled by addAddress.
 * Picking an address opens a reusable ride-type dialog showing start and end and, if a wav
 * recording exists, a replay button. Choosing taxi or express sends the order through the
 * presenter with the stored start and end PoiItems. Playing the recording pauses the presenter,
 * may raise the music volume, and resumes listening on completion.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.SpeechPoiSearchAdapter;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.respone.bean.HomePageResponseBean;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.NoDoubleClickListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SpeechRecongnitionActivity extends AppCompatActivity {

    /**
     * Built on first use in showChooseCareDialog and reused afterwards, so its views keep text and
     * listeners from earlier showings.
     */
    private Dialog chooseCarDialog;

    private String tag = "SpeechRecongnitionActivity";
    private TextView tv_recongnition_info;
    private TextView tv_speech_tip;

    private RelativeLayout rl_speech_layout;
    private RelativeLayout rl_choose_address_layout;

    private RecyclerView recy_choose_address;
    private SpeechPoiSearchAdapter speechPoiSearchAdapter;
    private List<PoiItem> poiList = new ArrayList<>();
    /**
     * Read from the launching intent in onCreate; when it is missing, no list or presenter is set
     * up at all.
     */
    private HomePageResponseBean.DataBean.EntranceBean entranceBean;
    private TextView tv_start_address;
    private TextView tv_refresh_start;

    private RelativeLayout rl_back;
    private RelativeLayout rl_repeat;

    /**
     * Only one of these two back views is visible at a time: rl_back_layout on the listening panel
     * and ll_back_layout on the address panel, swapped together by addAddress and repeatAnalysis.
     */
    private RelativeLayout rl_back_layout;
    private LinearLayout ll_back_layout;


    //语音和动画图
    private LottieAnimationView lottie_animation;

    //在语音模式时
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // All three back views lead to doBackHomePage; refresh and repeat are ignored by the
            // presenter branch until permissions have created it.
            switch (v.getId()) {
                case R.id.rl_back_layout:
                    doBackHomePage();
                    break;
                case R.id.ll_back_layout:
                    doBackHomePage();
                    break;
                case R.id.rl_back:
                    doBackHomePage();
                    break;
                case R.id.tv_refresh_start:
                    if (speechPresenter != null) {
                        speechPresenter.refreshLoacation(true);
                    }
                    break;
                case R.id.rl_repeat:
                    repeatAnalysis();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stays null until every requested permission is granted, so lifecycle and click code checks
     * it before use.
     */
    private SpeechPresenter speechPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.transparent));
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_speech_recongnition);

        //语音识别界面
        tv_recongnition_info = (TextView) findViewById(R.id.tv_recongnition_info);
        tv_speech_tip = (TextView) findViewById(R.id.tv_speech_tip);
        rl_speech_layout = (RelativeLayout) findViewById(R.id.rl_speech_layout);
        rl_choose_address_layout = (RelativeLayout) findViewById(R.id.rl_choose_address_layout);

        recy_choose_address = (RecyclerView) findViewById(R.id.recy_choose_address);
        tv_start_address = (TextView) findViewById(R.id.tv_start_address);
        tv_refresh_start = (TextView) findViewById(R.id.tv_refresh_start);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_repeat = (RelativeLayout) findViewById(R.id.rl_repeat);

        rl_back_layout = (RelativeLayout) findViewById(R.id.rl_back_layout);
        ll_back_layout = (LinearLayout) findViewById(R.id.ll_back_layout);

        lottie_animation = (LottieAnimationView) findViewById(R.id.lottie_animation);

        tv_refresh_start.setOnClickListener(noDoubleClickListener);
        rl_back.setOnClickListener(noDoubleClickListener);
        rl_back_layout.setOnClickListener(noDoubleClickListener);
        rl_repeat.setOnClickListener(noDoubleClickListener);
        ll_back_layout.setOnClickListener(noDoubleClickListener);


        // Listeners are attached before this check, so the views respond even when the bean is
        // absent and the activity is being removed.
        entranceBean = (HomePageResponseBean.DataBean.EntranceBean) getIntent().getSerializableExtra("entranceBean");
        if (entranceBean != null) {
            initChooseList();
            initPermission();
        } else {
            MyApplication.getInstance().removeActivity(this);
        }


    }

    public HomePageResponseBean.DataBean.EntranceBean getEntractceBean() {
        return entranceBean;
    }

    /**
     * Called with the current start location; a null poi leaves both the stored start and the
     * shown title unchanged.
     */
    public void refreshLocation(PoiItem poi) {
        if (tv_start_address != null) {
            if (poi != null) {
                // Kept for sendCareOrder, which sends this as the start point; if no location ever
                // arrives it is still null there.
                startPoiItem = poi;
                tv_start_address.setText(poi.getTitle().toString());
            }
        }
    }

    private PoiItem startPoiItem;
    private PoiItem endPoiItem;

    //返回首页
    public void doBackHomePage() {
        MyApplication.getInstance().removeActivity(this);
    }

    //重新识别
    public void repeatAnalysis() {
        // Returns to the listening panel and drops the old candidates before asking the presenter
        // to analyse again.
        Log.e(tag, "重新识别");
        rl_speech_layout.setVisibility(View.VISIBLE);
        rl_choose_address_layout.setVisibility(View.GONE);

        ll_back_layout.setVisibility(View.GONE);
        rl_back_layout.setVisibility(View.VISIBLE);
        poiList.clear();
        if (speechPresenter != null) {
            speechPresenter.repeatAnalysis(true);
        }
    }

    //重新语音识别功能
    public void repeatSpeech() {
        if (speechPresenter != null) {
            speechPresenter.repeatSpeech();
        }
    }


    /**
     * The adapter holds the same poiList instance, so addAddress refreshes the list by mutating
     * that list and notifying, never by replacing it.
     */
    private void initChooseList() {
        speechPoiSearchAdapter = new SpeechPoiSearchAdapter(this, poiList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_choose_address.setLayoutManager(linearLayoutManager);
        recy_choose_address.setAdapter(speechPoiSearchAdapter);
        speechPoiSearchAdapter.setOnItemClickListener(new SpeechPoiSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The clicked position goes through selectedItem, which re-checks it against
                // poiList's current size.
                selectedItem(postion);
            }
        });
    }

    //添加地址到列表中
    public void addAddress(List<PoiItem> poiitems) {
        // A null or empty result does not clear the previous poiList; it only switches back to the
        // listening panel and its back button.
        if (poiitems != null && poiitems.size() > 0) {
            poiList.clear();
            poiList.addAll(poiitems);
            speechPoiSearchAdapter.notifyDataSetChanged();
            rl_speech_layout.setVisibility(View.GONE);
            rl_choose_address_layout.setVisibility(View.VISIBLE);

            ll_back_layout.setVisibility(View.VISIBLE);
            rl_back_layout.setVisibility(View.GONE);
        } else {
            rl_speech_layout.setVisibility(View.VISIBLE);
            rl_choose_address_layout.setVisibility(View.GONE);

            ll_back_layout.setVisibility(View.GONE);
            rl_back_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Valid only for 0 <= item < poiList.size(); for example with 3 candidates, item 3 fails the
     * check and the presenter is told selectedFailed.
     */
    public void selectedItem(int item) {
        Logger.d("item=" + item);
        Logger.d("poiList=" + poiList.size());
        if (poiList != null && poiList.size() > 0 && item >= 0 && poiList.size() > item) {
            PoiItem poi = poiList.get(item);
            if (poi != null) {
                // The end point is stored before the title check, so a candidate with an empty
                // title becomes the end point without a dialog being shown.
                endPoiItem = poi;
                String address = poi.getTitle();
                if (!TextUtils.isEmpty(address)) {
                    showChooseCareDialog(address);
                }
            } else {
                speechPresenter.selectedFailed();
            }
        } else {
            speechPresenter.selectedFailed();
        }
    }

    public void clearAddress() {
        poiList.clear();
    }

    //更改语音识别分类
    public void upDistinguishType(String type) {
        // An empty type keeps the previous tip text.
        if (!TextUtils.isEmpty(type)) {
            tv_speech_tip.setText(type);
        }
    }

    //更改当前识别数据
    public void upDistinguishInfo(String info) {
        Log.e("SpeechPresenter", "info123=" + info);
        if (!TextUtils.isEmpty(info)) {
            // Unlike the tip, an empty or null result blanks the recognized text.
            tv_recongnition_info.setText(info);
        } else {
            tv_recongnition_info.setText("");
        }
    }

    //语音识别失败,错误类型提醒
    public void distinguishErroe(int errorCode) {
        // Codes 1 to 10 each set a tip message; any other code leaves the current tip as it is.
        switch (errorCode) {
            case 1:
                tv_speech_tip.setText("网络超时,请检测网络配置");
                break;
            case 2:
                tv_speech_tip.setText("网络连接失败,请检测网络配置");
                break;
            case 3:
                tv_speech_tip.setText("缺少相关权限/录音设备被占用");
                break;
            case 4:
                tv_speech_tip.setText("appid/appkey鉴权失败");
                break;
            case 5:
                tv_speech_tip.setText("语音异常，请重新识别");
                break;
            case 6:
                tv_speech_tip.setText("语音过长,请重新识别");
                break;
            case 7:
                tv_speech_tip.setText("没有识别结果,请重新识别");
                break;
            case 8:
                tv_speech_tip.setText("识别异常,请重新识别");
                break;
            case 9:
                tv_speech_tip.setText("语音异常，请重新识别");
                break;
            case 10:
                tv_speech_tip.setText("语音异常，请重新识别");
                break;
            default:
                break;
        }
    }

    //展示聆听中
    Boolean isSpeaking = false;//是否开始说话

    /**
     * The listening and speaking animations share one view, so a running animation is cancelled
     * before the asset is switched and replayed.
     */
    public void listering() {
        isSpeaking = false;
        if (lottie_animation != null) {
            if (lottie_animation.isAnimating()) {
                lottie_animation.cancelAnimation();
            }
            lottie_animation.setAnimation("speech_listenring.json");
            lottie_animation.playAnimation();
        }
    }

    public void speaking() {
        isSpeaking = true;
        if (lottie_animation != null) {
            if (lottie_animation.isAnimating()) {
                lottie_animation.cancelAnimation();
            }
            lottie_animation.setAnimation("speech_speaking.json");
            lottie_animation.playAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (speechPresenter != null) {
            speechPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (speechPresenter != null) {
            speechPresenter.onPasuse();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping playback here also restores a raised volume before the player is released.
        super.onDestroy();
        if (speechPresenter != null) {
            speechPresenter.onDestory();
        }
        stopPlayRecord();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * These three flags are read from view visibility, so they follow whichever panel or dialog
     * the last call left showing.
     */
    public Boolean isSpeechDistinguish() {
        return rl_speech_layout.getVisibility() == View.VISIBLE;
    }

    public Boolean isChooseAddress() {
        return rl_choose_address_layout.getVisibility() == View.VISIBLE;
    }

    public Boolean isChooseCarType() {
        if (chooseCarDialog != null && chooseCarDialog.isShowing()) {
            return true;
        }
        return false;
    }


    /**
     * The raw recording and its wav copy, in the shared folder that initSamplePath makes.
     * playRecordFile and the dialog check the wav path only.
     */
    public static String recordFilePath = Environment.getExternalStorageDirectory() + "/dacheASR/outfile.pcm";
    /**
     * Both paths are fixed at class load to the external storage root, even when initSamplePath
     * falls back to the app's own external files folder.
     */
    public static String wavFilePath = Environment.getExternalStorageDirectory() + "/dacheASR/outfile.wav";
    private ImageView iv_play_voice;

    //展示快车或打车
    private void showChooseCareDialog(String tag) {
        Logger.d("showChooseCareDialog");
        if (speechPresenter != null) {
            speechPresenter.showCareDialog();
        }

        if (chooseCarDialog == null) {
            chooseCarDialog = new Dialog(this, R.style.Theme_Light_Dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_speech_choose_care, null);
            Window dialogWindow = chooseCarDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            chooseCarDialog.setContentView(view);
            // The dialog can only be closed by its own buttons or by sendCareOrder, as outside
            // touches and Back are disabled.
            chooseCarDialog.setCanceledOnTouchOutside(false);
            chooseCarDialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  // 高度
            dialogWindow.setAttributes(lp);
        }
        if (chooseCarDialog != null && !chooseCarDialog.isShowing()) {
            chooseCarDialog.show();
        }

        TextView tv_start = (TextView) chooseCarDialog.findViewById(R.id.tv_start_address);
        String startAddress = tv_start_address.getText().toString();
        // An empty start label leaves whatever start text the reused dialog showed last time.
        if (!TextUtils.isEmpty(startAddress)) {
            tv_start.setText(startAddress);
        }
        TextView tv_end = (TextView) chooseCarDialog.findViewById(R.id.tv_end_address);
        tv_end.setText(tag);

        iv_play_voice = (ImageView) chooseCarDialog.findViewById(R.id.iv_play_voice);

        Log.e(SpeechRecongnitionActivity.this.tag, "wavFilePath=" + new File(wavFilePath).exists());
        // The replay row is shown only when the wav file exists at the moment the dialog opens.
        if (!TextUtils.isEmpty(wavFilePath) && new File(wavFilePath).exists()) {
            chooseCarDialog.findViewById(R.id.rl_play_voice).setVisibility(View.VISIBLE);
        } else {
            chooseCarDialog.findViewById(R.id.rl_play_voice).setVisibility(View.GONE);
        }

        // Click listeners are attached 1200 ms after showing, so on the first showing taps in that
        // window do nothing; later showings keep the listeners set before.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dismiss button is wired only if the dialog is still showing when the delay
                // ends; the other three buttons are wired regardless.
                if (chooseCarDialog != null && chooseCarDialog.isShowing()) {
                    chooseCarDialog.findViewById(R.id.iv_dismiss).setOnClickListener(chooseCareClick);
                }

                chooseCarDialog.findViewById(R.id.rl_play_voice).setOnClickListener(chooseCareClick);
                chooseCarDialog.findViewById(R.id.rb_taxi_car).setOnClickListener(chooseCareClick);
                chooseCarDialog.findViewById(R.id.rb_quick_car).setOnClickListener(chooseCareClick);
            }
        }, 1200);
    }

    /**
     * type is 0 for taxi and 1 for express, matching the buttons in chooseCareClick; the order
     * goes out with whatever start and end PoiItems are stored now.
     */
    public void sendCareOrder(int type) {
        if (chooseCarDialog != null) {
            chooseCarDialog.dismiss();
        }
        if (speechPresenter != null) {
            speechPresenter.sendOrder(type, startPoiItem, endPoiItem);
        }
        // Stops a replay still running when the order is sent, restoring the volume if
        // playRecordFile raised it.
        stopPlayRecord();
    }

    //在发送订单的时候
    private NoDoubleClickListener chooseCareClick = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (chooseCarDialog != null) {
                // Every button here is handled only while the dialog object exists; unknown ids
                // fall through with no action.
                switch (v.getId()) {
                    case R.id.iv_dismiss:
                        chooseCarDialog.dismiss();
                        break;
                    case R.id.rl_play_voice:
                        playRecordFile();
                        break;
                    case R.id.rb_taxi_car:
                        //打车
                        sendCareOrder(0);
                        break;
                    case R.id.rb_quick_car:
                        //快车
                        sendCareOrder(1);
                        chooseCarDialog.dismiss();
                        break;
                }
            }
        }
    };

    /**
     * Only permissions not yet granted are requested; if none are missing, the folder and
     * presenter are set up right away instead of waiting for onRequestPermissionsResult.
     */
    private void initPermission() {
        String permissions[] = {
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,

        };

        ArrayList<String> toApplyList = new ArrayList<String>();

        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.
            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // Request code 6542 is the value onRequestPermissionsResult checks to recognise this
            // request.
            ActivityCompat.requestPermissions(this, toApplyList.toArray(tmpList), 6542);
        } else {
            initSamplePath(this);
            speechPresenter = new SpeechPresenter(this, this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 6542) {
            Boolean granted = true;
            for (int i = 0; i < grantResults.length; i++) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so any other value marks the
                // whole request as denied; an empty result array leaves granted true.
                if (grantResults[i] != 0) {
                    granted = false;
                }
            }
            if (granted) {
                initSamplePath(this);
                speechPresenter = new SpeechPresenter(this, this);
            } else {
                // On denial the presenter is never created and the user is sent back through
                // doBackHomePage.
                MyUtils.showToast(this, "缺少相关权限");
                doBackHomePage();
            }
        }
    }

    /**
     * Tries the dacheASR folder at the external storage root first, then the app's external files
     * folder when FileUtil.makeDir reports failure.
     */
    public void initSamplePath(Context context) {
        String sampleDir = Environment.getExternalStorageDirectory().toString() + "/dacheASR";
        if (!FileUtil.makeDir(sampleDir)) {
            sampleDir = context.getExternalFilesDir("dacheASR").getAbsolutePath();
            Log.e(tag, "samplePath");
            if (!FileUtil.makeDir(sampleDir)) {
                Log.e(tag, "创建临时目录失败");
                // The exception is not caught here or by either caller, so it ends the permission
                // callback or onCreate path with an error.
                throw new RuntimeException("创建临时目录失败 :" + sampleDir);
            }
        }

    }

    private MediaPlayer mediaPlayer;
    /**
     * Holds the music volume from before playRecordFile raised it, or -1 when it was not changed;
     * stopPlayRecord uses it to restore.
     */
    private int restoreVolume = -1;


    //播放语音
    public void playRecordFile() {
        // A tap while a replay is running is ignored rather than restarting the file.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                return;
            }
        }
        if (!TextUtils.isEmpty(wavFilePath) && new File(wavFilePath).exists()) {
            // Playback needs the presenter, because recognition is paused for the replay and
            // resumed when it completes.
            if (speechPresenter != null) {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // The player is reused between replays, so reset returns it to the idle state
                    // before the data source is set again.
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(wavFilePath);
                    mediaPlayer.prepare();
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    final int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    restoreVolume = -1;
                    // Volumes below 10 are raised for the replay; for example a volume of 4 is
                    // stored in restoreVolume and set to 13, while a volume of 12 is left alone
                    // and restoreVolume stays -1.
                    if (streamVolume < 10) {
                        restoreVolume = streamVolume;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 13, AudioManager.FLAG_PLAY_SOUND);
                    }
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // The whole completion path depends on the dialog's image view; when
                            // it is null, listening is not resumed and the volume is not reset.
                            if (iv_play_voice != null) {
                                AnimationDrawable drawable = (AnimationDrawable) iv_play_voice.getDrawable();
                                drawable.stop();
                                drawable.selectDrawable(0);//停留在第一张图片
                                speechPresenter.onResume();//开始监听录音
                                speechPresenter.repeatSpeech();
                                // Restores the volume captured before playback, which is the same
                                // value when it was not raised.
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_PLAY_SOUND);
                            }
                        }
                    });
                    mediaPlayer.start();
                    // The presenter is paused after start so the recogniser does not listen to the
                    // replayed audio; completion resumes it.
                    speechPresenter.onPasuse();
                    if (iv_play_voice != null) {
                        AnimationDrawable drawable = (AnimationDrawable) iv_play_voice.getDrawable();
                        drawable.start();
                    }
                } catch (Exception e) {
                    // Any failure while preparing or starting is logged and dropped; if it happens
                    // before the volume step, the volume is left unchanged.
                    e.printStackTrace();
                }
            }
        }
    }

    //停止语音播放
    private void stopPlayRecord() {
        // The volume is restored only when a replay was actually running and had raised it; a
        // finished replay already reset it in its completion listener.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                if (restoreVolume >= 0) {
                    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, restoreVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            }
        }
        // The replay animation is stopped even when nothing was playing, so the icon never keeps
        // animating after the dialog action.
        if (iv_play_voice != null) {
            AnimationDrawable drawable = (AnimationDrawable) iv_play_voice.getDrawable();
            drawable.stop();
        }
    }
}
