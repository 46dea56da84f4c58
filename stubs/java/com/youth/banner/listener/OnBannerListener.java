// Small working replacement for youth Banner 1.4 (com.youth.banner): click on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
