/*
 * IViewHolder base whose views come from a layout resource and are bound into the holder's own
 * fields.
 */
package com.pellefen.common.base.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates getItemLayoutId() and binds the holder's own fields (ButterKnife) on the item view.
 */
public abstract class ViewHolderImpl<T> implements IViewHolder<T> {

    private View mItemView;

    protected abstract int getItemLayoutId();

    @Override
    public View createItemView(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        mItemView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        ButterKnife.bind(this, mItemView);
        return mItemView;
    }

    protected Context getContext() {
        // Valid only after createItemView, which sets mItemView.
        return mItemView.getContext();
    }

    protected View getItemView() {
        return mItemView;
    }
}
