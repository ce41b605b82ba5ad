/*
 * Lets the rows of a RecyclerAdapter be dragged up and down through an ItemTouchHelper. Each move
 * reorders the adapter's list and the shown rows together, and the listener hears of the drag's
 * start, each move and its end. Swiping is off. setDragEnabled must run once the adapter has its
 * RecyclerView, and bind must run for each row.
 */
package com.galvono.core;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Reordering of a RecyclerAdapter's rows by drag, once enabled: from the row's drag handle view,
 * or with dragOnLongPress set by a long press on the row.
 */
public class DraggableModule extends ItemTouchHelper.Callback {
    public final RecyclerAdapter<?> adapter;
    /**
     * Built with this object as its callback; setDragEnabled attaches it or detaches it.
     */
    public final ItemTouchHelper touchHelper = new ItemTouchHelper(this);
    /**
     * 0 means no handle, so only a long press, when allowed, can start a drag.
     */
    public int dragHandleId;
    public boolean dragEnabled;
    public boolean dragOnLongPress;
    public RecyclerListener dragListener;

    public DraggableModule(RecyclerAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setDragHandleId(int dragHandleId) {
        this.dragHandleId = dragHandleId;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
        // Attaching null detaches the helper, so touches are no longer handled;
        // adapter.recyclerView must already be set for enabling to take effect.
        touchHelper.attachToRecyclerView(dragEnabled ? adapter.recyclerView : null);
    }

    public void setDragOnLongPress(boolean dragOnLongPress) {
        this.dragOnLongPress = dragOnLongPress;
    }

    public void setOnItemDragListener(RecyclerListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * A touch on the row's drag handle view starts the drag.
     */
    public void bind(ItemViewHolder holder) {
        View handle = dragHandleId == 0 ? null : holder.getView(dragHandleId);
        // dragEnabled is read when the row is bound, so rows bound before enabling get no handle
        // listener until they are bound again.
        if (dragEnabled && handle != null) {
            handle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                // Returning false leaves the touch to the handle's other listeners and to click
                // handling.
                return false;
            });
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only up and down; the swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return dragEnabled && dragOnLongPress;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        List<?> data = adapter.getData();
        // For [A,B,C,D] with from 0 and to 2, the list becomes [B,C,A,D], so A sits at the
        // position notifyItemMoved reports next.
        moveItem(data, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        if (dragListener != null) {
            dragListener.onItemDragMoving(from, fromPosition, to, toPosition);
        }
        // true tells the helper the move took place, so the drag goes on from the new position.
        return true;
    }

    public static <T> void moveItem(List<T> data, int from, int to) {
        // Remove, then insert at the target index: removing first shifts the later items down, so
        // the item ends up exactly at index to in either direction.
        data.add(to, data.remove(from));
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && dragListener != null) {
            // Only a drag starting calls the listener; the position is the row's position as the
            // drag begins.
            dragListener.onItemDragStart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragListener != null) {
            // Runs once the row is dropped or the drag is cancelled; the position is where the row
            // ended.
            dragListener.onItemDragEnd(viewHolder, viewHolder.getAdapterPosition());
        }
    }
}
