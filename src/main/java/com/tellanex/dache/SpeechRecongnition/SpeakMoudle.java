/*
 * Plays a fixed set of Chinese voice prompts through the speech synthesizer, chosen by index. The
 * constructor sets up the instance returned by SpeechSynthesizer.getInstance() and starts it in
 * mixed mode. When both offline model files on external storage can be read, it points the engine
 * at them first. doSpeak interrupts any current utterance and speaks one prompt, and synthesis and
 * playback events go to the SpeakLister given at construction. The host calls onResume, onPause
 * and onDestory from its own lifecycle.
 */
package com.tellanex.dache.SpeechRecongnition;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.tellanex.dache.SpeechRecongnition.SpeechListers.SpeakLister;
import com.tellanex.dache.logger.Logger;

import java.io.File;

public class SpeakMoudle {

	/**
	 * Set once in the constructor, and every public method checks it for null before use.
	 */
	private SpeechSynthesizer mSpeechSynthesizer;

	private String AppId = "YOUR_APP_ID";
	private String AppKey = "YOUR_API_KEY";
	private String AppSecret = "YOUR_SECRET_KEY";

	private Context context;

	private String tag = "SpeakMoudle";

	/**
	 * doSpeak uses its argument as the position in this array, indexed 0 to 10, so reordering or
	 * inserting an entry changes which prompt every caller hears.
	 */
	private String[] speakList = new String[]{"告诉我您要去哪儿，我帮您叫车",
	"请说您要去哪儿，我将为您呼叫出租车","我没听懂,请重说一遍","没能明白您的意思,请告诉我您要去的详细的地址",
	"找到以下结果,您要去第几个呢","请重新告诉我您要去哪儿","当前位置已更新","请选择车辆类型",
			"正在为您通知附近的车辆,请稍后","订单派发异常,请重试","没能明白您的意思,请选择去第几个呢"};

	private SpeakLister speakLister;

	public SpeakMoudle(Context mContext, SpeakLister speakLister){
		this.context = mContext;
		this.speakLister = speakLister;
		initVoiceSpeak();
	}

	private void initVoiceSpeak() {
		Logger.d("initVoiceSpeak");
		// The listener, credentials and parameters are all set before initTts at the end of this
		// method, so the engine starts with this configuration.
		mSpeechSynthesizer = SpeechSynthesizer.getInstance();
		mSpeechSynthesizer.setContext(context);
		mSpeechSynthesizer.setSpeechSynthesizerListener(synthesizerListener);

		// 语音开发者平台上注册应用得到的App ID
		mSpeechSynthesizer.setAppId(AppId);
		mSpeechSynthesizer.setApiKey(AppKey, AppSecret);
		// 发音人
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

		// 合成的音调
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "6");
		// 合成的音量
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "7");
		// 合成的语速
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "5");

		// 在线/离线混合模式策略
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);

		// 检查2个离线资源是否可读
		boolean b = checkOfflineResources();
		Log.e(tag,"b="+b);
		// Offline model paths are set only when both files are readable; otherwise the engine
		// starts in mixed mode without them.
		if (b) {
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, TEXT_FILENAME);
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, MODEL_FILENAME);
		}

		mSpeechSynthesizer.initTts(TtsMode.MIX);

	}

	public void doSpeak(int viewType){
		if (mSpeechSynthesizer!=null&&speakList!=null){
			// Stopping first cuts off a prompt still being spoken, so a new request replaces the
			// old one instead of queueing behind it.
			mSpeechSynthesizer.stop();
			switch (viewType) {
				case 0:
					mSpeechSynthesizer.speak(speakList[0]);
					break;
				case 1:
					mSpeechSynthesizer.speak(speakList[1]);
					break;
				case 2:
					mSpeechSynthesizer.speak(speakList[2]);
					break;
				case 3:
					mSpeechSynthesizer.speak(speakList[3]);
					break;
				case 4:
					mSpeechSynthesizer.speak(speakList[4]);
					break;
				case 5:
					mSpeechSynthesizer.speak(speakList[5]);
					break;
				case 6:
					mSpeechSynthesizer.speak(speakList[6]);
					break;
				case 7:
					mSpeechSynthesizer.speak(speakList[7]);
					break;
				case 8:
					mSpeechSynthesizer.speak(speakList[8]);
					break;
				case 9:
					mSpeechSynthesizer.speak(speakList[9]);
					break;
				case 10:
					mSpeechSynthesizer.speak(speakList[10]);
					break;
				// Values outside 0 to 10 speak nothing, which also keeps the array index in range.
				default:
					break;
			}
		}
	}

	/**
	 * Each forward to speakLister is null-checked, so an instance built with a null listener still
	 * speaks but reports nothing.
	 */
	private SpeechSynthesizerListener synthesizerListener = new SpeechSynthesizerListener() {
		@Override
		public void onSynthesizeStart(String s) {
			Logger.d("onSynthesizeStart");
			if (speakLister!=null){
				speakLister.synStart();
			}
		}

		@Override
		public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
			Logger.d("onSynthesizeDataArrived");
		}

		@Override
		public void onSynthesizeFinish(String s) {
			Logger.d("onSynthesizeDataArrived");
		}

		@Override
		public void onSpeechStart(String s) {
			if (speakLister!=null){
				speakLister.speechStart();
			}
		}

		@Override
		public void onSpeechProgressChanged(String s, int i) {

		}

		@Override
		public void onSpeechFinish(String s) {
			if (speakLister!=null){
				speakLister.speechFinish();
			}
		}

		@Override
		public void onError(String s, SpeechError speechError) {
			// The error code and the string argument are only logged; the listener is told that an
			// error happened but gets no details.
			Logger.d("onError_code="+speechError.code);
			Logger.d("onError_value="+s);
			if (speakLister!=null){
				speakLister.speechError();
			}
		}
	};


	/**
	 * Both offline model files are looked up under this fixed directory, and checkOfflineResources
	 * decides whether the engine uses them.
	 */
	private final String TEMP_DIR = "/sdcard/baiduTTS";
	private String TEXT_MODEL = "bd_etts_text.dat";
	private String VOICE_MALE_MODEL = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
	// 文本模型文件路径 (离线引擎使用)， 注意TEXT_FILENAME必须存在且可读
	private final String TEXT_FILENAME = TEMP_DIR + "/" + TEXT_MODEL;
	// 声学模型文件路径 (离线引擎使用)， 注意MODEL_FILENAME必须存在且可读
	private final String MODEL_FILENAME = TEMP_DIR + "/" + VOICE_MALE_MODEL;

	/**
	 * 检查 TEXT_FILENAME, MODEL_FILENAME 这2个文件是否可读
	 */
	private boolean checkOfflineResources() {
		String[] filenames = {TEXT_FILENAME, MODEL_FILENAME};
		for (String path : filenames) {
			File f = new File(path);
			// Returns on the first unreadable file, so the result is true only when the text model
			// and the speech model can both be read; a missing file also gives false.
			if (!f.canRead()) {
				return false;
			}
		}
		return true;
	}

	public void onResume() {
		if (mSpeechSynthesizer != null) {
			mSpeechSynthesizer.resume();
		}
	}

	public void onPause() {
		if (mSpeechSynthesizer != null) {
			mSpeechSynthesizer.stop();
		}
	}

	public void onDestory() {
		if (mSpeechSynthesizer != null) {
			// The field keeps its reference after release, so the null checks in the other methods
			// do not detect a released synthesizer.
			mSpeechSynthesizer.release();
		}
	}

}
