/*
 * Serializable holder for six lists of ImageIconResponseBean.DataBean, one per icon group, each
 * read and replaced whole through its getter and setter.
 */
package com.tellanex.dache.mode.image;

import com.tellanex.dache.respone.bean.ImageIconResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also needs each list and its DataBean elements to be
 * serializable, or writing fails with NotSerializableException.
 */
public class ImageIconBean implements Serializable{

   /**
    * Every list starts null and stays null until its setter runs, so readers have to check before
    * iterating.
    */
   private List<ImageIconResponseBean.DataBean> globalIcon;
   private List<ImageIconResponseBean.DataBean> businessIcon;
   private List<ImageIconResponseBean.DataBean> menuIcon;
   private List<ImageIconResponseBean.DataBean> paymentIcon;
   private List<ImageIconResponseBean.DataBean> userIcon;
   private List<ImageIconResponseBean.DataBean> walletIcon;

   /**
    * Getters return the stored list itself, not a copy, so changes made through it show in this
    * bean.
    */
   public List<ImageIconResponseBean.DataBean> getGlobalIcon() {
      return globalIcon;
   }

   public void setGlobalIcon(List<ImageIconResponseBean.DataBean> globalIcon) {
      this.globalIcon = globalIcon;
   }

   public List<ImageIconResponseBean.DataBean> getBusinessIcon() {
      return businessIcon;
   }

   public void setBusinessIcon(List<ImageIconResponseBean.DataBean> businessIcon) {
      this.businessIcon = businessIcon;
   }

   public List<ImageIconResponseBean.DataBean> getMenuIcon() {
      return menuIcon;
   }

   public void setMenuIcon(List<ImageIconResponseBean.DataBean> menuIcon) {
      this.menuIcon = menuIcon;
   }

   public List<ImageIconResponseBean.DataBean> getPaymentIcon() {
      return paymentIcon;
   }

   public void setPaymentIcon(List<ImageIconResponseBean.DataBean> paymentIcon) {
      this.paymentIcon = paymentIcon;
   }

   public List<ImageIconResponseBean.DataBean> getUserIcon() {
      return userIcon;
   }

   public void setUserIcon(List<ImageIconResponseBean.DataBean> userIcon) {
      this.userIcon = userIcon;
   }

   public List<ImageIconResponseBean.DataBean> getWalletIcon() {
      return walletIcon;
   }

   /**
    * Setters keep the caller's list by reference; later edits to that list change this bean too.
    */
   public void setWalletIcon(List<ImageIconResponseBean.DataBean> walletIcon) {
      this.walletIcon = walletIcon;
   }
}
