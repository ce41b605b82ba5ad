package com.galvono.core;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row drag events of a list: start, each move, and the drop position at the end.
 */
public interface RecyclerListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int position);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int position);
}
