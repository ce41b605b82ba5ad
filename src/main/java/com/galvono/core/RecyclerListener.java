package com.galvono.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears a row dragged in a RecyclerAdapter: onItemDragStart when the row is lifted from its place,
 * onItemDragMoving each time it passes another row, onItemDragEnd when it is dropped at its new place.
 */
public interface RecyclerListener {
    void onItemDragEnd(RecyclerView.ViewHolder itemHolder, int position);

    void onItemDragStart(RecyclerView.ViewHolder itemHolder, int position);

    void onItemDragMoving(RecyclerView.ViewHolder fromHolder, int from, RecyclerView.ViewHolder toHolder, int to);
}
