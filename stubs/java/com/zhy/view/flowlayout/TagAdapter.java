// A small working replacement (own code, written from the app's callers, not recalled from the
// original library) for TagAdapter (com.zhy.view.flowlayout).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/** Supplies the tags of a TagFlowLayout from a list. */
public abstract class TagAdapter<T> {

    private final List<T> data;

    /**
     * Unlike the library, this stub has no notifyDataChanged.
     */
    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts out selected; none do unless overridden. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
