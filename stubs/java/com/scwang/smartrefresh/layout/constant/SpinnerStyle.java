/*
 * Small working replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh, the "Loadmore" API):
 * how a header/footer moves with the pull. Translate and Scale move the content with the pull;
 * FixedFront leaves the content in place and slides the header over it.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedFront
}
