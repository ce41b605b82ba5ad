package com.galvono.core;

import android.text.TextUtils;

import com.library.musicplay.R;
import com.library.musicplay.greendao.MusicEntity;

import java.util.List;

/**
 * Rows of the floating player's playlist: title and author, the playing song selected, a drag
 * handle and a remove button.
 */
public class MusicListAdapter extends RecyclerAdapter<MusicEntity> {
    private final int authorVisibility;
    private String currentId;

    public MusicListAdapter(int layoutId, List<MusicEntity> data, int authorVisibility) {
        super(layoutId, data);
        this.authorVisibility = authorVisibility;
        addChildClickViewIds(R.id.mb);
    }

    /** Marks the row of this song id as the playing one. */
    public void setSelectedId(String id, boolean selected) {
        currentId = selected ? id : null;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder holder, MusicEntity item) {
        holder.setText(R.id.float_item_title, item.getTitle());
        holder.setText(R.id.float_item_author, item.getAuthor());
        holder.getView(R.id.float_item_author).setVisibility(authorVisibility);
        holder.itemView.setSelected(TextUtils.equals(currentId, item.getId()));
    }
}
