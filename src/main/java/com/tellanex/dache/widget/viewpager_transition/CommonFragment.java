package com.tellanex.dache.widget.viewpager_transition;

import android.support.v4.app.Fragment;

/**
 * Page fragment type of the car-type pager (taxi/view/CarSwitchView keeps a list of them).
 */
public class CommonFragment extends Fragment {
}
