package com.galvono.dt.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvono.core.AppContext;
import com.galvono.core.BaseMusicActivity;
import com.galvono.core.BasePopup;
import com.galvono.core.EventBusHelper;
import com.galvono.core.MusicChangedEvent;
import com.galvono.core.MusicRefreshEvent;
import com.galvono.dt.ui.SonglistActivity;
import com.library.musicplay.greendao.DaoSession;
import com.library.musicplay.greendao.MusicEntity;
import com.library.musicplay.greendao.MusicEntityDao;
import com.library.musicplay.greendao.SongListEntity;
import com.supermusic.free.music.player.online.offline.music.R;

import java.util.Collections;

/**
 * The menu of a row. For a song the variant names its list: 0 search results, 1 local music, 2
 * downloaded, 3 the songs of songList, 4 recently played, 6 the play queue; it adds the song to a
 * playlist, downloads it, or deletes it from that list and then tells the delete listener. For a
 * playlist it renames or deletes the playlist.
 */
public class EditPopup extends BasePopup {
    public static final int REQUEST_DELETE = 7;

    @BindView(R.id.a8k)
    public TextView mSingerName;
    @BindView(R.id.ni)
    public LinearLayout mAddGroup;
    @BindView(R.id.nk)
    public LinearLayout mDoanloadGroup;
    @BindView(R.id.a8f)
    public TextView mName;
    @BindView(R.id.mf)
    public ImageView mIvIcon;
    @BindView(R.id.nj)
    public LinearLayout mDeleteGroup;
    @BindView(R.id.a8b)
    public TextView mTVDelete;
    @BindView(R.id.no)
    public LinearLayout mRenameGroup;

    public MusicEntity music;
    public int variant;
    public SongListEntity songList;
    public OnDeleteListener onDeleteListener;
    public NewPopup newPopup;

    public interface OnDeleteListener {
        void onDelete();
    }

    public EditPopup(Context context) {
        super(context);
        setGravity(Gravity.BOTTOM);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        onDeleteListener = listener;
    }

    /**
     * The menu of a song; songList is the playlist of variant 3. Songs on the device or
     * downloaded have no download, search results no delete.
     */
    public void show(MusicEntity music, int variant, SongListEntity songList) {
        this.music = music;
        this.variant = variant;
        this.songList = songList;
        mName.setText(music.getTitle());
        mSingerName.setText(music.getAuthor());
        Glide.with(mContext).load(music.getPic()).placeholder(R.drawable.go).into(mIvIcon);
        mAddGroup.setVisibility(View.VISIBLE);
        boolean onDevice = music.getIsLocalMusic() || AppContext.getInstance().isDownloaded(music);
        mDoanloadGroup.setVisibility(onDevice ? View.GONE : View.VISIBLE);
        mDeleteGroup.setVisibility(variant == 0 ? View.GONE : View.VISIBLE);
        mTVDelete.setText(variant == 3 ? R.string.lists_remove : R.string.lists_delete);
        mRenameGroup.setVisibility(View.GONE);
        onShow();
    }

    /**
     * The menu of a playlist.
     */
    public void show(SongListEntity songList) {
        this.music = null;
        this.songList = songList;
        mName.setText(songList.getName());
        mSingerName.setText("");
        Glide.with(mContext).load(songList.getPic()).placeholder(R.drawable.go).into(mIvIcon);
        mAddGroup.setVisibility(View.GONE);
        mDoanloadGroup.setVisibility(View.GONE);
        mDeleteGroup.setVisibility(View.VISIBLE);
        mTVDelete.setText(R.string.lists_delete);
        mRenameGroup.setVisibility(View.VISIBLE);
        onShow();
    }

    @OnClick({R.id.ni, R.id.nk, R.id.nj, R.id.no})
    public void clickView(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.ni:
                mContext.startActivity(new Intent(mContext, SonglistActivity.class)
                        .putExtra("INTENT_KEY", 1).putExtra("INTENT_KEY2", music));
                break;
            case R.id.nk:
                try {
                    ((BaseMusicActivity) mContext).queueService.download(music);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.nj:
                if (music == null) {
                    deleteSongList();
                } else {
                    deleteMusic();
                }
                break;
            case R.id.no:
                if (newPopup == null) {
                    newPopup = new NewPopup(mContext);
                }
                newPopup.setSongList(songList);
                break;
        }
    }

    /**
     * The playlist goes with its songs.
     */
    public void deleteSongList() {
        DaoSession session = AppContext.getInstance().getDaoSession();
        session.getMusicEntityDao().queryBuilder().where(MusicEntityDao.Properties.SongListId.eq(songList.get_id()))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        session.getSongListEntityDao().deleteByKey(songList.get_id());
        EventBusHelper.getInstance().post(new MusicRefreshEvent());
    }

    /**
     * A local song's file is deleted; a download goes through the download service, which drops
     * its record and file; a playlist's or the recent list's row is deleted.
     */
    public void deleteMusic() {
        switch (variant) {
            case 1:
                deleteLocal();
                return;
            case 2:
                try {
                    ((BaseMusicActivity) mContext).queueService.cancelDownload(music);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
            case 4:
                AppContext.getInstance().getDaoSession().getMusicEntityDao().delete(music);
                break;
        }
        onDeleted();
    }

    /**
     * From Android 11 the user is asked before another app's file is deleted; the answer comes to
     * handleActivityResult.
     */
    public void deleteLocal() {
        Uri uri = Uri.parse(music.getUrl());
        try {
            mContext.getContentResolver().delete(uri, null, null);
            onDeleted();
        } catch (SecurityException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    ((Activity) mContext).startIntentSenderForResult(MediaStore.createDeleteRequest(
                            mContext.getContentResolver(), Collections.singletonList(uri)).getIntentSender(),
                            REQUEST_DELETE, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK) {
            onDeleted();
        }
    }

    /**
     * The screen drops the row first; then the lists that show the song reload.
     */
    public void onDeleted() {
        if (onDeleteListener != null) {
            onDeleteListener.onDelete();
        }
        if (variant == 1) {
            EventBusHelper.getInstance().post(new MusicChangedEvent());
        } else if (variant == 3) {
            EventBusHelper.getInstance().post(new MusicRefreshEvent());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ft;
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onViewCreated(View contentView) {
    }

    @Override
    public void onRelease() {
    }
}
