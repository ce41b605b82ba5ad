/*
 * Shows a settings screen whose rows each get a click handler in setListeners: going back, a
 * rating popup from the presenter, opening DsActivity or CallActivity, opening this app's store
 * page, and a version check. loadData writes the version name and asks the presenter for the cache
 * size, which comes back through showCacheSize. setStatusText puts whatever text it receives into
 * the title view.
 */
package com.galvono.dt.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.galvono.core.AppContext;
import com.galvono.core.AppRateHelper;
import com.galvono.core.BaseActivity;
import com.galvono.core.SettingsBinding;
import com.galvono.core.SettingsPresenter;
import com.galvono.core.SettingsView;
import com.galvono.core.SizeFormatUtil;
import com.galvono.core.ToolbarHelper;
import com.supermusic.free.music.player.online.offline.music.R;

public class ShezhiActivity extends BaseActivity<SettingsPresenter> implements SettingsView {
    public SettingsBinding binding;
    /**
     * Incremented on every version-check tap, whichever branch runs.
     */
    public int clickCount;

    @Override
    public View createContentView() {
        binding = SettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        setListeners();
    }

    public final void setListeners() {
        binding.rewindLayout.setOnClickListener(view -> onBackClick(view));
        binding.controlsLayout.setOnClickListener(view -> onRateClick(view));
        binding.overlayFrame.setOnClickListener(view -> onDsClick(view));
        binding.searchLayout.setOnClickListener(view -> onMarketClick(view));
        // 检查更新
        binding.bottomLayout.setOnClickListener(view -> onUpdateClick(view));
        binding.playerFrame.setOnClickListener(view -> onCallClick(view));
    }

    private void onBackClick(View view) {
        goBack(null);
    }

    private void onRateClick(View view) {
        // The popup itself is left to the presenter.
        presenter.showRatingPopup();
    }

    private void onDsClick(View view) {
        safedkStartActivity(this, new Intent(this, DsActivity.class));
    }

    private void onMarketClick(View view) {
        // Opens the store listing for this app's own package name.
        AppRateHelper.openMarket(getApplicationContext(), getPackageName());
    }

    private void onUpdateClick(View view) {
        // a newer version code from the config opens the store page
        if (AppContext.getInstance().getConfig().getLatestVersionCode() > ToolbarHelper.getVersionCode(this)){
            // Equal version codes count as current and fall to the latest_version toast.
            AppRateHelper.openMarket(AppContext.getInstance(), getPackageName());
        }else {
            showToast(getString(R.string.latest_version));
        }
        ++clickCount;
    }

    private void onCallClick(View view) {
        safedkStartActivity(this, new Intent(this, CallActivity.class));
    }

    @Override
    public void bindPresenter() {
        activityComponent.inject(this);
    }

    @Override
    public void loadData() {
        // Shown as "V " followed by the version name, e.g. "V 1.0" for version name 1.0.
        String version = "V " + ToolbarHelper.getVersionName(this);
        binding.durationText.setText(version);
        presenter.loadCacheSize();
    }

    @Override
    public void showCacheSize(long size) {
        super.showCacheSize(size);
        // Guarded against a missing subtitle view. A size of 0 or less hides the text with
        // INVISIBLE, which keeps its space in the layout; a positive size is formatted by
        // SizeFormatUtil and shown.
        if (binding.subtitleText != null) {
            if (size > 0) {
                binding.subtitleText.setText(SizeFormatUtil.format(size));
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.subtitleText.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setStatusText(String text) {
        binding.titleText.setText(text);
    }

    /**
     * Logs, ignores a null intent, passes the intent to BrandSafetyUtils.detectAdClick, then
     * starts it.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "butterknife");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Reports each touch to DetectTouchUtils before the normal dispatch.
        DetectTouchUtils.activityOnTouch("butterknife", me);
        return super.dispatchTouchEvent(me);
    }
}
