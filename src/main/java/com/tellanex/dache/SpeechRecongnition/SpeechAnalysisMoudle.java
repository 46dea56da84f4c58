/*
 * Interprets one speech-recognition result, given as JSON text, and turns it into at most one
 * outcome: a SpeechAnalysisLister callback or a direct action on the SpeechRecongnitionActivity. A
 * map-domain semantic result is preferred, and analysis pulls a place name out of its slots.
 * Otherwise the plain recognized text is matched against keywords whose meaning depends on the
 * activity's state: choosing a car type, choosing among listed addresses, or entering a
 * destination. On several paths the recorded PCM file is converted to WAV again before the result
 * is dispatched. When no rule matches or the JSON cannot be read, analysFailed is called.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.text.TextUtils;

import com.tellanex.dache.SpeechRecongnition.SpeechListers.SpeechAnalysisLister;
import com.tellanex.dache.logger.Logger;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechAnalysisMoudle {
    /**
     * Used both to read the current selection state and to act directly, by sending an order or
     * playing the recording. When it is null, speechAnalysis does nothing and reports no failure.
     */
    private SpeechRecongnitionActivity speechView;
    private SpeechAnalysisLister speechAnalysisLister;
    private String tag = "DistinguishMoudle";

    public SpeechAnalysisMoudle(SpeechRecongnitionActivity mViewInterface,SpeechAnalysisLister mIntentAnalysisLister){
        this.speechView = mViewInterface;
        this.speechAnalysisLister = mIntentAnalysisLister;
    }

    /**
     * Expects a JSON object with a results array and optionally a parsed_text string. Each path
     * that dispatches returns at once, so the analysFailed call at the end runs only when nothing
     * matched or reading the JSON failed.
     */
    public void speechAnalysis(String analysisResult){  //语义解析
        Logger.d("语义解析="+analysisResult);
        if (speechView!=null){
            try {
                JSONObject result_json = new JSONObject(analysisResult);
                // getJSONArray throws when results is absent, so input without that key goes
                // straight to the catch block and ends in analysFailed, even if parsed_text is
                // present.
                JSONArray results = result_json.getJSONArray("results");
                if (results!=null&&results.length()>0){
                    if (!speechView.isChooseCarType()) {
                        for (int i = 0; i < results.length(); i++) {
                            // The first result with domain map and intent POI, ROUTE or NEARBY
                            // wins. getString and getJSONObject throw if domain, intent or slots
                            // is missing, which abandons the whole analysis and ends in
                            // analysFailed.
                            JSONObject object = new JSONObject(results.get(i).toString());
                            String domain = object.getString("domain");
                            String intent = object.getString("intent");
                            JSONObject slots = object.getJSONObject("slots");
                            /*
                             意图地点搜索：domain 取 map；intent取POI/ROUTE/NEARBY
                            */
                            if (!TextUtils.isEmpty(domain)){
                                if (domain.equals("map")){  //地图相关
                                    if (!TextUtils.isEmpty(intent)&&(intent.equals("POI")||
                                            intent.equals("ROUTE")||intent.equals("NEARBY"))){
                                        Logger.d("意图地点搜索");
                                        if (speechView != null&&!speechView.isChooseCarType()){
                                            Logger.d("更新本地录音文件1");
                                            if (new File(SpeechRecongnitionActivity.wavFilePath).exists()){
                                                new File(SpeechRecongnitionActivity.wavFilePath).delete();
                                            } //删除旧wav文件后重新生成
                                            convertPcmToWav.convertPcmToWav(SpeechRecongnitionActivity.recordFilePath,
                                                    SpeechRecongnitionActivity.wavFilePath,
                                                    16000,1,16);
                                        }
                                        // analysis sends its own success or failure callback, so
                                        // returning here keeps parsed_text from causing a second
                                        // dispatch.
                                        analysis(slots);
                                        return;
                                    }
                                }
                            }
                        }
                    }//车辆类型选择不会有语义解析，直接分析parsed_text即可。
                }
                // Reached when no map result was found, when a car type is being chosen, or when
                // results is empty.
                if (result_json.has("parsed_text")){
                    String parsed_text = result_json.getString("parsed_text");
                    parsed_text = parsed_text.trim();  //去掉头部和尾部的空字符串
                    Logger.d("parsed_text");
                    if (!TextUtils.isEmpty(parsed_text)){
                        if (speechAnalysisLister!=null){
                            // All spaces are removed, so the keyword tests and the destination
                            // text below treat "我要去 机场" as "我要去机场".
                            if (parsed_text.contains(" ")){  //过滤空格
                                parsed_text = parsed_text.replace(" ","");
                            }
                            // 出租车 gives order type 0, and 快车 or 专车 gives 1. Text matching none of
                            // the three keywords falls through to the general rules below,
                            // including destination parsing.
                            if (speechView.isChooseCarType()){  //选择派单车辆
                                Logger.d("选择派单车辆");
                                if (parsed_text.contains("出租车")){
                                    speechView.sendCareOrder(0);
                                    return;
                                }else if (parsed_text.contains("快车")||parsed_text.contains("专车")){
                                    speechView.sendCareOrder(1);
                                    return;
                                }else if (parsed_text.contains("播放语音")){  //播放语音
                                    speechView.playRecordFile();
                                    return;
                                }
                            }
                            int num = 0;
                            if (!speechView.isChooseCarType()) {
                                if (speechView != null) {
                                    num = analysisNum(parsed_text);
                                    // Text with no numeral from 1 to 10 gets 0 from analysisNum,
                                    // and the WAV is rebuilt from the PCM recording. Text such as
                                    // 第二个 gives num 2 and leaves the existing WAV in place.
                                    if (num <= 0 || num >= 11) {  //重新更新本地录音文件
                                        String wavFilePath = SpeechRecongnitionActivity.wavFilePath;
                                        Logger.d("更新本地录音文件2");
                                        Logger.d("recordFilePath=" +
                                                new File(SpeechRecongnitionActivity.recordFilePath).exists());
                                        if (new File(wavFilePath).exists()){
                                            new File(wavFilePath).delete();
                                        }
                                        convertPcmToWav.convertPcmToWav(SpeechRecongnitionActivity.recordFilePath,
                                                wavFilePath,16000,1,16);
                                    }
                                }
                            }
                            // These keywords are checked before address selection, so any text
                            // containing 返回, 重新 or 识别 never reaches chooseItem or analysSucces.
                            if (parsed_text.contains("返回")){
                                Logger.d("返回");
                                speechAnalysisLister.backHomePage();
                                return;
                            }else if (parsed_text.contains("重新")||parsed_text.contains("识别")){  //重新识别
                                Logger.d("重新识别");
                                speechAnalysisLister.repeatSpeech();
                                return;
                            }
                            // num is computed again because the earlier value is set only outside
                            // car-type selection; for example 第三个 gives chooseItem(3).
                            if (speechView.isChooseAddress()){
                                Logger.d("地点选择");
                                num = analysisNum(parsed_text);
                                if (num>0&&num<11){
                                    Logger.d("analysisNum="+num);
                                    speechAnalysisLister.chooseItem(num);
                                    return;
                                }
                            }
                            //智能导航地址
                            if (speechAnalysisLister!=null){
                                String extra_str = "";
                                // replace removes every occurrence, not just a leading one:
                                // 我要去人民广场 becomes 人民广场. The true flag marks results taken from
                                // plain text, while analysis passes false.
                                if (parsed_text.contains("我要去")){
                                    extra_str = parsed_text.replace("我要去","");
                                    speechAnalysisLister.analysSucces(extra_str,true);
                                    return;
                                }else if (parsed_text.contains("导航到")){
                                    extra_str = parsed_text.replace("导航到","");
                                    speechAnalysisLister.analysSucces(extra_str,true);
                                    return;
                                }else if (parsed_text.length()>=2){
                                    speechAnalysisLister.analysSucces(parsed_text,true);
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // Any JSON failure abandons the remaining rules and falls to the failure callback
                // below.
                e.printStackTrace();
                Logger.d("JSONException="+e.getMessage());
            }
            if (speechAnalysisLister!=null){
                speechAnalysisLister.analysFailed();
            }
        }
    }

    /**
     * The digit 10 is checked first, then the first match in the order 1 to 10 wins, checking
     * either the Chinese numeral or the digit.
     * For example, "第三个" gives 3 and text with no numeral gives 0.
     */
    private int analysisNum(String numStr){  //识别是第几个地点
        Logger.d("识别第几个="+numStr);
        if (numStr.contains("10")){
            return 10;
        }else if (numStr.contains("一")||numStr.contains("1")){
            return 1;
        }else if (numStr.contains("二")||numStr.contains("2")){
            return 2;
        }else if (numStr.contains("三")||numStr.contains("3")){
            return 3;
        }else if (numStr.contains("四")||numStr.contains("4")){
            return 4;
        }else if (numStr.contains("五")||numStr.contains("5")){
            return 5;
        }else if (numStr.contains("六")||numStr.contains("6")){
            return 6;
        }else if (numStr.contains("七")||numStr.contains("7")){
            return 7;
        }else if (numStr.contains("八")||numStr.contains("8")){
            return 8;
        }else if (numStr.contains("九")||numStr.contains("9")){
            return 9;
        }else if (numStr.contains("十")||numStr.contains("10")){
            return 10;
        }else{
            return 0;
        }
    }

    /**
     * Takes the word of the first entry from one slot array. The route end, with or without a
     * start, comes first, then user_poi, then user_target.
     */
    private void analysis(JSONObject slots_json){  //从语义槽中取出地点文本
        if (slots_json!=null){
            try {
                JSONArray startTimes = null; //起点
                JSONArray arrivalTime = null;//终点
                JSONArray user_poi = null;  //地点
                JSONArray user_route_pass = null;  //途经点
                JSONArray user_target = null;  //查询的目标

                if (slots_json.has("user_poi")){  //用户语音中的地点目标;
                    user_poi = slots_json.getJSONArray("user_poi");
                }
                if (slots_json.has("user_route_arrival")){ //路线规划终点;
                    arrivalTime = slots_json.getJSONArray("user_route_arrival");
                }
                if (slots_json.has("user_route_start")){ //路线规划起点;
                    startTimes = slots_json.getJSONArray("user_route_start");
                }
                if (slots_json.has("user_route_pass")){  //路线规划的途经点;
                    user_route_pass = slots_json.getJSONArray("user_route_pass");
                }
                if (slots_json.has("user_target")){  //查询的目标
                    user_target = slots_json.getJSONArray("user_target");
                }

                // Destination only: the first arrival word is sent unchanged.
                if (arrivalTime!=null&&startTimes==null){

                    if (arrivalTime.get(0)!=null){
                        JSONObject object = new JSONObject(arrivalTime.get(0).toString());
                        String word = object.getString("word");
                        if (speechAnalysisLister!=null){
                            speechAnalysisLister.analysSucces(word,false);
                        }
                        return;
                    }
                } else if (arrivalTime!=null&&startTimes!=null){
                    if (arrivalTime.get(0)!=null) {
                        // Start and end are joined into one labelled string. With start 火车站 and
                        // end 机场 the listener receives 起点：火车站终点：机场, and an empty start word leaves
                        // only 终点：机场.
                        JSONObject startJson = new JSONObject(startTimes.get(0).toString());
                        String startWord = startJson.getString("word");
                        String start = "";
                        if (!TextUtils.isEmpty(startWord)){  //起点
                            start = "起点："+startWord;
                        }
                        JSONObject endJson = new JSONObject(arrivalTime.get(0).toString());
                        String endWord = endJson.getString("word");
                        if (!TextUtils.isEmpty(endWord)){  //终点
                            start = start+"终点："+endWord;
                        }
                        if (speechAnalysisLister!=null){
                            speechAnalysisLister.analysSucces(start,false);
                        }
                        return;
                    }
                }else if (user_poi!=null){
                    // A start without an arrival matches neither route branch and falls through to
                    // user_poi or user_target.
                    if (user_poi.get(0)!=null){
                        JSONObject object = new JSONObject(user_poi.get(0).toString());
                        String word = object.getString("word");
                        if (speechAnalysisLister!=null){
                            speechAnalysisLister.analysSucces(word,false);
                        }
                        return;
                    }
                }else if (user_target!=null){  //查询的目标
                    if (user_target.get(0)!=null){
                        JSONObject object = new JSONObject(user_target.get(0).toString());
                        String word = object.getString("word");
                        if (speechAnalysisLister!=null){
                            speechAnalysisLister.analysSucces(word,false);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {  //解析异常
                // An empty slot array makes get(0) throw, so that case also ends here. Returning
                // after the callback keeps analysFailed from being sent twice.
                e.printStackTrace();
                if (speechAnalysisLister!=null){
                    speechAnalysisLister.analysFailed();
                }
                return;
            }
        }
        // Reached when slots is null or none of the four branches applies.
        if (speechAnalysisLister!=null){
            speechAnalysisLister.analysFailed();
        }
    }
}
