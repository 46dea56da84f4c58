package com.tellanex.dache.beans.request;

/**
 * One item of SavePositionRequestBean.listDriverPosition. Nothing in the app fills a position
 * list yet, so the item carries no fields of its own.
 */
public class SavePositionBean {
}
