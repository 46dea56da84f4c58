/*
 * Screen for giving travel vouchers: the user enters a recipient phone, a per-voucher amount, a
 * count and a note, and the screen shows the total and posts the gift. Text watchers keep the
 * shared fields onePrice and number in step with the inputs and recompute the total into tvPrice.
 * They also enable the send button only when each visible required field is filled. The +/−
 * buttons change number and write it back into the count field, which re-enters that field's
 * watcher. The balance is fetched on every resume and refreshed again by a successful send.
 */
package com.tellanex.dache.businessmodule;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.beans.BalanceBean;
import com.tellanex.dache.okhttps.OkCallBack;
import com.tellanex.dache.okhttps.RequestManager;
import com.tellanex.dache.respone.jsonanalysis.JSONAnalysis;
import com.tellanex.dache.taxi.utils.PayAmountConversion;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.InputMoney;
import com.tellanex.dache.utils.MyUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @des 出行券
 */
public class WalkingStampsActivity extends BaseActivity {
  @BindView(R.id.title_left)
  ImageButton titleLeft;
  @BindView(R.id.title_center)
  TextView titleCenter;
  @BindView(R.id.tv_available_number)
  TextView tvAvailableNumber;
  @BindView(R.id.et_consume_number)
  EditText etConsumeNumber;
  @BindView(R.id.rl_user_phone)
  RelativeLayout rlUserPhone;
  @BindView(R.id.et_one_credit)
  EditText etOneCredit;
  @BindView(R.id.rl_one_credit)
  RelativeLayout rlOneCredit;
  @BindView(R.id.tv_price)
  TextView tvPrice;
  @BindView(R.id.tv_one_credit)
  TextView tvOneCredit;
  @BindView(R.id.et_number)
  EditText etNumber;
  @BindView(R.id.rl_order_number)
  RelativeLayout rlOrderNumber;
  @BindView(R.id.et_add_note)
  EditText etAddNote;
  @BindView(R.id.rl_add_note)
  RelativeLayout rlAddNote;
  @BindView(R.id.tv_to_edit)
  TextView tvToEdit;
  @BindView(R.id.iv_add_money)
  TextView ivAddMoney;
  @BindView(R.id.tv_available_credit)
  TextView tvAvailableCredit;
  @BindView(R.id.tv_subtract)
  TextView tvSubtract;
  @BindView(R.id.tv_add)
  TextView tvAdd;
  @BindView(R.id.tv_user_phone)
  TextView tvUserPhone;
  @BindView(R.id.tv_add_note)
  TextView tvAddNote;

