/*
 * Builds a four-tab pager of wallet record lists and routes a granted storage permission back to
 * the red-packet tab. initData creates the four pages in the order of TITLES, hands them to the
 * pager adapter and names the tabs, keeping the red-packet page in a field. When the storage
 * request from BaseActivity is granted, onRequestPermissionsResult finds the attached red-packet
 * page and calls its toShare().
 */
package com.tellanex.dache.activitys;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tellanex.dache.R;
import com.tellanex.dache.adapters.HitchViewPagerAdapter;
import com.tellanex.dache.fragments.WalletInvitationFragment;
import com.tellanex.dache.fragments.WalletRechangeFragment;
import com.tellanex.dache.fragments.WalletRedFragment;
import com.tellanex.dache.fragments.WalletWalkStampsFragment;
import com.tellanex.dache.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细: one tab per account (balance, red packets, gold, walk stamps), each a paged list of
 * that account's records. Sharing a frozen red packet needs the storage permission; when it is
 * granted after the request, the share of the tapped row is carried out.
 */
public class WalletDetailsActivity extends BaseActivity {
    /**
     * Entry i names page i, so this order must match the order in which initData adds the pages.
     */
    private static final String[] TITLES = {"余额", "红包", "金币", "散步戳"};

    private WalletRedFragment walletRedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        setTitleBarHeight();
        setStatusBarTextColor(true);
        initData();
    }

    @Override
    protected void initData() {
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout_title);
        ViewPager viewPager = findViewById(R.id.vp_wallet_details);

        walletRedFragment = new WalletRedFragment();
        List<Fragment> pages = new ArrayList<>();
        pages.add(new WalletRechangeFragment());
        pages.add(walletRedFragment);
        pages.add(new WalletInvitationFragment());
        pages.add(new WalletWalkStampsFragment());
        // A limit of three keeps all four pages alive off screen, so switching tabs does not
        // rebuild them or reload their lists.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new HitchViewPagerAdapter(getSupportFragmentManager(), pages));
        tabLayout.setupWithViewPager(viewPager);
        // The texts are set after setupWithViewPager because that call recreates the tabs from the
        // adapter, which would replace any earlier texts.
        for (int i = 0; i < TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(TITLES[i]);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isWriteExternalStoragePermission asked for it while a share was tapped: share now.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Only a granted storage request leads here; a denial or another request code does
            // nothing. A WalletRedFragment attached to the fragment manager is preferred over the
            // one built in initData, and if none is attached the field is used unchanged.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof WalletRedFragment && fragment.isAdded()) {
                    walletRedFragment = (WalletRedFragment) fragment;
                }
            }
            walletRedFragment.toShare();
        }
    }
}
