package com.tellanex.dache.beans;

import com.tellanex.dache.respone.bean.ResponseBean;

/**
 * Reply to a withdrawal request.
 */
public class TakeMoneyBean extends ResponseBean {

}
