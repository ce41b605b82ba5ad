/*
 * Centered, dimmed two-button dialog that reports which button was pressed as a boolean through
 * PlayChoiceListener and then closes. When the app settings' ad mode is 1, showing it also loads
 * the native ad view.
 */
package com.galvono.dt.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvono.core.BasePopup;
import com.galvono.dt.ad.NativeView;
import com.galvono.core.AppContext;
import com.supermusic.free.music.player.online.offline.music.R;

public class PlayPopup extends BasePopup {
    public PlayChoiceListener listener;
    @BindView(R.id.u_)
    public NativeView nativeView;

    public void setListener(PlayChoiceListener listener) {
        this.listener = listener;
    }

    public PlayPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setDimBehind(true);
    }

    @OnClick({R.id.a8h, R.id.a83})
    public void clickView(View view) {
        switch (view.getId()) {
            // a83 reports false and a8h reports true; with no listener set, the tap only
            // dismisses.
            case R.id.a83:
                if (listener != null) {
                    listener.onChoice(false);
                }
                break;
            case R.id.a8h:
                if (listener != null) {
                    listener.onChoice(true);
                }
                break;
        }
        // Runs for both buttons, so the dialog closes after every choice.
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fv;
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

    public interface PlayChoiceListener {
        void onChoice(boolean isSure);
    }

    @Override
    public void onShow() {
        // The ad load starts before super.onShow, as the dialog appears; for any other ad mode the
        // native view is left unloaded.
        if (AppContext.getInstance().getSettings().getAdMode() == 1) {
            nativeView.load();
        }
        super.onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
