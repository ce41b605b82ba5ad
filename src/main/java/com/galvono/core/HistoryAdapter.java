package com.galvono.core;

import android.widget.TextView;

import com.library.musicplay.greendao.HistoryEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

/**
 * Rows of the search history: the searched text and a delete button (a child click).
 */
public class HistoryAdapter extends RecyclerAdapter<HistoryEntity> {
    public HistoryAdapter(int layoutId, List<HistoryEntity> data) {
        super(layoutId, data);
        addChildClickViewIds(R.id.history_delete);
    }

    @Override
    public void convert(ItemViewHolder holder, HistoryEntity item) {
        ((TextView) holder.itemView.findViewById(R.id.history_text)).setText(item.getData());
    }
}
