/*
 * Row contract: build the view, set it up once, then bind data for each position.
 */
package com.pellefen.common.base.rv;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {

    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);
}
