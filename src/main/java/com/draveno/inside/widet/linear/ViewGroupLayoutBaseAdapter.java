/*
 * Base adapter that inflates one view per data item for a LinearLayoutForListView, with subclasses
 * choosing each item's layout and filling it through a BaseReclyViewHolder. attach must run before
 * getView, since the inflater comes from the attached layout's context.
 */
package com.draveno.inside.widet.linear;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.draveno.common.adapter.base.BaseReclyViewHolder;

import java.util.List;

public abstract class ViewGroupLayoutBaseAdapter<T> {

    private List<? extends T> mData;
    private Context context;
    private LinearLayoutForListView mViewGroup;
    private OnItemClickListener<T> onItemClickListener;

    public ViewGroupLayoutBaseAdapter(List<T> data) {
        mData = data;
    }

    public void attach(LinearLayoutForListView viewGroup) {
        mViewGroup = viewGroup;
        context = mViewGroup.getContext();
    }

    public LayoutInflater getLayoutInflater() {
        return context != null ? LayoutInflater.from(context) : null;
    }

    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    public T getItem(int i) {
        return mData != null ? mData.get(i) : null;
    }

    public View getView(final int position) {
        T item = getItem(position);
        // Inflating against the parent without attaching yields LinearLayout params, leaving
        // addView to the layout.
        View view = getLayoutInflater().inflate(getLayoutId(item), mViewGroup, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener and item are read at click time, so a listener set after binding still
                // works.
                if (null != onItemClickListener)
                    onItemClickListener.onItemClicked(v, getItem(position), position);
            }
        });
        BaseReclyViewHolder vh = new BaseReclyViewHolder(view);
        convert(vh, item);
        return view;
    }


    protected abstract int getLayoutId(T item);

    public abstract void convert(BaseReclyViewHolder holder, T item);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<T> data) {
        this.mData = data;
        // Requires a prior attach; the identity check skips rebinding a layout now using another
        // adapter.
        if (this.mViewGroup.getAdapter() == this)
            this.mViewGroup.bindView();
    }

    public interface OnItemClickListener<T> {
        void onItemClicked(View view, T item, int position);
    }
}
