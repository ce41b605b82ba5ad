/*
 * Centered dialog with one text field that either creates a new song list or renames an existing
 * one, depending on whether setSongList was given an entity. Confirm hands the typed name to the
 * presenter. The popup closes when the presenter reports back through the SongListCallback
 * methods, not on confirm itself.
 */
package com.galvono.dt.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.musicplay.greendao.SongListEntity;
import com.galvono.core.BasePopup;
import com.galvono.core.PopupPresenter;
import com.galvono.core.SongListCallback;
import com.supermusic.free.music.player.online.offline.music.R;

public class NewPopup extends BasePopup<PopupPresenter> implements SongListCallback {
    /**
     * Null means confirm creates a new list; non-null means confirm renames this entity.
     */
    public SongListEntity songList;
    @BindView(R.id.ib)
    public EditText mEtName;

    public NewPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setKeyboardAutoShow(mEtName, true);
    }

    @OnClick({R.id.a8g, R.id.a8_})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.a8_:
                dismiss();
                break;
            case R.id.a8g:
                if (songList == null) {
                    // The popup stays open here; it dismisses only when onSongListSaved or
                    // onSongListDeleted is called.
                    basePresenter.createSongList(mEtName.getText().toString());
                } else {
                    basePresenter.updateSongList(songList, mEtName.getText().toString());
                }
                break;
        }
    }

    @Override
    public void onSongListSaved(SongListEntity songList) {
        dismiss();
    }

    @Override
    public void onSongListDeleted(SongListEntity songList) {
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fu;
    }

    @Override
    public void onPrepare() {
        // Registers this popup as the presenter's view so the saved and deleted callbacks reach
        // it.
        basePresenter.attachView(this);
    }

    @Override
    public void onViewCreated(View contentView) {

    }

    @Override
    public void onRelease() {
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setSongList(SongListEntity entity) {
        songList = entity;
        // Clearing the field for null keeps the previous list's name from showing when the popup
        // is reused to create a list.
        if (songList != null) {
            mEtName.setText(songList.getName());
        } else {
            mEtName.setText("");
        }
        onShow();
    }
}
