/*
 * Binds each suggestion string to the suggestion_text view of its row, in whatever layout the
 * constructor was given.
 */
package com.galvono.core;

import android.widget.TextView;

import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

/**
 * Rows of the search suggestions, one word each.
 */
public class SuggestionAdapter extends RecyclerAdapter<String> {
    public SuggestionAdapter(int layoutId, List<String> data) {
        super(layoutId, data);
    }

    /**
     * The text view is looked up from itemView on every bind rather than through a holder helper.
     */
    @Override
    public void convert(ItemViewHolder holder, String item) {
        ((TextView) holder.itemView.findViewById(R.id.suggestion_text)).setText(item);
    }
}
