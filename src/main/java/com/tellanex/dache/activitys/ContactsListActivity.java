/*
 * Shows the user's emergency contacts fetched from the server and lets the user add, edit or
 * delete them. contactsList is the adapter's backing list. getContact refills it from the server,
 * a contact returned from the add screen is appended to it, and a child click removes a row
 * locally while the delete request runs. Adding and editing both open AddContactsActivity for a
 * result, and after an edit the whole list is reloaded. Leaving through the title button or the
 * back key stores and returns an isSet flag saying whether any contact remains. At startup the
 * screen also asks for the storage permissions.
 */
package com.tellanex.dache.activitys;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.adapters.ContactsListAdapter;
import com.tellanex.dache.beans.GetContactBean;
import com.tellanex.dache.beans.request.AddContactRequestBean;
import com.tellanex.dache.camera_custom.SystemPermissionHelper;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.TypeFaceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ContactsListActivity extends BaseActivity {

    /**
     * Request code for editing; adding uses 461, the same number AddContactsActivity sets as its
     * result code after a successful add.
     */
    private static final int CHANGE_CONTACT = 998;
    @BindView(R.id.iv_title_left)
    ImageButton ivTitleLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recy_contacts)
    RecyclerView recyContacts;
    @BindView(R.id.rl_add_contacts)
    RelativeLayout rlAddContacts;
    /**
     * The adapter receives this same instance, so changes made to it show up after
     * notifyDataSetChanged or setNewData.
     */
    private List<GetContactBean.PeopleBean> contactsList;
    private ContactsListAdapter contactsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        setStatusBarTextColor(false);
        ButterKnife.bind(this);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvTitle);
        initData();
        initClick();

        // initRecy must run before getContact, because the response callback clears contactsList
        // and calls the adapter, and both are created here.
        initRecy();
        getContact();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    private void initRecy() {
        contactsList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyContacts.setLayoutManager(linearLayoutManager);
        contactsListAdapter = new ContactsListAdapter(R.layout.layout_contacts_item, contactsList);
        contactsListAdapter.openLoadAnimation();
        recyContacts.setAdapter(contactsListAdapter);
        contactsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // deleContact reads the phone and passenger id at position, so it has to run
                // before that row is removed from contactsList.
                deleContact(position);
                contactsList.remove(position);
                contactsListAdapter.setNewData(contactsList);
            }
        });

        contactsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ContactsListActivity.this, AddContactsActivity.class);
                intent.putExtra(AddContactsActivity.HASEXIST, true);
                // The editor reads this contact back from UPDATA, and HASEXIST together with it
                // puts the editor in update mode.
                intent.putExtra(AddContactsActivity.UPDATA, (Serializable) contactsList.get(position));
                startActivityForResult(intent, CHANGE_CONTACT);
            }
        });
    }

    private void initClick() {
        ivTitleLeft.setOnClickListener(onclick);
        rlAddContacts.setOnClickListener(onclick);
    }

    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.iv_title_left:
                    // isSet is 1 when at least one contact is listed and 0 otherwise; the same
                    // value is both stored and returned.
                    if (contactsList.size() > 0) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("isSet", 1);
                        saveIsSet(1);
                        setResult(RESULT_OK, intent1);
                    } else {
                        Intent intent1 = new Intent();
                        intent1.putExtra("isSet", 0);
                        saveIsSet(0);
                        setResult(RESULT_OK, intent1);
                    }
                    MyApplication.getInstance().removeActivity(ContactsListActivity.this);
                    break;
                case R.id.rl_add_contacts:
                    intent = new Intent(ContactsListActivity.this, AddContactsActivity.class);
                    // Opening the editor with no extras starts it in add mode.
                    startActivityForResult(intent, 461);
                    break;
            }
        }
    };

    private void saveIsSet(int isSet) {
        // getPreferences opens a file private to this activity, named after its class, so other
        // activities do not see isSet through their own getPreferences call.
        SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("isSet", isSet);
        // commit writes synchronously, so the flag is stored before setResult runs and the screen
        // closes.
        edit.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored for both request codes, so an edit result must carry an
        // intent to trigger the reload.
        if (data == null) return;
        if (requestCode == 461) {
            GetContactBean.PeopleBean contactBean = (GetContactBean.PeopleBean) data.getSerializableExtra(AddContactsActivity.CONTACT);
            // The new contact is appended without refetching, so the entry holds only a name and
            // phone until the list is next reloaded.
            contactsList.add(contactBean);
            if (contactsListAdapter != null) {
                contactsListAdapter.notifyDataSetChanged();
            }
        }
        if (requestCode == CHANGE_CONTACT) {
            // After an edit the list is reloaded from the server instead of being patched in
            // place.
            getContact();
        }
    }

    private SystemPermissionHelper helper;
    private static final int PERMISSION_CODE = 999;
    /**
     * Callback for the storage permission request: the first refusal shows a notice that the
     * feature is unavailable, a final refusal offers the settings page, and agreeing needs no
     * action.
     */
    private SystemPermissionHelper.GrantCallback grantCallback = new SystemPermissionHelper.GrantCallback() {

        @Override
        public void onRefuse(int requestCode) {
            super.onRefuse(requestCode);
            if (requestCode == PERMISSION_CODE) {
                //拒绝回调,提示权限不可用
                helper.openPermissionUnavailableDialog("你已拒绝访问存储权限,该功能不可使用!");
            }
        }

        @Override
        public void onFinalRefuse(int requestCode) {
            super.onFinalRefuse(requestCode);
            if (requestCode == PERMISSION_CODE) {
                //第二次拒绝权限回调,提示进入设置页面
                helper.openSettingPermissionDialog("你已拒绝访问存储权限,请在应用信息页面权限设置中," +
                        "开启此权限.", requestCode);
            }
        }

        @Override
        public void onAgree(int requestCode) {
        }
    };

    @Override
    protected void initData() {
        helper = new SystemPermissionHelper(grantCallback, this);
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request goes out only when checkPermissions reports the two permissions as not
        // granted; the outcome arrives in grantCallback.
        if (!helper.checkPermissions(permissions)) {
            helper.requestPermissions(PERMISSION_CODE);
        }
    }

    private void deleContact(int position) {
        showProgress();
        AddContactRequestBean bean = new AddContactRequestBean();
        bean.setPhone(contactsList.get(position).getPhone());
        // The server identifies the contact to delete by its phone and passenger id.
        bean.setPassenger_id(contactsList.get(position).getPassenger_id());
        RequestManager.getInstance().postDeleContact(bean, deleContactCallBack);
    }

    private OkCallBack deleContactCallBack = new OkCallBack() {
        @Override
        public void onResponse(int requestCode, String resultJson) {
            Log.e("ContactsListActivity", "dele_onResponse: " + resultJson);
            dismissProgress();
            // For any non-null reply the server's message is shown, whatever the status, and the
            // row stays removed locally in both cases.
            if (resultJson != null) {
//                1、JSONAnalysis.getInstance().isStatusRet(resultJson)   主JSON中数据是否返回成功   |2、JSONAnalysis.getInstance().getMsg(resultJson)    主JSON数据失败后提示信息
                boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(resultJson);
                String retMsg = JSONAnalysis.getInstance().getMsg(resultJson);
                if (isStatusRet) {
                    Toast.makeText(ContactsListActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ContactsListActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            dismissProgress();
            Log.e("ContactsListActivity", "dele_onFailure: " + requestCode, e);
            Toast.makeText(ContactsListActivity.this, getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            // The row was already removed locally, so reload the list from the server.
            getContact();
        }
    };

    private void getContact() {
        showProgress();
        RequestManager.getInstance().getEmergencyContact(getContactCallBack);
    }

    private OkCallBack getContactCallBack = new OkCallBack() {
        @Override
        public void onFailure(Call call, Exception e, int requestCode) {
            // A transport failure only hides the progress indicator; the rows already shown stay
            // as they are.
            dismissProgress();
            Log.e("ContactsListActivity", "get_onResponse: " + requestCode);
        }

        @Override
        public void onResponse(int requestCode, String resultJson) {
            dismissProgress();
            Log.e("ContactsListActivity", "get_onResponse: " + resultJson);
            if (resultJson != null) {
                boolean isStatusRet = JSONAnalysis.getInstance().isStatusRet(resultJson);
                if (isStatusRet) {
                    GetContactBean getContactBean = new GetContactBean();
                    String jsonData = JSONAnalysis.getInstance().getDataMsg(resultJson);
                    getContactBean = JSONAnalysis.gsonToBean(jsonData, GetContactBean.class);
                    if (getContactBean != null) {
                        // The list is cleared only after the data parses into a bean, so a bad or
                        // failed reply keeps the old rows.
                        contactsList.clear();
                        for (int i = 0; i < getContactBean.getPeople().size(); i++) {
                            getContactBean.getPeople().get(i).setName(getContactBean.getPeople().get(i).getName());
                            getContactBean.getPeople().get(i).setPhone(getContactBean.getPeople().get(i).getPhone());
                            contactsList.add(getContactBean.getPeople().get(i));
                        }
                        // Passing the same list back makes the adapter redraw with the server's
                        // contacts in server order.
                        contactsListAdapter.setNewData(contactsList);
                    }
                }
            }
        }
    };

    /**
     * The back key stores and returns isSet the same way the title button does, then closes
     * through MyApplication; returning false reports the key as not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下手机返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.e("Keyback", "onBackPressed: 按下了返回键");
            Intent intent = new Intent();
            if (contactsList.size() > 0) {
                intent.putExtra("isSet", 1);
                saveIsSet(1);
            } else {
                intent.putExtra("isSet", 0);
                saveIsSet(0);
            }
            setResult(RESULT_OK, intent);
            MyApplication.getInstance().removeActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
