/*
 * Declares an activity type that adds nothing to BaseActivity.
 */
package com.tellanex.dache.hitchingmodule.region;

import com.tellanex.dache.activity.BaseActivity;

public class RegionCarDriverPublishActivity extends BaseActivity  {
}
