/*
 * Looks up a row's child views by id once and keeps them in a per-holder cache, so rebinding a
 * recycled row skips repeated findViewById walks.
 */
package com.cyberix.dfth_threeinone.widget.deleteRecycleView;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the friend lists: finds a row's views by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // An id that is not found stores null, so the lookup runs again on every later call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so a caller asking for the wrong view type gets a
        // ClassCastException where it assigns the result.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        // The view under id must be a TextView.
        TextView view = getView(id);
        view.setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
