/*
 * Shows a frameless dialog that asks whether to keep calling a car or switch to manual dispatch.
 * newInstance builds it with an empty argument bundle, and onCreate sets its style. onCreateView
 * inflates the layout and binds the views through ButterKnife, and onStart stops outside taps from
 * dismissing it. A click on either option reaches onViewClicked: manual dispatch only closes the
 * dialog, while continue-calling first asks the hosting TaxiActivity to call again and then closes
 * it.
 */
package com.tellanex.dache.taxi;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.TypeFaceUtils;

/**
 * 为提高车辆调度效率，统一调度车辆，您是否需要继续呼叫车辆
 * 是否选择平台调度
 */
public class NoticeDialogFragment extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_manual_scheduling)
    TextView tvManualScheduling;
    Unbinder unbinder;

    public static NoticeDialogFragment newInstance() {

        Bundle args = new Bundle();

        NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run in onCreate, before onCreateDialog builds the dialog, because the style
        // and theme are read when the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is set in onStart because the dialog exists by then. Only outside taps are blocked;
        // the back key can still cancel the dialog.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉dialogFragment的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_notice, container, false);
        // The returned Unbinder is kept for onDestroyView. The font calls below rely on the fields
        // this call fills.
        unbinder = ButterKnife.bind(this, view);
        TypeFaceUtils.setTypeFaceMediumBlack(tvTitle);
        TypeFaceUtils.setTypeFaceMediumBlack(tvManualScheduling);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields and their click listeners. Calling unbind a second
        // time on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_manual_scheduling, R.id.tv_go_on_calling})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_manual_scheduling:
                //手动调度
                dismiss();
                break;
            case R.id.tv_go_on_calling:
                //继续叫车
                ((TaxiActivity) getActivity()).callingCar(0, null);
                dismiss();
                break;
        }
    }
}
