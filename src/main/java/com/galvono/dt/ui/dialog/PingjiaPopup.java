/*
 * Centered rating dialog built on a StarView that cannot be closed by tapping outside. Confirm
 * with a full rating opens the app's store page, and a lower non-zero rating shows the good_toast
 * string. Both set the RATINGGO preference before the dialog closes.
 */
package com.galvono.dt.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvono.core.BasePopup;
import com.galvono.core.PreferenceUtils;
import com.galvono.core.AppRateHelper;
import com.galvono.dt.ui.custom.StarView;
import com.supermusic.free.music.player.online.offline.music.R;

public class PingjiaPopup extends BasePopup {
    @BindView(R.id.ye)
    public StarView mStarView;

    public PingjiaPopup(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.a8g, R.id.a8_})
    public void clickView(View view) {
        // While the stars are animating, every button tap is ignored, so the dialog cannot close
        // mid-animation.
        if (mStarView.getIsAnimator()) {
            return;
        }
        if (view.getId() == R.id.a8g) {
            // Confirm with no stars chosen leaves the dialog open; cancel skips this branch and
            // always dismisses.
            if (mStarView.getRating() == 0) {
                return;
            }
            PreferenceUtils.put(getContext(), "RATINGGO", true);
            if (mStarView.getRating() == StarView.STARS) {
                AppRateHelper.openMarket(getContext().getApplicationContext(),
                        getContext().getPackageName());
            } else {
                showToast(getContext().getString(R.string.good_toast));
            }
        }
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr;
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
