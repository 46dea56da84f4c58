/*
 * Lets the user enter a contact's name and phone number, then either creates a new contact on the
 * server or updates an existing one. The choice depends on whether the launching intent carried a
 * contact. initData runs after the views are bound; it fills in the fields and switches to update
 * mode. The text watcher enables or disables the submit button and copies the field text into name
 * and phone, which both request builders read. Each request has its own callback. On a successful
 * status the callback sets a result and closes the screen; on a failed status it shows the
 * server's message.
 */
package com.tellanex.dache.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.GetContactBean;
import com.tellanex.dache.beans.request.AddContactRequestBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.MyUtils;

import okhttp3.Call;

public class AddContactsActivity extends BaseActivity {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    /**
     * Id of the contact being edited, sent with the update request; it stays 0 in add mode.
     */
    private int upId;
    /**
     * Intent extra keys: UPDATA carries the contact to edit, HASEXIST flags update mode, and
     * CONTACT carries a newly added contact back to the caller.
     */
    public static final String UPDATA = "updata";
    public static final String HASEXIST = "hasExist";
    public static final String CONTACT = "contact";
    /**
     * When true, the submit button sends an update instead of an add; initData forces it true
     * whenever a contact arrives in UPDATA.
     */
    private boolean hasExist;

    /**
     * initData replaces this with whatever UPDATA holds, so when an intent exists without that
     * extra the field becomes null.
     */
    private GetContactBean.PeopleBean contactBean = new GetContactBean.PeopleBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_add_contacts);
        // Binding must happen before initClick and initData, because both of them use the bound
        // views.
        ButterKnife.bind(this);
        initClick();
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getSerializableExtra returns null when no contact was passed, which leaves the
            // screen in add mode unless HASEXIST is true.
            contactBean = (GetContactBean.PeopleBean) intent.getSerializableExtra(UPDATA);
            hasExist = intent.getBooleanExtra(HASEXIST, false);
        }

        if (contactBean != null) {
            editName.setText(contactBean.getName());
            editPhone.setText(contactBean.getPhone());
            // A passed contact means update mode even if HASEXIST was false or missing.
            hasExist = true;
            upId = contactBean.getId();
        }
    }

    private void initClick() {
        titleLeft.setOnClickListener(onclick);
        tvSuccess.setOnClickListener(onclick);
        editName.addTextChangedListener(textWatcher);
        editPhone.addTextChangedListener(textWatcher);
    }

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(AddContactsActivity.this);
                    break;
                // tvSuccess only does anything useful after the watcher has enabled it.
                case R.id.tv_success:
                    if (hasExist) {
                        updateContacts();
                    } else {
                        addContact();
                    }
                    break;
            }
        }
    };
    /**
     * The latest text captured from the two fields by the watcher; these values, not the
     * EditTexts, form the request payload.
     */
    private String name;
    private String phone;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String e_name = editName.getText().toString();
            String e_phone = editPhone.getText().toString();
            // Both fields must be non-empty and the phone at least 8 characters: "1234567" keeps
            // the button disabled and gray, while "12345678" enables it and gives it the aide
            // background.
            if (!TextUtils.isEmpty(e_name) && !TextUtils.isEmpty(e_phone) && e_phone.length() >= 8) {
                tvSuccess.setEnabled(true);
                tvSuccess.setBackgroundResource(R.drawable.shape_aide_3dp);
            } else {
                tvSuccess.setEnabled(false);
                tvSuccess.setBackgroundResource(R.drawable.shape_gray_3dp);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are refreshed only when the field just edited is non-empty, so clearing
            // a field leaves the previously captured values in place.
            if (!TextUtils.isEmpty(s)) {
                name = editName.getText().toString();
                phone = editPhone.getText().toString();
            }

        }
    };

    private void addContact() {
        showProgress();
        AddContactRequestBean requestBean = new AddContactRequestBean();
        requestBean.setName(name);
        requestBean.setPhone(phone);
        // The server reply arrives in addOkCallBack.
        RequestManager.getInstance().postAddContact(requestBean, addOkCallBack);
    }

    private void updateContacts() {
        showProgress();
        AddContactRequestBean bean = new AddContactRequestBean();
        bean.setName(name);
        bean.setPhone(phone);
        // The server identifies the contact to change by upId, which comes from the contact passed
        // in UPDATA.
        bean.setId(upId);
        RequestManager.getInstance().postUpdateContact(bean, updateOkCallBack);
    }

    private OkCallBack addOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int requestCode, String resultJson) {
            dismissProgress();
            Log.e("AddContactsActivity", "add-onResponse: " + resultJson);
            // A null body only dismisses the progress indicator: no toast appears and the screen
            // stays open.
            if (resultJson != null) {
//                1、JSONAnalysis.getInstance().isStatusRet(resultJson)   主JSON中数据是否返回成功   |2、JSONAnalysis.getInstance().getMsg(resultJson)    主JSON数据失败后提示信息
                boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(resultJson);
                String retMsg = JSONAnalysis.getInstance().getMsg(resultJson);
                if (isStatusRet) {
                    // The returned contact is built from the submitted name and phone only; it has
                    // no id.
                    GetContactBean.PeopleBean contactBean = new GetContactBean.PeopleBean();
                    contactBean.setPhone(phone);
                    contactBean.setName(name);
                    Intent intent = new Intent();
                    intent.putExtra(CONTACT, contactBean);
                    // ContactsListActivity launches the add screen with request code 461 and
                    // appends this CONTACT extra to its list whenever the returned data is
                    // non-null.
                    setResult(461, intent);
                    MyApplication.getInstance().removeActivity(AddContactsActivity.this);
                    MyUtils.showToast(AddContactsActivity.this, getString(R.string.add_success));
                } else {
                    MyUtils.showToast(AddContactsActivity.this, retMsg);
                }
            }

        }

        // A transport failure shows a generic error and leaves the screen open, so the user can
        // submit again.
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            dismissProgress();
            MyUtils.showToast(AddContactsActivity.this, getString(R.string.request_error));
        }
    };

    private OkCallBack updateOkCallBack = new OkCallBack() {
        @Override
        public void onResponse(int requestCode, String resultJson) {
            dismissProgress();
            Log.e("AddContactsActivity", "add-onResponse: " + resultJson);
            if (resultJson != null) {
//                1、JSONAnalysis.getInstance().isStatusRet(resultJson)   主JSON中数据是否返回成功   |2、JSONAnalysis.getInstance().getMsg(resultJson)    主JSON数据失败后提示信息
                boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(resultJson);
                String retMsg = JSONAnalysis.getInstance().getMsg(resultJson);
                if (isStatusRet) {
                    Intent intent = new Intent();
                    // Passing an empty but non-null intent lets the caller's onActivityResult get
                    // past its null-data check and reload the list.
                    setResult(RESULT_OK, intent);
                    MyApplication.getInstance().removeActivity(AddContactsActivity.this);
                    MyUtils.showToast(AddContactsActivity.this, getString(R.string.change_success));
                } else {
                    MyUtils.showToast(AddContactsActivity.this, retMsg);
                }
            }

        }

        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            dismissProgress();
            MyUtils.showToast(AddContactsActivity.this, getString(R.string.request_error));
        }
    };
}
