/*
 * Shows the passenger order form. The fragment inflates its layout and, once the view exists,
 * looks up its text views and tints the opening characters of the agreement text grey. Of the
 * looked-up views, only the agreement text is written to.
 */
package com.tellanex.dache.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;

public class PassengerMakAnOrderFragment extends Fragment {
    private TextView labelTextView;
    private TextView labelTwoTextView;
    private TextView agreementTextView;
    private TextView priceceilingTextView;
    private TextView unitTextView;
    private TextView priceTextView;
    private TextView remarksTextView;
    private TextView tipsTextView;
    private TextView textTextView;
    private TextView numberofpeopleTextView;
    private TextView latesttimeTextView;
    private TextView earliesttimeTextView;
    private TextView endpositionTextView;
    private TextView startingpositionTextView;

    /**
     * Factory that attaches an empty argument Bundle, so getArguments() is non-null but carries no
     * values.
     */
    public static PassengerMakAnOrderFragment newInstance() {
        PassengerMakAnOrderFragment fragment = new PassengerMakAnOrderFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view= inflater.inflate(R.layout.passenger_mak_an_order_activity, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() runs here rather than in onCreateView because it reads getView(), which returns
        // the view only after onCreateView has returned it.
        init();
    }

    public void init() {
        labelTextView = getView().findViewById(R.id.label_text_view);
        labelTwoTextView = getView().findViewById(R.id.label_two_text_view);

        agreementTextView = getView().findViewById(R.id.agreement_text_view);
        // The agreement string must be at least 8 characters long; otherwise setSpan below throws
        // IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.passenger_mak_an_order_activity_agreement_text_view_text));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#6E6F76"));
        // Characters 0 to 7 get the grey colour, because the end index 8 is exclusive.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge.
        spannableString.setSpan(foregroundColorSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(spannableString);

        priceceilingTextView = getView().findViewById(R.id.priceceiling_text_view);
        unitTextView = getView().findViewById(R.id.unit_text_view);
        priceTextView = getView().findViewById(R.id.price_text_view);
        remarksTextView = getView().findViewById(R.id.remarks_text_view);
        tipsTextView = getView().findViewById(R.id.tips_text_view);
        textTextView = getView().findViewById(R.id.text_text_view);
        numberofpeopleTextView = getView().findViewById(R.id.numberofpeople_text_view);
        latesttimeTextView = getView().findViewById(R.id.latesttime_text_view);
        earliesttimeTextView = getView().findViewById(R.id.earliesttime_text_view);
        endpositionTextView = getView().findViewById(R.id.endposition_text_view);
        startingpositionTextView = getView().findViewById(R.id.startingposition_text_view);
    }
}
