/*
 * Lets the user pick an invoice kind and a user kind on one screen. onCreate inflates the layout,
 * binds the annotated fields, and then wires the title bar and listeners; each later step relies
 * on that order because it uses the bound fields. Tapping the electronic or paper row restyles
 * both rows so that only the tapped one looks selected, and the two radio buttons uncheck each
 * other. The choice is held only in the views' appearance and checked state; nothing here stores
 * or sends it. The left and right title buttons both pass the activity to the application's
 * removeActivity.
 */
package com.tellanex.dache.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;

public class InvoiceActivity extends BaseActivity {
    /**
     * Each field stays null until ButterKnife.bind runs in onCreate and fills it from the layout
     * by the matching view id.
     */
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.tv_electron_invoice)
    TextView tvElectronInvoice;
    @BindView(R.id.rl_electron_invoice)
    RelativeLayout rlElectronInvoice;
    @BindView(R.id.tv_paper_invoice)
    TextView tvPaperInvoice;
    @BindView(R.id.rl_paper_invoice)
    RelativeLayout rlPaperInvoice;
    @BindView(R.id.iv_electron)
    ImageView ivElectron;
    @BindView(R.id.iv_paper)
    ImageView ivPaper;
    @BindView(R.id.tv_electron_describe)
    TextView tvElectronDescribe;
    @BindView(R.id.tv_paper_describe)
    TextView tvPaperDescribe;
    @BindView(R.id.invoice_type)
    TextView invoiceType;
    @BindView(R.id.rb_business)
    RadioButton rbBusiness;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        // The layout must be set before bind, because binding looks up each id in the content view
        // and throws if one is missing.
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initView();
        // initClick sets listeners on the bound views, so it cannot run before bind. It sets
        // titleLeft's listener again with the same object, which leaves it unchanged.
        initClick();
        initData();
    }

    private void initView() {
        titleLeft.setOnClickListener(onclick);
        titleCenter.setText("开具发票");
        titleRight.setText("取消");
        // The right title view is made visible here; initClick gives it the same click path as the
        // left one.
        titleRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    private void initClick() {
        rlPaperInvoice.setOnClickListener(onclick);
        titleLeft.setOnClickListener(onclick);
        rlElectronInvoice.setOnClickListener(onclick);
        rbBusiness.setOnCheckedChangeListener(onCheckedChangeListener);
        rbPersonal.setOnCheckedChangeListener(onCheckedChangeListener);
        titleRight.setOnClickListener(onclick);
    }

    //单选：企业用户与个人用户互斥
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Both radio buttons share this listener, so the view id tells which one changed.
            int id = buttonView.getId();
            Log.e("tyl", "isChecked=" + isChecked);
            switch (id) {
                case R.id.rb_business:
                    Log.e("tyl", "企业用户");
                    // Example: tapping rbBusiness while rbPersonal is checked calls this with
                    // isChecked true, which unchecks rbPersonal. That fires this listener again
                    // for rb_personal with isChecked false, which does nothing, so the calls stop
                    // after one round.
                    if (isChecked)
                        rbPersonal.setChecked(false);
                    break;
                case R.id.rb_personal:
                    Log.e("tyl", "个人用户");
                    if (isChecked)
                        rbBusiness.setChecked(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One listener serves both invoice rows and both title buttons, branching on the clicked
     * view's id. Clicks from any other view fall to default and are ignored.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_electron_invoice:
                    Log.e("tyl", "rl_electron_invoice");
                    setElectronInvoice();
                    break;
                case R.id.rl_paper_invoice:
                    Log.e("tyl", "rl_paper_invoice");
                    setPaperInvoice();
                    break;
                case R.id.title_left:
                    MyApplication.getInstance().removeActivity(InvoiceActivity.this);
                    break;
                // Both title buttons take the same path, so the right button and the left one
                // behave alike here.
                case R.id.title_right:
                    MyApplication.getInstance().removeActivity(InvoiceActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Marks the electronic row as selected: checked background, its icon shown, and aide_color
     * text. It also puts the paper row into the unselected style. setPaperInvoice is its exact
     * mirror, so any style change must be made in both methods to keep the rows consistent.
     */
    private void setElectronInvoice() {
        rlElectronInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
        ivElectron.setVisibility(View.VISIBLE);
        tvElectronInvoice.setTextColor(getResources().getColor(R.color.aide_color));
        tvElectronDescribe.setTextColor(getResources().getColor(R.color.aide_color));
        //reset PaperInvoice
        rlPaperInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
        ivPaper.setVisibility(View.GONE);
        tvPaperInvoice.setTextColor(getResources().getColor(R.color.second_level_color));
        tvPaperDescribe.setTextColor(getResources().getColor(R.color.second_level_color));
    }

    /**
     * Applies the reverse of setElectronInvoice. Tapping the same row again simply reapplies the
     * same styles.
     */
    private void setPaperInvoice() {
        rlElectronInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_unchecked_bg));
        ivElectron.setVisibility(View.GONE);
        tvElectronInvoice.setTextColor(getResources().getColor(R.color.second_level_color));
        tvElectronDescribe.setTextColor(getResources().getColor(R.color.second_level_color));
        //select PaperInvoice
        rlPaperInvoice.setBackground(getResources().getDrawable(R.drawable.shape_invoice_checked_bg));
        ivPaper.setVisibility(View.VISIBLE);
        tvPaperInvoice.setTextColor(getResources().getColor(R.color.aide_color));
        tvPaperDescribe.setTextColor(getResources().getColor(R.color.aide_color));
    }
}
