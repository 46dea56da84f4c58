/*
 * Hosts a JS-bridge WebView that opens the address passed in the intent extra and sends the saved
 * login token as a `User-Token` header. Page-load progress from the WebChromeClient is posted to a
 * Handler, which updates the progress bar. When progress reaches 100, a background thread animates
 * the bar to the end and then posts a reset message to hide it. Any data the page sends to the
 * bridge's default handler is answered with a fixed reply and parsed for a `shareUrl`, which opens
 * the share dialog. The back title steps back through page history, or clears page data and closes
 * the screen at the first page.
 */
package com.tellanex.dache.webmodule;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.R;
import com.tellanex.dache.activity.BasePrimeActivity;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.taxi.view.ShareDialogManager;
import com.tellanex.dache.utils.SerializeUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebActivity extends BasePrimeActivity {

  /**
   * Intent extra key for the page address; only values beginning with "http" are loaded.
   */
  public static final String URL_PARA = "urlPara";
  @BindView(R.id.custom_progress_web)
  BridgeWebView bWebView;

  @BindView(R.id.pbar_my_web) ProgressBar progressBar;
  @BindView(R.id.title_left)  TextView tvTitleLeft;
  @BindView(R.id.tv_title)    TextView tvTitle;

  /**
   * Handler message codes: 17 carries a progress value in arg1, 18 reloads the page, 19 hides and
   * resets the bar after smoothing.
   */
  private static final int WHAT_INT_ONE = 17;
  private static final int WHAT_INT_TWO = 18;
  private static final int WHAT_INT_THREE = 19;
  /**
   * Last progress value shown; 100 means smoothing has begun, and it stays 100 until message 19
   * sets it back to 0.
   */
  private int preProgress = 0;

  /**
   * Progress updates from the WebChromeClient and the reset from the smoothing thread all arrive
   * here, so bar state and preProgress change in one place.
   */
  @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case WHAT_INT_ONE:
          int newProgress = msg.arg1;//进度跳到最后态时执行平滑
          if (progressBar != null) {
            // Drops updates that arrive after smoothing started, such as a repeated 100, so a
            // second smoothing thread is not launched.
            if (preProgress == 100) return;
            // For example, with preProgress 70 and a new value of 100, the bar is animated from 70
            // instead of jumping.
            if (newProgress == 100) smoothToEnd(progressBar, preProgress);
            else {
              if (progressBar.getVisibility() == View.GONE) //GONE态才采用VISIBLE并设置进度，避免闪现
                progressBar.setVisibility(View.VISIBLE);
              progressBar.setProgress(newProgress);
            }
            preProgress = newProgress;
          }
          break;

        case WHAT_INT_TWO:
          bWebView.reload();

          break;
        case WHAT_INT_THREE:
          // Restores full alpha along with hiding, so the next load starts from a clean bar.
          if (progressBar != null) {progressBar.setVisibility(View.GONE);progressBar.setAlpha(1.0f);}
          preProgress = 0;
          break;

        default:
          break;
      }
    }
  };

  @Override
  protected void initView(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    setStatusBarTextColor(false);
    bWebView.setWebViewClient(new PBridgetWebViewClient(bWebView,this));
    String urlPara = getIntent().getStringExtra(URL_PARA);
    // startsWith("http") already covers https, so any address not starting with "http" leaves the
    // page blank.
    if (TextUtils.isEmpty(urlPara)
        || !(urlPara.startsWith("http") || urlPara.startsWith("https"))) return;
    Map<String, String> extraHeaders=new HashMap<>();
    // getToken gives an empty string when no login is saved, so the header is always present.
    extraHeaders.put("User-Token",getToken());
    bWebView.loadUrl(urlPara,extraHeaders);
  }

  @Override
  protected void initData() {
    bWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Passes the percentage as arg1 so the handler applies it rather than this callback.
        handler.obtainMessage(WHAT_INT_ONE, newProgress, 0).sendToTarget();
      }

      @Override public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        tvTitle.setText(title);
      }
    });

    bWebView.setDefaultHandler(new BridgeHandler() {
      @Override public void handler(String data, CallBackFunction function) {
        Log.e("WebActivity", "handler: "+data );
        // The page gets the fixed reply first; the share dialog opens only if the data is JSON
        // with a `shareUrl` string.
        function.onCallBack("DefaultHandler收到Web发来的数据，回传数据给你");
        getToShareInvitation(data);
      }
    });
  }

  @Override
  protected int setContentViewId() {
    return R.layout.activity_web;
  }

  @OnClick({ R.id.title_left })
  public void onCLick(View view) {
    switch (view.getId()) {
      case R.id.title_left:
        // Goes back while the history has an earlier entry; at the first page it runs the page's
        // `cookclear` script, clears history and cache, then finishes.
        if (bWebView != null)
          if (bWebView.copyBackForwardList().getCurrentIndex() > 0) bWebView.goBack();
          else {
            bWebView.loadUrl("javascript:cookclear()");//清除网页访问留下的缓存
            bWebView.clearHistory();//清除当前webview访问的历史记录
            //由于内核缓存是全局的因此这个方法不仅仅针对webview而是针对整个应用程序.
            bWebView.clearCache(true);//这个api只会清除文件缓存, 并不会清除数据库缓存数据
            finishActivity();
          }
        break;

      default:
        break;
    }
  }


  /**
   * Steps the bar one point at a time up to 101: 2 ms per step below 95, then 60 ms. From 70, that
   * is 24 fast steps (48 ms) and 7 slow ones (420 ms), followed by the reset message. The
   * parameter shadows the preProgress field.
   */
  private void smoothToEnd(final ProgressBar pBar, final int preProgress) {
    new Thread(new Runnable() {
      @Override public void run() {
        try {
          int sleepTime = 2;
          int curProgress = preProgress;
          while (curProgress <= 100 && pBar != null) {
            curProgress++;
            pBar.setProgress(curProgress);
            if (curProgress >= 95) sleepTime = 60;
            SystemClock.sleep(sleepTime);
          }
          // The hide and reset go through the handler, so preProgress is only changed in
          // handleMessage.
          handler.obtainMessage(WHAT_INT_THREE).sendToTarget();
        } catch (Exception ignored) {}
      }
    }).start();
  }

  /**
   * Always returns null; null data, bad JSON or a missing `shareUrl` leave the screen unchanged.
   */
  public String getToShareInvitation(String data){
    if(data==null){
      return null;
    }
    try {
      JSONObject jsonObject = new JSONObject(data);
      String url = jsonObject.getString("shareUrl");
      ShareDialogManager.getInstance().showShareLinkDialog(null,getCurrContext(),0,url);
    }catch (Exception e){}
    return null;
  }

  private String getToken(){
      // Reads the object saved under "userData" and casts it to LoginDataBean; a missing file,
      // missing data or null token all yield "".
      Object loginObject= SerializeUtils.readServiceListFromFile("userData");
      String tokenStr="";
      if(loginObject!=null){
        if(((LoginDataBean)loginObject).getData()!=null&&((LoginDataBean)loginObject).getData().getToken()!=null){
          tokenStr=((LoginDataBean)loginObject).getData().getToken();
        }else {
            tokenStr="";
        }
      }else{
          tokenStr="";
      }
      return tokenStr;
  }

}
