/*
 * RecyclerView adapter over a mutable list. Subclasses implement convert to fill each row, and the
 * adapter wires click, long-click and child-click listeners when a row's holder is created. When
 * the list is empty and an empty layout is set, the adapter reports one item of type EMPTY_VIEW,
 * which inflates emptyLayoutRes and gets no listeners or binding. Listeners read the holder's
 * adapter position at click time, so rows moved or removed after binding still report their
 * current position.
 */
package com.galvono.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items in rows of one layout, with click listeners for the row, its long press and
 * its child views, an empty layout for an empty list, and drag reordering (getDraggableModule).
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    /**
     * Negative, so it cannot clash with the type 0 used for ordinary rows.
     */
    public static final int EMPTY_VIEW = -1;

    public final int layoutRes;
    public List<T> data;
    public int emptyLayoutRes;
    /**
     * Listeners are attached only while holders are created, so ids added later reach only holders
     * created afterwards.
     */
    public final List<Integer> childClickIds = new ArrayList<>();
    public final DraggableModule draggableModule = new DraggableModule(this);
    public RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;
    public OnItemClickListener onItemLongClickListener;
    public OnItemClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapter adapter, View view, int position);
    }

    public RecyclerAdapter(int layoutRes, List<T> data) {
        this.layoutRes = layoutRes;
        // A null list becomes an empty one, so data is never null here. A given list is kept
        // rather than copied, so the caller's later changes to it appear after the next notify.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /**
     * Shows the item in the row.
     */
    public abstract void convert(ItemViewHolder holder, T item);

    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickIds.add(id);
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        // Appends to the held list itself, so a list passed to the constructor or to setData is
        // changed as well.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        data.remove(position);
        // If this removal empties the list and an empty layout is set, the count stays at 1 but
        // that one item now has another type, so notifyItemRemoved would misreport the change.
        // Example: one row, removeAt(0), data is empty, showsEmptyView is true, and getItemCount
        // is still 1, so a full refresh is used.
        if (showsEmptyView()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /**
     * The layout shown in place of the rows while the list is empty.
     */
    public void setEmptyView(int layoutRes) {
        emptyLayoutRes = layoutRes;
        notifyDataSetChanged();
    }

    public boolean showsEmptyView() {
        // An emptyLayoutRes of 0 means no empty layout is set, so an empty list then shows zero
        // items.
        return data.isEmpty() && emptyLayoutRes != 0;
    }

    public DraggableModule getDraggableModule() {
        return draggableModule;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemClickListener listener) {
        onItemChildClickListener = listener;
    }

    /**
     * A click on one of the childClickIds views of the row at position.
     */
    public void onChildClick(View view, int position) {
        if (onItemChildClickListener != null) {
            onItemChildClickListener.onItemClick(this, view, position);
        }
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In either mode all positions share one type, and empty mode has only position 0.
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(viewType == EMPTY_VIEW ? emptyLayoutRes : layoutRes, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        // The placeholder returns before any click handling is wired.
        if (viewType == EMPTY_VIEW) {
            return holder;
        }
        view.setOnClickListener(v -> {
            // NO_POSITION occurs when the holder's row has been removed while its view is still on
            // screen, and the click is then ignored.
            if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
        view.setOnLongClickListener(v -> {
            if (onItemLongClickListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                // Returning false leaves the long press unconsumed when there is no listener or no
                // valid position.
                return false;
            }
            onItemLongClickListener.onItemClick(this, v, holder.getAdapterPosition());
            return true;
        });
        for (int id : childClickIds) {
            View child = holder.getView(id);
            // Ids that are not in this row's layout are skipped.
            if (child != null) {
                child.setOnClickListener(v -> {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onChildClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, data.get(position));
            // Runs after convert for each ordinary row. The empty placeholder gets neither convert
            // nor drag binding.
            draggableModule.bind(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Keeps the last RecyclerView this adapter was attached to.
        this.recyclerView = recyclerView;
    }
}
