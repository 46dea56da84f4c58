/*
 * Builds a QMUI dialog for the privacy notice. The laid-out text's own link spans are swapped for
 * spans whose clicks open WebActivity with a fixed agreement or privacy URL, chosen by a keyword
 * in the link. One button finishes the host activity and the other only dismisses the dialog.
 */
package com.tellanex.dache.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellanex.dache.R;
import com.tellanex.dache.utils.LinkMovementMethodExt;
import com.tellanex.dache.webmodule.WebActivity;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class PrivacyDialogFragment extends QMUIDialog.CustomDialogBuilder {

    /**
     * The page opened is chosen by a keyword in the clicked link, not by the link's own URL.
     */
    public static String AGREEMENT_URL = "https://docs.example/help%2Ffuwuxieyi.html";
    public static String PRIVACY_URL = "https://docs.example/help%2Fyinsixieyi.html";

    Activity activity;
    private int mLayoutId;
    private View view;

    /**
     * The activity is kept so that it can be finished and can start WebActivity.
     */
    public PrivacyDialogFragment(Activity context) {
        super(context);
        this.activity = context;
    }

    /**
     * The layout id has to be stored before create(), because onCreateContent inflates mLayoutId.
     * Touching outside the dialog does not close it.
     */
    public static PrivacyDialogFragment create(Activity context) {
        PrivacyDialogFragment privacyDialogFragment = new PrivacyDialogFragment(context);
        privacyDialogFragment.setLayout(R.layout.fragment_dialog_privacy);
        privacyDialogFragment.setCanceledOnTouchOutside(false);
        privacyDialogFragment.create();
        return privacyDialogFragment;
    }

    @Override
    public QMUIDialog.CustomDialogBuilder setLayout(@LayoutRes int layoutResId) {
        mLayoutId = layoutResId;
        return this;
    }

    @Override
    protected void onCreateContent(QMUIDialog dialog, ViewGroup parent, Context context) {
        // Inflated without attaching, then added to parent at the end, once the listeners are set.
        view = LayoutInflater.from(context).inflate(mLayoutId, parent, false);

        TextView contentTv = (TextView) view.findViewById(R.id.content_tv);
        contentTv.setLinksClickable(true);
        CharSequence text = contentTv.getText();
        int end = text.length();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // 将原有链接替换为可点击跳转到内置网页的链接
        URLSpan[] urls = stringBuilder.getSpans(0, end, URLSpan.class);
        for (URLSpan span : urls) {
            int start = stringBuilder.getSpanStart(span);
            end = stringBuilder.getSpanEnd(span);
            stringBuilder.removeSpan(span);
            span = new URLClickableSpan(span.getURL());
            stringBuilder.setSpan(span, start, end,
                    0);
        }
        // The movement method is needed for the spans to receive taps. setText then applies the
        // builder, because the TextView still shows the original text with the old spans.
        contentTv.setMovementMethod(LinkMovementMethodExt.getInstance());
        //切记一定要set一次！！！
        contentTv.setText(stringBuilder);

        // This button finishes the host activity, not just the dialog.
        setActionListener(R.id.tv_go_on_calling, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        setActionListener(R.id.tv_manual_scheduling, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is the dialog built by the QMUI builder. Dismissing it leaves the
                // activity open.
                mDialog.dismiss();

            }
        });

        parent.addView(view);
    }

    private void setActionListener(int id, View.OnClickListener listener) {
        // Looks up the id in the inflated view, so this may only be called after inflation in
        // onCreateContent.
        View actionView = view.findViewById(id);

        actionView.setEnabled(true);
        actionView.setClickable(true);
        actionView.setOnClickListener(listener);
    }

    public void onWebUrlLinkClick(String url) {
        // The agreement keyword is checked first, so a URL containing both words opens the
        // agreement page. A URL with neither word does nothing.
        if (url.contains("agreement")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("urlPara", AGREEMENT_URL);
            activity.startActivity(intent);
        } else if (url.contains("privacy")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("urlPara", PRIVACY_URL);
            activity.startActivity(intent);
        }
    }

    class PrivacyLinkMovementMethod extends LinkMovementMethod {

        @Override
        protected boolean down(TextView widget, Spannable buffer) {
            return super.down(widget, buffer);
        }
    }

    /**
     * An inner class, so onClick can reach the outer onWebUrlLinkClick instead of the default
     * URLSpan handling.
     */
    class URLClickableSpan extends URLSpan {

        public URLClickableSpan(String url) {
            super(url);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in a fixed, fully opaque ARGB color with an underline, in place of
            // the theme's link color.
            int color = 0xfffd8700;
            ds.setColor(color);
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            onWebUrlLinkClick(this.getURL());
        }
    }

}
