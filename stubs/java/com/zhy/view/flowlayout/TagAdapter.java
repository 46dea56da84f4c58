// Small working replacement for com.zhy.view.flowlayout: gives TagFlowLayout one view per item of
// the list it holds; notifyDataChanged rebuilds the tags from the (possibly refilled) list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    private final List<TagFlowLayout> observers = new ArrayList<>();

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        for (TagFlowLayout layout : new ArrayList<>(observers)) {
            layout.onChanged();
        }
    }

    void attach(TagFlowLayout layout) {
        if (!observers.contains(layout)) {
            observers.add(layout);
        }
    }

    void detach(TagFlowLayout layout) {
        observers.remove(layout);
    }
}
