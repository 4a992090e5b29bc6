package com.pelrivo.library.fragment;

import android.view.View;

import android.support.v7.widget.RecyclerView;

/** Test helper for the tabs' lists. */
public final class ListRows {

    private ListRows() {
    }

    /** Binds row position of the list as the RecyclerView would and returns its view. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
