// Small working replacement for azhon AppUpdate (com.azhon.appupdate): a tap on a button of the
// library's update dialog (this replacement shows no dialog, so it is never called).
package com.azhon.appupdate.listener;

public interface OnButtonClickListener {
    void onButtonClick(int id);
}
