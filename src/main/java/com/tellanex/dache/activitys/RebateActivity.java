/*
 * Shows a recharge page of six rebate cards and lets the user pick one, highlighting the tapped
 * card and restoring the look of the one picked before. onCreate inflates the layout, binds the
 * views, sets the title and the price typeface, then registers one shared click listener. That
 * listener routes by view id: the left title hands this activity to the application object's
 * removeActivity, and each card passes its position 1 to 6 to chooseRebateType. The field
 * choose_index is the only state shared between taps, and it tells chooseRebateType which card to
 * restyle back to the unselected look.
 */
package com.tellanex.dache.activitys;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellanex.dache.MyApplication;
import com.tellanex.dache.R;
import com.tellanex.dache.utils.BaseActivity;
import com.tellanex.dache.utils.TypeFaceUtils;

//超级返利充值页面
public class RebateActivity extends BaseActivity {

    /**
     * Title bar views. The left one is wired to the click listener, and the center and right ones
     * get their text in initView.
     */
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.title_right)
    TextView titleRight;

    /**
     * Each card, one to six, repeats the same group of views: container, price, give label, two
     * divider lines, coupon, validity and details. chooseRebateType restyles every member of a
     * group, so a view added to a card has to be handled in both of its switches.
     */
    @BindView(R.id.rl_rebate_one)
    RelativeLayout rlRebateOne;
    @BindView(R.id.tv_rebate_price_one)
    TextView tvRebatePriceOne;
    @BindView(R.id.tv_rebate_give_one)
    TextView tvRebateGiveOne;
    @BindView(R.id.view_left_line_one)
    View viewLeftLineOne;
    @BindView(R.id.view_right_line_one)
    View viewRightLineOne;
    @BindView(R.id.tv_rabate_coupon_one)
    TextView tvRabateCouponOne;
    @BindView(R.id.tv_rabate_validity_one)
    TextView tvRabateValidityOne;
    @BindView(R.id.tv_rebate_details_one)
    TextView tvRebateDetailsOne;
    @BindView(R.id.rl_rebate_two)
    RelativeLayout rlRebateTwo;
    @BindView(R.id.tv_rebate_price_two)
    TextView tvRebatePriceTwo;
    @BindView(R.id.tv_rebate_give_two)
    TextView tvRebateGiveTwo;
    @BindView(R.id.view_left_line_two)
    View viewLeftLineTwo;
    @BindView(R.id.view_right_line_two)
    View viewRightLineTwo;
    @BindView(R.id.tv_rabate_coupon_two)
    TextView tvRabateCouponTwo;
    @BindView(R.id.tv_rabate_validity_two)
    TextView tvRabateValidityTwo;
    @BindView(R.id.tv_rebate_details_two)
    TextView tvRebateDetailsTwo;
    @BindView(R.id.rl_rebate_three)
    RelativeLayout rlRebateThree;
    @BindView(R.id.tv_rebate_price_three)
    TextView tvRebatePriceThree;
    @BindView(R.id.tv_rebate_give_three)
    TextView tvRebateGiveThree;
    @BindView(R.id.view_left_line_three)
    View viewLeftLineThree;
    @BindView(R.id.view_right_line_three)
    View viewRightLineThree;
    @BindView(R.id.tv_rabate_coupon_three)
    TextView tvRabateCouponThree;
    @BindView(R.id.tv_rabate_validity_three)
    TextView tvRabateValidityThree;
    @BindView(R.id.tv_rebate_details_three)
    TextView tvRebateDetailsThree;
    @BindView(R.id.rl_rebate_four)
    RelativeLayout rlRebateFour;
    @BindView(R.id.tv_rebate_price_four)
    TextView tvRebatePriceFour;
    @BindView(R.id.tv_rebate_give_four)
    TextView tvRebateGiveFour;
    @BindView(R.id.view_left_line_four)
    View viewLeftLineFour;
    @BindView(R.id.view_right_line_four)
    View viewRightLineFour;
    @BindView(R.id.tv_rabate_coupon_four)
    TextView tvRabateCouponFour;
    @BindView(R.id.tv_rabate_validity_four)
    TextView tvRabateValidityFour;
    @BindView(R.id.tv_rebate_details_four)
    TextView tvRebateDetailsFour;
    @BindView(R.id.rl_rebate_five)
    RelativeLayout rlRebateFive;
    @BindView(R.id.tv_rebate_price_five)
    TextView tvRebatePriceFive;
    @BindView(R.id.tv_rebate_give_five)
    TextView tvRebateGiveFive;
    @BindView(R.id.view_left_line_five)
    View viewLeftLineFive;
    @BindView(R.id.view_right_line_five)
    View viewRightLineFive;
    @BindView(R.id.tv_rabate_coupon_five)
    TextView tvRabateCouponFive;
    @BindView(R.id.tv_rabate_validity_five)
    TextView tvRabateValidityFive;
    @BindView(R.id.tv_rebate_details_five)
    TextView tvRebateDetailsFive;
    @BindView(R.id.rl_rebate_six)
    RelativeLayout rlRebateSix;
    @BindView(R.id.rl_give_one)
    RelativeLayout rlGiveOne;
    @BindView(R.id.rl_give_two)
    RelativeLayout rlGiveTwo;
    @BindView(R.id.rl_give_three)
    RelativeLayout rlGiveThree;
    @BindView(R.id.rl_give_four)
    RelativeLayout rlGiveFour;
    @BindView(R.id.rl_give_five)
    RelativeLayout rlGiveFive;
    @BindView(R.id.rl_give_six)
    RelativeLayout rlGiveSix;
    @BindView(R.id.tv_rebate_price_six)
    TextView tvRebatePriceSix;
    @BindView(R.id.tv_rebate_give_six)
    TextView tvRebateGiveSix;
    @BindView(R.id.view_left_line_six)
    View viewLeftLineSix;
    @BindView(R.id.view_right_line_six)
    View viewRightLineSix;
    @BindView(R.id.tv_rabate_coupon_six)
    TextView tvRabateCouponSix;
    @BindView(R.id.tv_rabate_validity_six)
    TextView tvRabateValiditySix;
    @BindView(R.id.tv_rebate_details_six)
    TextView tvRebateDetailsSix;

    @BindView(R.id.checkbox_rule)
    CheckBox checkboxRule;
    @BindView(R.id.tv_confirm_pay)
    TextView tvConfirmPay;

    /**
     * A 1-based card number for the card now styled as selected. Only chooseRebateType writes it.
     * Because it starts at 1, the first tap on another card resets card one's styling.
     */
    private int choose_index = 1;//选中的充值类型
    /**
     * One listener serves the left title and all six cards. Ids without a case, if ever
     * registered, fall to default and do nothing.
     */
    private View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.title_left:
                    // Leaving the page is done through the application singleton, passing this
                    // activity instance.
                    MyApplication.getInstance().removeActivity(RebateActivity.this);
                    break;
                case R.id.rl_rebate_one:
                    // Case values match the case labels in chooseRebateType, so the card order in
                    // the layout and the numbers 1 to 6 must stay in step.
                    chooseRebateType(1);
                    break;
                case R.id.rl_rebate_two:
                    chooseRebateType(2);
                    break;
                case R.id.rl_rebate_three:
                    chooseRebateType(3);
                    break;
                case R.id.rl_rebate_four:
                    chooseRebateType(4);
                    break;
                case R.id.rl_rebate_five:
                    chooseRebateType(5);
                    break;
                case R.id.rl_rebate_six:
                    chooseRebateType(6);
                    break;
                default:
                    break;
            }
        }
    };

    //选择充值类型
    private void chooseRebateType(int index_choose) {
        //未选中状态颜色
        int unchoose_hint = this.getResources().getColor(R.color.hint_to_choose);
        // Unselected coupon and validity text use this color. The unselected price color is looked
        // up separately below, so price and give labels differ when unselected.
        int unchoose_value = this.getResources().getColor(R.color.secondary_color);
        // One drawable object is set on both divider views of a card. Colors and drawables are
        // fetched again on every call rather than cached.
        Drawable unchoose_line = this.getResources().getDrawable(R.drawable.shape_dotted_line_hint);
        //选中状态颜色
        int choose_hint = this.getResources().getColor(R.color.aide_color);
        // When selected, price and give labels share choose_hint, and coupon and validity share
        // this color.
        int choose_value = this.getResources().getColor(R.color.aide_second_color);
        Drawable choose_line = this.getResources().getDrawable(R.drawable.shape_dotted_line_aide);

        // Restyle first, using the old choose_index, before the new card is styled and before the
        // field is overwritten. Otherwise the previous card would keep its highlight. For example,
        // with choose_index 1 and a tap on card 3, case 1 gives card one the hint border,
        // second_level price color, hint dotted lines and hidden details. Then case 3 below
        // highlights card three, and choose_index becomes 3.
        switch (choose_index) {
            //当前选项置为未选中状态
            case 1:
                rlRebateOne.setBackground(getResources().getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceOne.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveOne.setTextColor(unchoose_hint);
                viewLeftLineOne.setBackground(unchoose_line);
                viewRightLineOne.setBackground(unchoose_line);
                tvRabateCouponOne.setTextColor(unchoose_value);
                tvRabateValidityOne.setTextColor(unchoose_value);
                // GONE removes the details view from layout, so the card takes no space for it
                // while unselected.
                tvRebateDetailsOne.setVisibility(View.GONE);
                break;
            case 2:
                rlRebateTwo.setBackground(getResources().getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceTwo.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveTwo.setTextColor(unchoose_hint);
                viewLeftLineTwo.setBackground(unchoose_line);
                viewRightLineTwo.setBackground(unchoose_line);
                tvRabateCouponTwo.setTextColor(unchoose_value);
                tvRabateValidityTwo.setTextColor(unchoose_value);
                tvRebateDetailsTwo.setVisibility(View.GONE);
                break;
            case 3:
                rlRebateThree.setBackground(getResources().getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceThree.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveThree.setTextColor(unchoose_hint);
                viewLeftLineThree.setBackground(unchoose_line);
                viewRightLineThree.setBackground(unchoose_line);
                tvRabateCouponThree.setTextColor(unchoose_value);
                tvRabateValidityThree.setTextColor(unchoose_value);
                tvRebateDetailsThree.setVisibility(View.GONE);
                break;
            case 4:
                rlRebateFour.setBackground(getResources().getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceFour.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveFour.setTextColor(unchoose_hint);
                viewLeftLineFour.setBackground(unchoose_line);
                viewRightLineFour.setBackground(unchoose_line);
                tvRabateCouponFour.setTextColor(unchoose_value);
                tvRabateValidityFour.setTextColor(unchoose_value);
                tvRebateDetailsFour.setVisibility(View.GONE);
                break;
            case 5:
                rlRebateFive.setBackground(getResources().getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceFive.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveFive.setTextColor(unchoose_hint);
                viewLeftLineFive.setBackground(unchoose_line);
                viewRightLineFive.setBackground(unchoose_line);
                tvRabateCouponFive.setTextColor(unchoose_value);
                tvRabateValidityFive.setTextColor(unchoose_value);
                tvRebateDetailsFive.setVisibility(View.GONE);
                break;
            case 6:
                rlRebateSix.setBackground(getResources().getDrawable(R.drawable.shape_hintchoose_3dp_width_1dp));
                tvRebatePriceSix.setTextColor(getResources().getColor(R.color.second_level_color));
                tvRebateGiveSix.setTextColor(unchoose_hint);
                viewLeftLineSix.setBackground(unchoose_line);
                viewRightLineSix.setBackground(unchoose_line);
                tvRabateCouponSix.setTextColor(unchoose_value);
                tvRabateValiditySix.setTextColor(unchoose_value);
                tvRebateDetailsSix.setVisibility(View.GONE);
                break;
        }

        // Applies the selected look to the tapped card. Tapping the card already selected runs the
        // reset and then this step on the same card, so it ends selected.
        switch (index_choose) {
            //选中当前项
            case 1:
                rlRebateOne.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceOne.setTextColor(choose_hint);
                tvRebateGiveOne.setTextColor(choose_hint);
                viewLeftLineOne.setBackground(choose_line);
                viewRightLineOne.setBackground(choose_line);
                tvRabateCouponOne.setTextColor(choose_value);
                tvRabateValidityOne.setTextColor(choose_value);
                // Of all six cards, only the selected one shows its details view after the call.
                tvRebateDetailsOne.setVisibility(View.VISIBLE);
                break;
            case 2:
                rlRebateTwo.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceTwo.setTextColor(choose_hint);
                tvRebateGiveTwo.setTextColor(choose_hint);
                viewLeftLineTwo.setBackground(choose_line);
                viewRightLineTwo.setBackground(choose_line);
                tvRabateCouponTwo.setTextColor(choose_value);
                tvRabateValidityTwo.setTextColor(choose_value);
                tvRebateDetailsTwo.setVisibility(View.VISIBLE);
                break;
            case 3:
                rlRebateThree.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceThree.setTextColor(choose_hint);
                tvRebateGiveThree.setTextColor(choose_hint);
                viewLeftLineThree.setBackground(choose_line);
                viewRightLineThree.setBackground(choose_line);
                tvRabateCouponThree.setTextColor(choose_value);
                tvRabateValidityThree.setTextColor(choose_value);
                tvRebateDetailsThree.setVisibility(View.VISIBLE);
                break;
            case 4:
                rlRebateFour.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceFour.setTextColor(choose_hint);
                tvRebateGiveFour.setTextColor(choose_hint);
                viewLeftLineFour.setBackground(choose_line);
                viewRightLineFour.setBackground(choose_line);
                tvRabateCouponFour.setTextColor(choose_value);
                tvRabateValidityFour.setTextColor(choose_value);
                tvRebateDetailsFour.setVisibility(View.VISIBLE);
                break;
            case 5:
                rlRebateFive.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceFive.setTextColor(choose_hint);
                tvRebateGiveFive.setTextColor(choose_hint);
                viewLeftLineFive.setBackground(choose_line);
                viewRightLineFive.setBackground(choose_line);
                tvRabateCouponFive.setTextColor(choose_value);
                tvRabateValidityFive.setTextColor(choose_value);
                tvRebateDetailsFive.setVisibility(View.VISIBLE);
                break;
            case 6:
                rlRebateSix.setBackground(getResources().getDrawable(R.drawable.shape_aide_3dp_width_1dp));
                tvRebatePriceSix.setTextColor(choose_hint);
                tvRebateGiveSix.setTextColor(choose_hint);
                viewLeftLineSix.setBackground(choose_line);
                viewRightLineSix.setBackground(choose_line);
                tvRabateCouponSix.setTextColor(choose_value);
                tvRabateValiditySix.setTextColor(choose_value);
                tvRebateDetailsSix.setVisibility(View.VISIBLE);
                break;
        }
        // Recorded only after both switches, so the next call resets this card. A value outside 1
        // to 6 matches no case in either switch but is still stored, and the next call then resets
        // nothing.
        choose_index = index_choose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. setContentView must inflate the layout before ButterKnife.bind looks
        // up the ids. initView and initClick use the bound fields, so they must run after bind.
        super.onCreate(savedInstanceState);
        setStatusBarTextColor(false);
        setContentView(R.layout.activity_rebate);
        ButterKnife.bind(this);
        initView();
        initClick();
    }

    private void initView() {
        // Sets the center title and shows the right title text. initClick registers no listener on
        // the right title.
        titleCenter.setText("超级返利");
        titleRight.setText("常见问题");
        titleRight.setVisibility(View.VISIBLE);

        // Every price label gets the same typeface through the TypeFaceUtils singleton. No card
        // text is set in this class.
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRebatePriceOne);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRebatePriceTwo);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRebatePriceThree);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRebatePriceFour);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRebatePriceFive);
        TypeFaceUtils.getInstance().setTypeFaceMediumBlackStyle(tvRebatePriceSix);
    }

    private void initClick() {
        // Only the left title and the six card containers get the shared listener. Other bound
        // views have no click handling in this class.
        titleLeft.setOnClickListener(onclick);

        rlRebateOne.setOnClickListener(onclick);
        rlRebateTwo.setOnClickListener(onclick);
        rlRebateThree.setOnClickListener(onclick);
        rlRebateFour.setOnClickListener(onclick);
        rlRebateFive.setOnClickListener(onclick);
        rlRebateSix.setOnClickListener(onclick);
    }

    /**
     * Empty override of the BaseActivity hook, so this activity loads no package data of its own.
     */
    @Override
    protected void initData() {

    }
}
