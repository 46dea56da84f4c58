package com.tellanex.dache.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that reports, through {@link DataChangedListener#onSuccess()}, each time it has laid
 * out changed adapter data (so the caller can scroll to a row once the rows exist).
 */
public class IListView extends ListView {

    private DataChangedListener dataChangedListener;

    public IListView(Context context) {
        super(context);
    }

    public IListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    @Override
    protected void handleDataChanged() {
        super.handleDataChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onSuccess();
        }
    }

    public interface DataChangedListener {
        void onSuccess();
    }
}
