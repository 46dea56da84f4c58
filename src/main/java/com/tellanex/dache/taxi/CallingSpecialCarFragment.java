/*
 * Creates the fragment through newInstance with an empty argument Bundle, and adds nothing of its
 * own beyond BaseFragment.
 */
package com.tellanex.dache.taxi;

import android.os.Bundle;

import com.tellanex.dache.utils.BaseFragment;

public class CallingSpecialCarFragment extends BaseFragment {

    public static CallingSpecialCarFragment newInstance() {
        Bundle bundle = new Bundle();
        CallingSpecialCarFragment fragment = new CallingSpecialCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
