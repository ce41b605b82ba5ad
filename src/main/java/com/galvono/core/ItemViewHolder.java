package com.galvono.core;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List adapter over one row layout: row and child-view clicks, and rows dragged by a handle.
 */
public abstract class ItemViewHolder<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(ItemViewHolder adapter, View view, int position);
    }

    private final int layoutId;
    private final List<T> data = new ArrayList<>();
    private final List<Integer> childClickIds = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemClickListener childClickListener;
    private DraggableModule draggableModule;

    public ItemViewHolder(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /** Fills one row. */
    protected abstract void convert(RecyclerView.ViewHolder holder, T item);

    /** Child views whose clicks go to the child click listener. */
    public void addChildClickViewIds(int... ids) {
        for (int id : ids) {
            childClickIds.add(id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemClickListener listener) {
        childClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public DraggableModule getDraggableModule() {
        if (draggableModule == null) {
            draggableModule = new DraggableModule();
        }
        return draggableModule;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(this, v, position);
            }
        });
        for (int id : childClickIds) {
            View child = view.findViewById(id);
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (childClickListener != null && position != RecyclerView.NO_POSITION) {
                        childClickListener.onItemClick(this, v, position);
                    }
                });
            }
        }
        if (draggableModule != null) {
            draggableModule.bindHandle(holder);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (draggableModule != null) {
            draggableModule.touchHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * Rows move while dragged by the handle view; the listener hears start, moves and the end.
     */
    public class DraggableModule {
        private int handleId;
        private boolean dragEnabled;
        private boolean swipeEnabled;
        private RecyclerListener listener;
        final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                int drag = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
                int swipe = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
                return makeMovementFlags(drag, swipe);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return dragEnabled && handleId == 0;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                moveItem(from, to);
                if (listener != null) {
                    listener.onItemDragMoving(source, from, target, to);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
                removeAt(holder.getAdapterPosition());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && listener != null) {
                    listener.onItemDragStart(holder, holder.getAdapterPosition());
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                if (listener != null) {
                    listener.onItemDragEnd(holder, holder.getAdapterPosition());
                }
            }
        });

        public void setDragHandleId(int handleId) {
            this.handleId = handleId;
        }

        public void setDragEnabled(boolean dragEnabled) {
            this.dragEnabled = dragEnabled;
        }

        public void setSwipeEnabled(boolean swipeEnabled) {
            this.swipeEnabled = swipeEnabled;
        }

        public void setOnItemDragListener(RecyclerListener listener) {
            this.listener = listener;
        }

        /** Moves one row, as a drag over other rows does. */
        public void moveItem(int from, int to) {
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(data, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(data, i, i - 1);
                }
            }
            notifyItemMoved(from, to);
        }

        @SuppressWarnings("ClickableViewAccessibility")
        void bindHandle(RecyclerView.ViewHolder holder) {
            View handle = handleId == 0 ? null : holder.itemView.findViewById(handleId);
            if (handle != null) {
                handle.setOnTouchListener((v, event) -> {
                    if (dragEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        touchHelper.startDrag(holder);
                    }
                    return false;
                });
            }
        }
    }
}
