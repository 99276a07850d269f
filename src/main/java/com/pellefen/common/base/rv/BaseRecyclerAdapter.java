/*
 * Adapter positions run headers first, then data rows, then footers. Header and footer rows share
 * two sentinel view types and live in plain FrameLayout boxes that are refilled from ItemView
 * callbacks. Data rows use view type 0 and get an IViewHolder from the subclass, wrapped in the
 * private Holder. Every list change calls notifyDataSetChanged(), so no row-level animations run.
 */
package com.pellefen.common.base.rv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over IViewHolder items, with optional header and footer views around the data rows.
 * Positions handed to holders and listeners are data positions.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both sentinels sit at the bottom of the int range, away from the 0 used for data rows.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected final List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mClickListener;
    protected OnItemLongClickListener<T> mLongClickListener;
    private final List<ItemView> mHeaders = new ArrayList<>();
    private final List<ItemView> mFooters = new ArrayList<>();

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER is below TYPE_FOOTER, so this one test catches both; such holders carry no
        // IViewHolder.
        if (viewType <= TYPE_FOOTER) {
            return new Holder(new android.widget.FrameLayout(parent.getContext()), null);
        }
        IViewHolder<T> viewHolder = createViewHolder(viewType);
        View view = viewHolder.createItemView(parent);
        viewHolder.initView();
        return new Holder(view, viewHolder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        int headers = mHeaders.size();
        if (position < headers || position >= headers + mList.size()) {
            // Example: with 2 headers, 3 data rows and 1 footer there are 6 positions, and
            // position 5 maps to footer index 5 - 2 - 3 = 0.
            ItemView item = position < headers ? mHeaders.get(position) : mFooters.get(position - headers - mList.size());
            android.widget.FrameLayout box = (android.widget.FrameLayout) h.itemView;
            // The box's tag records which ItemView filled it. A recycled box that held another
            // header or footer is emptied and rebuilt, while a box that held the same one is only
            // rebound.
            View child = box.getTag() == item ? box.getChildAt(0) : null;
            if (child == null) {
                box.removeAllViews();
                child = item.onCreateView(box);
                box.addView(child);
                box.setTag(item);
            }
            item.onBindView(child);
            return;
        }
        // The data position excludes headers: with 2 headers, adapter position 3 binds mList item
        // 1.
        int pos = position - headers;
        T data = mList.get(pos);
        h.viewHolder.onBind(data, pos);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaders.size();
        if (position < headers) {
            return TYPE_HEADER;
        }
        if (position >= headers + mList.size()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mList.size() + mFooters.size();
    }

    public void addHeaderView(ItemView view) {
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFooterView(ItemView view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mClickListener = listener;
    }

    /**
     * Replaces the data rows; a null list leaves them empty.
     */
    public void addItems(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItemsNoClear(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike clear(), this also drops every header and footer.
     */
    public void removeAll() {
        mList.clear();
        mHeaders.clear();
        mFooters.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it need a notify call to
     * show.
     */
    public List<T> getItems() {
        return mList;
    }

    public T getItem(int pos) {
        return mList.get(pos);
    }

    public int getItemSize() {
        return mList.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        final IViewHolder<T> viewHolder;

        Holder(View itemView, IViewHolder<T> viewHolder) {
            super(itemView);
            this.viewHolder = viewHolder;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int action, int pos);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(T item, int action, int pos);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }
}
