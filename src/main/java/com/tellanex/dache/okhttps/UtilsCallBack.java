/*
 * Abstract holder for an optional StringCallback, set by constructor or setter, plus two hooks
 * that subclasses implement for a failed call and for a response with its body text.
 */
package com.tellanex.dache.okhttps;

import com.guoshikeji.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class UtilsCallBack {
	
	 /**
	  * Stays null when the no-argument constructor is used and the setter is never called.
	  */
	 private StringCallback  requestCallBack;
	 
	 public UtilsCallBack(){
	 
	 }
	 public UtilsCallBack(StringCallback callback){
		 this.requestCallBack =callback;
	 }

	 public void setRequestCallBack(StringCallback callBack){
		 this.requestCallBack =callBack;
	 }

	 public  StringCallback getRequestCallBack(){
		  return  requestCallBack;
	 }

	 public abstract void onFailure(Call call, IOException e);
	 
	 public abstract void onResponse(Call call,Response response,String responseStr) ;
}
