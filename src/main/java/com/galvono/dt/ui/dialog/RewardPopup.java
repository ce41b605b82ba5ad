/*
 * Centered confirm dialog, not closable by an outside tap, whose message shows the reward count
 * from the app settings. Confirm calls RewardConfirmListener and then closes; cancel only closes.
 * The message is rebuilt in onShow, so each showing and each refresh reads the current count.
 */
package com.galvono.dt.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.library.musicplay.greendao.SongListEntity;
import com.galvono.core.BasePopup;
import com.galvono.core.PopupPresenter;
import com.galvono.core.SongListCallback;
import com.galvono.core.AppContext;
import com.supermusic.free.music.player.online.offline.music.R;

public class RewardPopup extends BasePopup<PopupPresenter> implements SongListCallback {
    /**
     * Set once in the constructor; if null, confirm just dismisses.
     */
    public RewardConfirmListener listener;
    @BindView(R.id.tv_name)
    public TextView mTvName;

    public RewardPopup(Context context, RewardConfirmListener listener) {
        super(context);
        this.listener = listener;
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.a8g, R.id.a8_})
    public void clickView(View view) {
        if (view.getId() == R.id.a8g) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        dismiss();
    }


    /**
     * Either song list callback simply closes the dialog.
     */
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
        return R.layout.fw;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface RewardConfirmListener {
        void onConfirm();
    }

    /**
     * Re-runs onShow so the message picks up a changed reward count while the dialog is reused.
     */
    public void refresh() {
        onShow();
    }

    @Override
    public void onShow() {
        // download_ad_msg is formatted with the current reward count, so the string resource must
        // accept one format argument.
        mTvName.setText(mContext.getString(R.string.download_ad_msg, AppContext.getInstance().getSettings().getRewardCount()));
        super.onShow();
    }
}
