/*
 * Serializable holder for one string, careImg, which is null until setCareImg runs.
 */
package com.tellanex.dache.beans;

import java.io.Serializable;

public class QuikeCarImgBean implements Serializable
{
   private String careImg;

    public String getCareImg()
    {
        return careImg;
    }

    public void setCareImg(String careImg)
    {
        this.careImg = careImg;
    }
}
