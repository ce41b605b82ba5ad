package com.galvono.core;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.library.musicplay.greendao.SongListEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

/**
 * Rows of playlists: name, song count and cover. Type 0 (browse) adds the drag handle mi and the
 * "more" button mb; the add types (1, 2) show neither.
 */
public class SongAdapter extends RecyclerAdapter<SongListEntity> {
    public final int type;

    public SongAdapter(int layoutRes, List<SongListEntity> data, int type) {
        super(layoutRes, data);
        this.type = type;
        addChildClickViewIds(R.id.mb);
    }

    @Override
    public void convert(ItemViewHolder holder, SongListEntity item) {
        int count = item.getSongs().size();
        holder.setText(R.id.lists_title, item.getName())
                .setText(R.id.lists_author, holder.itemView.getResources().getQuantityString(R.plurals.lists_song_count, count, count))
                .setVisible(R.id.mi, type == 0)
                .setVisible(R.id.mb, type == 0);
        Glide.with(holder.itemView).load(item.getPic()).placeholder(R.drawable.go)
                .into((ImageView) holder.getView(R.id.lists_cover));
    }
}
