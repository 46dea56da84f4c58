/*
 * Coordinates a voice-driven ride request between SpeechRecongnitionActivity and a set of modules
 * for speech synthesis, speech recognition, text analysis, POI search, recording upload and order
 * sending. Each module reports back through one of the listener fields, and those callbacks drive
 * the next step. Recognised text goes to the analysis module, and a successful analysis starts a
 * POI search whose results reach the view and pick the next spoken prompt. When synthesis starts
 * it cancels recognition, and when synthesis ends or fails recognition restarts. Animation changes
 * are routed through animHandler, and Activity lifecycle calls are forwarded to the synthesis and
 * recognition modules.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.DistinguishLister;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.SerachLister;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.SpeakLister;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.SpeechAnalysisLister;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.UpLoadLister;
import com.tellanex.dache.logger.Logger;
import com.tellanex.dache.utils.MyUtils;

import java.util.List;

public class SpeechPresenter {

    private Context mContext;
    private String tag = "SpeechPresenter";
    private SpeechRecongnitionActivity speechView;
    private PoiSerachMoudle poiSerachMoudle;
    private DistinguishMoudle distinguishMoudle;
    private SpeakMoudle speakMoudle;
    private SpeechAnalysisMoudle speechAnalysisMoudle;
    private SendOrderMoudle sendOrderMoudle;
    private UpLoadRecordFileMoudle upLoadRecordFileMoudle;

    /**
     * Switches the view's animation by message arg1: 1 shows the listening state and 2 the
     * speaking state, while any other value does nothing. It is created without a Looper argument,
     * so it binds to the looper of the thread that constructs the presenter, and speech callbacks
     * are replayed on that thread.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (speechView != null) {
                if (msg.arg1 == 1) {//Listering
                    speechView.listering();
                }
                if (msg.arg1 == 2) {//speaking
                    speechView.speaking();
                }
            }
        }
    };

    /**
     * The listener fields are instance initialisers, so they are already assigned when this body
     * passes them to the modules. mContext is only set after the modules exist, and it is later
     * read by sendOrder for the progress dialog.
     */
    public SpeechPresenter(Context context, SpeechRecongnitionActivity speechView) {
        this.speechView = speechView;

        poiSerachMoudle = new PoiSerachMoudle(context, serachLister);
        distinguishMoudle = new DistinguishMoudle(context, speechView, distinguishLister);
        speakMoudle = new SpeakMoudle(context, speakLister);
        speechAnalysisMoudle = new SpeechAnalysisMoudle(speechView, speechAnalysisLister);
        sendOrderMoudle = new SendOrderMoudle(context, speechView);
        upLoadRecordFileMoudle = new UpLoadRecordFileMoudle();
        mContext = context;
        // Speaks prompt 0 at start-up, then runs a POI search with isLoading false, so prompt 6 is
        // not added.
        speakMoudle.doSpeak(0);

        refreshLoacation(false);

    }

    public void refreshLoacation(Boolean isLoading) {
        if (poiSerachMoudle != null) {
            poiSerachMoudle.doPoiSearch(isLoading);
        }
        if (isLoading) {
            if (speakMoudle != null) {
                speakMoudle.doSpeak(6);
            }
        }
    }

    /**
     * Only repeat == true speaks prompt 5. sendOrder's failure paths call this with false, which
     * speaks nothing.
     */
    public void repeatAnalysis(Boolean repeat) {
        if (speakMoudle != null) {
            if (repeat) {
                speakMoudle.doSpeak(5);
            }
        }
    }

    //定位搜索监听
    private SerachLister serachLister = new SerachLister() {
        // Hands the list to the view even when it is null or empty. It then speaks prompt 4 if at
        // least one POI came back and prompt 3 otherwise, the same prompt a failed search uses.
        @Override
        public void serachSuccess(List<PoiItem> poiItems) {
            if (speechView != null) {
                speechView.addAddress(poiItems);
            }
            if (poiItems != null && poiItems.size() > 0) {
                if (speakMoudle != null) {
                    speakMoudle.doSpeak(4);
                }
            } else {
                if (speakMoudle != null) {
                    speakMoudle.doSpeak(3);
                }
            }
        }

        @Override
        public void serachFailed() {
            if (speakMoudle != null) {
                speakMoudle.doSpeak(3);
            }
        }

        @Override
        public void locationPoi(PoiItem poiItem, Boolean isLoaded) {
            if (speechView != null) {
                speechView.refreshLocation(poiItem);
            }
        }
    };

    //语音合成监听
    private SpeakLister speakLister = new SpeakLister() {
        // Cancels any running recognition as soon as synthesis begins, so listening and speaking
        // never run at the same time.
        @Override
        public void synStart() {
            Logger.d("synStart");
            if (distinguishMoudle != null) {
                distinguishMoudle.cancelSpeech();
            }
        }

        @Override
        public void speechStart() {
            Logger.d("speechStart");
            Message msg = new Message();
            msg.arg1 = 2;
            animHandler.sendMessage(msg);
        }

        // Restarts recognition once a prompt has finished and switches the animation to listening.
        // On a speech error recognition also restarts, but no animation message is sent.
        @Override
        public void speechFinish() {
            Logger.d("onSpeechFinish");
            repeatSpeech();
            Message msg = new Message();
            msg.arg1 = 1;
            animHandler.sendMessage(msg);
        }

        @Override
        public void speechError() {
            Logger.d("speechError");
            repeatSpeech();
        }


    };

    //语音识别监听
    private DistinguishLister distinguishLister = new DistinguishLister() {
        // Each recogniser stage maps to a status code for upSpeechType: 1 ready, 2 speech begun, 3
        // speech stopped, 4 recognising, 5 finished.
        @Override
        public void initSuccess() {
            Logger.d("initSuccess");
            upSpeechType(1);
        }

        @Override
        public void userStartSpeak() {
            Logger.d("userStartSpeak");
            upSpeechType(2);

        }

        @Override
        public void userStopSpeak() {
            Logger.d("userStopSpeak");
            upSpeechType(3);


        }

        @Override
        public void distinguishInfo() {
            Logger.d("distinguishInfo");
            upSpeechType(4);

        }

        // Partial text only updates the view's display, while analysisInfo sends text on to the
        // analysis module.
        @Override
        public void distinguishInfo(String info) {
            Logger.d("distinguishInfo=" + info);
            if (speechView != null) {
                speechView.upDistinguishInfo(info);
            }
        }

        @Override
        public void analysisInfo(String info) {
            Logger.d("analysisInfo=" + info);
            if (speechAnalysisMoudle != null) {
                speechAnalysisMoudle.speechAnalysis(info);
            }
        }

        @Override
        public void analysisError() {
            Logger.d("analysisError");

        }

        @Override
        public void distinguishFinish() {
            Logger.d("distinguishFinish");
            upSpeechType(5);

        }

        @Override
        public void distinguishError(int error) {
            Logger.d("distinguishError");

            speechFailed(error);
        }
    };


    //语音识别解析监听
    private SpeechAnalysisLister speechAnalysisLister = new SpeechAnalysisLister() {
        // Re-prompts through doSpeak(0), which speaks prompt 10 instead when the view reports that
        // an address is being chosen.
        @Override
        public void analysFailed() {
            doSpeak(0);
        }

        @Override
        public void analysSucces(String seachInfo, final Boolean isEnd) {
            // An empty or null search string is dropped silently: no search runs and no prompt is
            // spoken here.
            if (!TextUtils.isEmpty(seachInfo)) {
                if (poiSerachMoudle != null) {
                    poiSerachMoudle.doSerach(seachInfo, true);
                }
            }
        }

        @Override
        public void chooseItem(int info) {
            // Turns the 1-based number the user said into a 0-based list index, so saying 1
            // selects item 0.
            if (speechView != null) {
                speechView.selectedItem(info - 1);
            }
        }

        @Override
        public void backHomePage() {
            if (speechView != null) {
                speechView.doBackHomePage();
            }
        }

        @Override
        public void repeatSpeech() {
            // Goes to the view's repeatAnalysis rather than this presenter's repeatSpeech, so the
            // view decides how to repeat.
            if (speechView != null) {
                speechView.repeatAnalysis();
            }
        }
    };

    //发生异常错误
    private void speechFailed(int error) {
        Logger.d("识别异常");
        // Hands the recogniser's error code to the view unchanged.
        speechView.distinguishErroe(error);
    }


    //播报叫车提示
    public void showCareDialog() {
        if (speakMoudle != null) {
            speakMoudle.doSpeak(7);
        }
    }

    //发送叫车语音识别订单
    public void sendOrder(final int careType, final PoiItem startPoiItem, final PoiItem endPoiItam) {
        // Needs both endpoints and the upload module. If any is missing, it speaks prompt 9 and
        // sends nothing.
        if (startPoiItem != null && endPoiItam != null && upLoadRecordFileMoudle != null) {
            if (speakMoudle != null) {
                speakMoudle.doSpeak(8);
            }
            // Shows the progress dialog through a Handler on the calling thread's looper, so the
            // calling thread must have a Looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    MyUtils.showProgress(mContext);

                }
            });

            // Waits 4300 ms after prompt 8 before uploading the recording. On success the returned
            // speech string travels with the order, and on failure the dialog is dismissed and
            // prompt 9 is spoken.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    upLoadRecordFileMoudle.upLoadFile(new UpLoadLister() {
                        @Override
                        public void loadSuccess(String speech) {

                            if (sendOrderMoudle != null) {
                                sendOrderMoudle.sendOrder(careType, startPoiItem, endPoiItam, speech);
                            }
                        }

                        @Override
                        public void loadFailed() {
                            MyUtils.dismissProgress();
                            if (speakMoudle != null) {
                                speakMoudle.doSpeak(9);
                                repeatAnalysis(false);
                            }
                        }
                    });
                }
            }, 4300);

        } else {
            if (speakMoudle != null) {
                speakMoudle.doSpeak(9);

                repeatAnalysis(false);
            }
        }

    }

    //更新语音识别状态信息
    private void upSpeechType(int type) {
        // Sets the status text shown for each recognition stage. Case 1 asks for a destination and
        // puts an example in the info line, cases 2 and 4 say speech was detected and is being
        // recognised, case 3 says a destination is being matched, and case 5 says recognition
        // ended and matching began. Cases 2 to 5 clear the info line, and any other type changes
        // nothing.
        if (speechView == null) {
            return;
        }
        switch (type) {
            case 1:
                speechView.upDistinguishType("准备已就绪，请说出您的目的地");
                speechView.upDistinguishInfo("例如：我要去三峡广场");
                break;
            case 2:
                speechView.upDistinguishType("检测到语音，正在识别");
                speechView.upDistinguishInfo("");
                break;
            case 3:
                speechView.upDistinguishType("正在为您匹配目的地");
                speechView.upDistinguishInfo("");
                break;
            case 4:
                speechView.upDistinguishType("检测到语音，正在识别");
                speechView.upDistinguishInfo("");
                break;
            case 5:
                speechView.upDistinguishType("识别结束，正在为您匹配目的地");
                speechView.upDistinguishInfo("");
                break;
        }
    }

    /**
     * Only the synthesis and recognition modules receive lifecycle calls. The search, upload and
     * order modules do not.
     */
    public void onResume() {
        if (speakMoudle != null) {
            speakMoudle.onResume();
        }
        if (distinguishMoudle != null) {
            distinguishMoudle.onResume();
        }
    }


    public void onPasuse() {
        if (speakMoudle != null) {
            speakMoudle.onPause();
        }
        if (distinguishMoudle != null) {
            distinguishMoudle.onPause();
        }
    }

    public void onDestory() {
        if (speakMoudle != null) {
            speakMoudle.onDestory();
        }
        if (distinguishMoudle != null) {
            distinguishMoudle.onDestory();
        }
    }

    public void selectedFailed() {
        // A failed selection re-prompts the user through the same prompt-0 path as a failed
        // analysis.
        doSpeak(0);
    }

    /**
     * Rewrites type 0 based on the view's state. With isChooseAddress() true, doSpeak(0) speaks
     * prompt 10, and with it false it speaks prompt 0. Every other type passes through unchanged.
     */
    private void doSpeak(int type) {
        if (speakMoudle != null) {
            if (type == 0) {
                if (speechView.isChooseAddress()) {
                    speakMoudle.doSpeak(10);
                } else {
                    speakMoudle.doSpeak(type);
                }
            } else {
                speakMoudle.doSpeak(type);
            }
        }
    }

    public void repeatSpeech() {
        // Stops the current recognition session before starting a new one, so two sessions never
        // overlap.
        if (distinguishMoudle != null) {
            distinguishMoudle.stopSpeech();
            distinguishMoudle.repeatSpeech();
        }
    }


}
