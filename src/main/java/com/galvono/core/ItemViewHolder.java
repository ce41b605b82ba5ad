/*
 * Caches each row's views by id, so repeated binds of a recycled row skip findViewById; the
 * setters return the holder so calls can be chained.
 */
package com.galvono.core;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a RecyclerAdapter; its views are looked up once by id.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id and filled lazily, one entry for each id asked for.
     */
    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        // A view that findViewById cannot find is stored as null and looked up again next time,
        // because get returns null for it too.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a wrong type argument fails with ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }

    public ItemViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ItemViewHolder setVisible(int id, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the row.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
