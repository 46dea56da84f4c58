/*
 * Empty support-library Fragment that adds no view, state or behaviour.
 */
package com.tellanex.dache.fragments;

import android.support.v4.app.Fragment;

public class RevenueFragment extends Fragment {
}
