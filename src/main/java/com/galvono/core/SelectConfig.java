package com.galvono.core;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Reordering of a RecyclerAdapter's rows by drag, once selectable: from the selectId view of a
 * row, or with multiple set by a long press on the row.
 */
public class SelectConfig extends ItemTouchHelper.Callback {
    public final RecyclerAdapter<?> adapter;
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(this);
    public int selectId;
    public boolean selectable;
    public boolean multiple;
    public RecyclerListener recyclerListener;

    public SelectConfig(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        touchHelper.attachToRecyclerView(selectable ? adapter.recyclerView : null);
    }

    public void setMultiple(boolean multiple) {
        this.multiple = multiple;
    }

    public void setRecyclerListener(RecyclerListener recyclerListener) {
        this.recyclerListener = recyclerListener;
    }

    /**
     * A touch on the row's selectId view starts the drag.
     */
    public void bind(ItemViewHolder holder) {
        View handle = selectId == 0 ? null : holder.getView(selectId);
        if (selectable && handle != null) {
            handle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            });
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(selectable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return selectable && multiple;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        List<?> data = adapter.getData();
        moveItem(data, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        if (recyclerListener != null) {
            recyclerListener.onItemMoved(from, fromPosition, to, toPosition);
        }
        return true;
    }

    public static <T> void moveItem(List<T> data, int from, int to) {
        data.add(to, data.remove(from));
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && recyclerListener != null) {
            recyclerListener.onItemClear(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (recyclerListener != null) {
            recyclerListener.onItemSelected(viewHolder, viewHolder.getAdapterPosition());
        }
    }
}
