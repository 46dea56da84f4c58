package com.tellanex.dache.respone.bean;

//人脸识别成功，后台推送
public class FaceSuccessResponseBean extends ResponseBean {

}
