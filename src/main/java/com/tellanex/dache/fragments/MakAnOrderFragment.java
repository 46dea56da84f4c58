/*
 * Inflates an order form layout and, once the view exists, looks up its text views and recolors
 * the first eight characters of the agreement text. newInstance attaches an empty argument Bundle,
 * and onViewCreated calls init, which reads every view through getView().
 */
package com.tellanex.dache.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;

public class MakAnOrderFragment extends Fragment {

    private TextView labelTextView, agreementTextView, numberofpeopleTextView, latesttimeTextView, earliesttimeTextView;
    private TextView endpositionTextView, startingpositionTextView;

    public static MakAnOrderFragment newInstance() {
        // An empty Bundle makes getArguments() return a Bundle instead of null.
        MakAnOrderFragment mMakAnOrderFragment = new MakAnOrderFragment();
        mMakAnOrderFragment.setArguments(new Bundle());
        return mMakAnOrderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mak_an_order_activity, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned the view, which init needs for getView().
        init();
    }

    /**
     * Requires the fragment's view: before onCreateView returns or after the view is destroyed
     * getView() is null and the lookups throw NullPointerException.
     */
    public void init() {
        labelTextView = ((TextView) getView().findViewById(R.id.label_text_view));

        agreementTextView = ((TextView) getView().findViewById(R.id.agreement_text_view));
        String agreementTexString = getContext().getString(R.string.mak_an_order_activity_agreement_text_view_text);
        SpannableString spannableString = new SpannableString(agreementTexString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#6E6F76"));
        // Colors characters 0 to 7 (end 8 is exclusive), so the string resource must hold at least
        // 8 characters or setSpan throws; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
        // uncolored.
        spannableString.setSpan(colorSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);

        numberofpeopleTextView = ((TextView) getView().findViewById(R.id.numberofpeople_text_view));
        latesttimeTextView = ((TextView) getView().findViewById(R.id.latesttime_text_view));
        earliesttimeTextView = ((TextView) getView().findViewById(R.id.earliesttime_text_view));

        endpositionTextView = ((TextView) getView().findViewById(R.id.endposition_text_view));
        startingpositionTextView = ((TextView) getView().findViewById(R.id.startingposition_text_view));
    }
}