  /**
   * Upper bound for the count; stepping past it wraps to 0, and stepping below 0 wraps back to it.
   */
  private int MaxNumber = 99;
  /**
   * Current count, assigned by the count field's watcher; 0 means no count and blanks the total.
   */
  private int number;
  /**
   * Per-voucher amount as typed, kept as text so BigDecimal can multiply it exactly; it is set to
   * "0" when the field is cleared.
   */
  private String onePrice;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarTextColor(false);
    setContentView(R.layout.activity_walk_stamp);
    ButterKnife.bind(this);
    // The watchers are added after binding because they use the bound fields.
    initNumber();
    InputMoney.afterDotTwo(etOneCredit);
  }

  @Override protected void onResume() {
    super.onResume();
    // The balance is re-read each time the screen returns to the front, for example after coming
    // back from the recharge screen this one opens.
    getStoreBalance();
  }

  @Override protected void initData() {
  }

  private void initNumber() {
    // First of two watchers on the amount field; this one tracks onePrice and the total, and the
    // later one only the send button state.
    etOneCredit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (!TextUtils.isEmpty(charSequence)) {
          onePrice = String.valueOf(charSequence);
          if (number == 0) {
            tvPrice.setText("");
          } else {
            if (!TextUtils.isEmpty(onePrice)) {
              // Example: an amount of "2.5" with number 3 gives a total of 7.5.
              BigDecimal bigDecimal1 = new BigDecimal(onePrice);
              BigDecimal bigDecimal2 = new BigDecimal(number);
              tvPrice.setText("" + bigDecimal1.multiply(bigDecimal2));
            } else {
              tvPrice.setText("");
            }
          }
        } else {
          // Clearing the amount stores "0", which the count watcher and the +/− handler treat as
          // no price.
          onePrice = "0";
          tvPrice.setText("");
        }
      }

      @Override public void afterTextChanged(Editable editable) {

      }
    });

    etNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
          number = Integer.parseInt(String.valueOf(s));
          if (TextUtils.isEmpty(onePrice) || onePrice.equals("0")) {
            tvPrice.setText("");
          } else {
            BigDecimal bigDecimal1 = new BigDecimal(onePrice);
            BigDecimal bigDecimal2 = new BigDecimal(number);
            tvPrice.setText("" + bigDecimal1.multiply(bigDecimal2));
          }
          // A non-empty count switches the +/− icons to their active images; a count of "0" below
          // switches them back.
          tvAdd.setBackground(getResources().getDrawable(R.mipmap.icon_add_state));
          tvSubtract.setBackground(getResources().getDrawable(R.mipmap.icon_subtract_sta));

          if (String.valueOf(s).equals("0")) {
            number = 0;
            tvPrice.setText("");
            tvAdd.setBackground(getResources().getDrawable(R.mipmap.icon_add));
            tvSubtract.setBackground(getResources().getDrawable(R.mipmap.icon_subtract));
          }
        } else {
          tvAdd.setBackground(getResources().getDrawable(R.mipmap.icon_add));
          tvSubtract.setBackground(getResources().getDrawable(R.mipmap.icon_subtract));
          number = 0;
          tvPrice.setText("");
        }

        // Runs on both branches, so the send button follows the count field even when it is
        // cleared.
        checkClickable(tvToEdit, etConsumeNumber, etOneCredit, etNumber);
      }
    });

    etConsumeNumber.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        checkClickable(tvToEdit, etConsumeNumber, etOneCredit, etNumber);
      }
    });

    // A separate watcher on the amount field that only updates the send button state; the first
    // watcher handles the total.
    etOneCredit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        checkClickable(tvToEdit, etConsumeNumber, etOneCredit, etNumber);
      }
    });
  }

  @OnClick({ R.id.title_left, R.id.tv_add, R.id.tv_subtract, R.id.iv_add_money, R.id.tv_to_edit })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.title_left:
        MyApplication.getInstance().removeActivity(this);
        break;
      case R.id.tv_add:
        number++;
        // AddAndsubtract writes the new count into etNumber, and that field's watcher reassigns
        // number synchronously, so the total below uses the wrapped value.
        AddAndsubtract(number, MaxNumber);
        if (TextUtils.isEmpty(onePrice) || onePrice.equals("0")) {
          tvPrice.setText("");
        } else {
          BigDecimal bigDecimal1 = new BigDecimal(onePrice);
          BigDecimal bigDecimal2 = new BigDecimal(number);
          tvPrice.setText("" + bigDecimal1.multiply(bigDecimal2));
        }

        break;
      case R.id.tv_subtract:
        // Example: from 0, − gives −1, the field is set to "99", and the watcher makes number 99.
        number--;
        AddAndsubtract(number, MaxNumber);
        if (TextUtils.isEmpty(onePrice) || onePrice.equals("0")) {
          tvPrice.setText("");
        } else {
          BigDecimal bigDecimal1 = new BigDecimal(onePrice);
          BigDecimal bigDecimal2 = new BigDecimal(number);
          tvPrice.setText("" + bigDecimal1.multiply(bigDecimal2));
        }

        break;
      case R.id.iv_add_money:
        startActivity(new Intent(this, WalkingRechargeActivity.class));
        break;
      // Sending needs a count that is neither empty nor "0"; the other fields are gated by the
      // button's enabled state from checkClickable.
      case R.id.tv_to_edit:
        if (TextUtils.isEmpty(etNumber.getText().toString()) || etNumber.getText()
            .toString()
            .equals("0")) {
          MyUtils.showToast(this, getString(R.string.no_number));
        } else {
          sendStoreCard();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Writes the count back with wrap-around instead of clamping: −1 becomes maxNumber and
   * maxNumber+1 becomes 0.
   */
  private void AddAndsubtract(int number, int maxNumber) {
    if (number < 0) {
      etNumber.setText(maxNumber + "");
    } else if (number <= maxNumber) {
      etNumber.setText(number + "");
    } else {
      etNumber.setText("0");
    }
  }

  private void checkClickable(TextView tv, EditText etConsumeNumber, EditText etOneCredit,
      EditText etNumber) {
    // A field that is GONE is skipped, so hidden inputs don't block sending; any visible empty
    // field disables the button.
    if ((etConsumeNumber.getVisibility() != View.GONE && TextUtils.isEmpty(
        etConsumeNumber.getText().toString())) || (etOneCredit.getVisibility() != View.GONE
        && TextUtils.isEmpty(etOneCredit.getText().toString())) || (etNumber.getVisibility() != View.GONE
        && TextUtils.isEmpty(etNumber.getText().toString()))) {
      tv.setEnabled(false);
      tv.setBackground(getResources().getDrawable(R.drawable.shape_gray_3dp));
    } else {
      tv.setEnabled(true);
      tv.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp));
    }
  }

  /**
   * Balance query callback: on success it shows the parsed balance in tvAvailableNumber, otherwise
   * it shows the server's message.
   */
  private OkCallBack callBack = new OkCallBack() {
    @Override public void onFailure(Call call, Exception e, int id) {
      Log.e("WalkingStampsActivity", "onFailure: " + e);
    }

    @Override public void onResponse(int errno, String errstr) {
      Log.e("WalkingStampsActivity", "onResponse: " + errstr);
      // A null body is ignored without any prompt.
      if (errstr != null) {
        boolean statusRet = JSONAnalysis.getInstance().isStatusRet(errstr);
        String msg = JSONAnalysis.getInstance().getMsg(errstr);
        if (statusRet) {
          BalanceBean balanceBean = new BalanceBean();
          // The instance created above is replaced by the parsed one; a null result leaves the
          // shown balance unchanged.
          balanceBean =
              JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(errstr), BalanceBean.class);
          if (balanceBean != null) {
            tvAvailableNumber.setText(PayAmountConversion.minuteToYuan(balanceBean.getBalance()));
          }
        } else {
          setPromptContent(msg);
        }
      }
    }
  };

  // 出行券余额查询
  private void getStoreBalance() {
    RequestManager.getInstance().getStoreBalance(callBack);
  }

  private OkCallBack sendCallBack = new OkCallBack() {
    @Override public void onFailure(Call call, Exception e, int id) {
      dismissProgress();
      Log.e("WalkingStampsActivity", "send-onFailure: " + e);
    }

    @Override public void onResponse(int errno, String errstr) {
      // Progress is dismissed first on every path, since sendStoreCard showed it before posting.
      dismissProgress();
      Log.e("WalkingStampsActivity", "send-onResponse: " + errstr);
      if (errstr != null) {
        boolean statusRet = JSONAnalysis.getInstance().isStatusRet(errstr);
        String msg = JSONAnalysis.getInstance().getMsg(errstr);
        if (statusRet) {
          BalanceBean balanceBean = new BalanceBean();
          balanceBean =
              JSONAnalysis.gsonToBean(JSONAnalysis.getInstance().getDataMsg(errstr), BalanceBean.class);
          if (balanceBean != null) {
            tvAvailableNumber.setText(PayAmountConversion.minuteToYuan(balanceBean.getBalance()));
          }
          MyUtils.showToast(WalkingStampsActivity.this, getString(R.string.send_success));
          // After a successful send, this screen is removed through the application's activity
          // list.
          MyApplication.getInstance().removeActivity(WalkingStampsActivity.this);
        } else {
          setPromptContent(msg);
        }
      }
    }
  };

  // 出行券赠送
  private void sendStoreCard() {
    showProgress();
    Map<String, Object> map = new HashMap<>();
    map.put("telephone", etConsumeNumber.getText().toString());

    // Amounts are sent in hundredths: "2.5" becomes 250 through BigDecimal, and "3" becomes 300
    // through integer math; intValue drops any digits beyond the hundredths.
    if (etOneCredit.getText().toString().contains(".")) {
      map.put("amount", new BigDecimal(etOneCredit.getText().toString()).multiply(new BigDecimal(100)).intValue());
    } else {
      map.put("amount", Integer.parseInt(etOneCredit.getText().toString()) * 100);
    }

    // Count and note are sent as the raw field text, unlike the amount, which is converted to an
    // integer.
    map.put("number", etNumber.getText().toString());
    map.put("remark", etAddNote.getText().toString());
    RequestManager.getInstance().postStoreSend(map, sendCallBack);
  }
}
