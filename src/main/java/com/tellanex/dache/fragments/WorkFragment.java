/*
 * A support-library Fragment with no layout or behaviour of its own.
 */
package com.tellanex.dache.fragments;

import android.support.v4.app.Fragment;

public class WorkFragment extends Fragment {
}
