package com.galvono.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a row dragged in a RecyclerAdapter: onItemClear when the row is lifted from its place,
 * onItemMoved each time it passes another row, onItemSelected when it is dropped at its new place.
 */
public interface RecyclerListener {
    void onItemSelected(RecyclerView.ViewHolder itemHolder, int position);

    void onItemClear(RecyclerView.ViewHolder itemHolder, int position);

    void onItemMoved(RecyclerView.ViewHolder fromHolder, int from, RecyclerView.ViewHolder toHolder, int to);
}
