package com.galvono.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.library.musicplay.greendao.MusicEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.List;

/**
 * Rows of songs. The mode names the list: 4 the downloads in progress (with their progress), 5 a
 * playlist's songs (with the drag handle mi), 6 the multi-select screen (with the check box f7);
 * every mode but 6 has the button mb, "Delete" in mode 4 and "More" in the others. The song that
 * plays now is marked.
 */
public class MusicAdapter extends RecyclerAdapter<MusicEntity> {
    public final int mode;
    public String playingId;
    public boolean playing;

    public MusicAdapter(int layoutRes, List<MusicEntity> data) {
        this(layoutRes, data, 0);
    }

    public MusicAdapter(int layoutRes, List<MusicEntity> data, int mode) {
        super(layoutRes, data);
        this.mode = mode;
        addChildClickViewIds(R.id.mb, R.id.f7);
    }

    /**
     * The song the music service has now and whether it plays.
     */
    public void setPlayingSong(String id, boolean playing) {
        playingId = id;
        this.playing = playing;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ItemViewHolder holder, MusicEntity item) {
        TextView title = holder.getView(R.id.lists_title);
        title.setText(item.getTitle());
        boolean current = playing && TextUtils.equals(playingId, item.getId());
        title.setTextColor(ContextCompat.getColor(title.getContext(), current ? R.color.main_2 : R.color.main_text));
        holder.setText(R.id.lists_author, item.getAuthor())
                .setText(R.id.lists_progress, item.getProgress())
                .setVisible(R.id.lists_progress, mode == 4)
                .setVisible(R.id.mi, mode == 5)
                .setText(R.id.mb, title.getResources().getString(mode == 4 ? R.string.lists_delete : R.string.lists_more))
                .setVisible(R.id.mb, mode != 6)
                .setVisible(R.id.f7, mode == 6);
        ((CheckBox) holder.getView(R.id.f7)).setChecked(item.isChecked());
        Glide.with(holder.itemView).load(item.getPic()).placeholder(R.drawable.go)
                .into((ImageView) holder.getView(R.id.lists_cover));
    }

    /**
     * The check box has changed its state when clicked: the song takes it before the listener hears.
     */
    @Override
    public void onChildClick(View view, int position) {
        if (view.getId() == R.id.f7) {
            getItem(position).setChecked(((CheckBox) view).isChecked());
        }
        super.onChildClick(view, position);
    }
}
