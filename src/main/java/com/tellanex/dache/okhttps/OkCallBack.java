/*
 * Base class for string-bodied OkHttp callbacks that moves both errors and responses onto the main
 * thread before subclasses see them. On a response, an empty body shows a toast and stops, but
 * only when a live activity exists. A 401 status clears MQTT user data. Depending on the flags set
 * beforehand, it also wipes the stored user and either opens LoginActivity or shows a login
 * dialog. After any 401 handling, the subclass onResponse still runs, so subclasses must check the
 * status themselves. The flags must be set before the request completes, because they are read
 * inside the posted runnable.
 */
package com.tellanex.dache.okhttps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.login_moudle.LoginActivity;
import com.tellanex.dache.respone.bean.LoginDataBean;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.service.TaxiServiceManager;
import com.tellanex.dache.utils.MyUtils;
import com.tellanex.dache.utils.SerializeUtils;
import com.guoshikeji.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class OkCallBack extends StringCallback {
	
	/**
	 * Captured in onBefore for the request this callback serves.
	 */
	Request request;
	/**
	 * When true, a 401 jumps straight to LoginActivity and takes precedence over isLoginDialog.
	 */
	private boolean isJumpLogin = false;
	private boolean isLoginDialog = false;
	/**
	 * Read by the dialog's confirm button: when true, the current activity is also removed after
	 * login is opened.
	 */
	private boolean isExitOld = false;
	/**
	 * At most one login dialog is kept, and each showDialogLogin dismisses the previous one first.
	 */
	private Dialog dialogTip;
	
	private Handler handler;
	
	{
		// Created in an instance initializer so every subclass instance posts to the main looper,
		// whatever thread the HTTP library calls back on.
		handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void onBefore(Request request, int id) {
		this.request = request;
	}
	
	@Override
	public String parseNetworkResponse(Response response, int id) throws IOException {
		// The body stream can be read only once, so this string is the only copy passed on to
		// onResponse.
		return response.body().string();
	}
	
	public void setJumpLogin(boolean isJumpLogin) {
		this.isJumpLogin = isJumpLogin;
	}
	
	/**
	 * Sets both dialog flags together, so callers must pass isExitOld even when they only want the
	 * dialog.
	 */
	public void isLoginDialog(boolean isLoginDialog, boolean isExitOld) {
		this.isLoginDialog = isLoginDialog;
		this.isExitOld = isExitOld;
	}
	
	@Override
	public void onError(final Call call, final Exception e, final int id) {
		// Failures are posted rather than called inline so subclasses can touch views in
		// onFailure.
		handler.post(() -> {
			OkCallBack.this.onFailure(call, e, id);
		});
	}
	
	@Override
	public void onResponse(final String response, final int id) {
		handler.post(() -> {
			// An empty body returns early only if an activity is present and not finishing;
			// otherwise it falls through to the 401 check and reaches the subclass as an empty
			// string.
			if (TextUtils.isEmpty(response)) {
				Activity activity = MyApplication.getInstance().currentActivity();
				if (activity != null && !activity.isFinishing()) {
					MyUtils.showToast(activity, activity.getString(R.string.request_error));
					return;
				}
			}
			if (JSONAnalysis.getInstance().isStatusRet401(response)) {
				//关闭MQTT
				Object o = SerializeUtils.readServiceListFromFile("userData");
				if (o instanceof LoginDataBean) {
					LoginDataBean loginDataBean = (LoginDataBean) o;
					LoginDataBean.Data userData = loginDataBean.getData();
					if (userData != null && userData.getUid() > 0) {
						Activity activity = MyApplication.getInstance().currentActivity();
						if (activity != null) {
							TaxiServiceManager.getInstance().removeUserMqttData(activity);
						}
					}
				}
				if (isJumpLogin) {
					try {
						Activity activity1 = MyApplication.getInstance().currentActivity();
						if (activity1 != null) {
							TaxiServiceManager.getInstance().removeUserMqttData(activity1);
						}
						// Overwrites the persisted user with an empty bean, so later reads see no
						// uid.
						SerializeUtils.writeToFile("userData", new LoginDataBean());
						
						if (activity1 != null) {
							Intent intent = new Intent(activity1, LoginActivity.class);
							activity1.startActivity(intent);
						}
						// Exceptions in this block are swallowed so the subclass onResponse below
						// is still reached.
						JSONAnalysis.getInstance().loadMsg(activity1, response);
					} catch (Exception e) {
						
					}
				} else if (isLoginDialog) {
					try {
						Activity activity1 = MyApplication.getInstance().currentActivity();
						if (activity1 != null) {
							TaxiServiceManager.getInstance().removeUserMqttData(activity1);
						}
						SerializeUtils.writeToFile("userData", new LoginDataBean());
						// The activity may be null here; any resulting exception is swallowed like
						// the others in this block.
						showDialogLogin(activity1, MyApplication.getInstance().getString(R.string.known_the_btn_to_login_no), true);
						JSONAnalysis.getInstance().loadMsg(activity1, response);
					} catch (Exception e) {
						
					}
				}
			}
			// Runs for every response that did not return early, including 401s already handled
			// above.
			onResponse(id, response);
		});
	}
	
	public abstract void onResponse(int id, String response);
	
	public abstract void onFailure(Call call, Exception error, int id);
	
	/**
	 * Builds a centered, full-width prompt with a back button and a login button. isFinsh controls
	 * whether the back button removes the activity, while the login button relies on the isExitOld
	 * field instead.
	 */
	public void showDialogLogin(final Activity activity, String content, boolean isFinsh) {
		if (dialogTip != null) {
			try {
				dialogTip.dismiss();
			} catch (Exception e) {
				
			}
		}
		dialogTip = new Dialog(activity, R.style.Theme_Light_Dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt_msg_sfc, null);
		TextView contentTv = view.findViewById(R.id.tv_pro_content);
		final TextView tvBackToHome = view.findViewById(R.id.tv_to_fill_in);
		final TextView tvConfirmBtn = view.findViewById(R.id.tv_confirm_btn);
		dialogTip.setCanceledOnTouchOutside(false);
		dialogTip.setContentView(view);
		// The window attributes are changed after show(), so the width and height adjustments
		// apply to the displayed window.
		dialogTip.show();
		
		Window alertDialogWindow = dialogTip.getWindow();
		alertDialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams layoutParams = alertDialogWindow.getAttributes();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		alertDialogWindow.setAttributes(layoutParams);
		
		contentTv.setText(content);
		tvConfirmBtn.setText(activity.getString(R.string.known_the_btn_to_login));
		tvBackToHome.setText(activity.getString(R.string.known_the_btn_back));
		tvBackToHome.setVisibility(View.VISIBLE);
		tvBackToHome.setOnClickListener(v -> {
			if (dialogTip != null) {
				try {
					dialogTip.dismiss();
				} catch (Exception e) {
					
				}
				if (isFinsh) {
					MyApplication.getInstance().removeActivity(activity);
				}
			}
		});
		tvConfirmBtn.setOnClickListener(v -> {
			if (dialogTip != null) {
				try {
					dialogTip.dismiss();
				} catch (Exception e) {
					
				}
				if (activity != null) {
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
				}
				if (isExitOld) {
					MyApplication.getInstance().removeActivity(activity);
				}
			}
		});
		// Consumes the back key, so the dialog can be closed only through its two buttons; touches
		// outside are also disabled above.
		dialogTip.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
	}
}
