package com.galvono.core;

import android.content.Context;

import com.library.musicplay.AbsBasePopup;
import com.galvono.MyApp;

public abstract class BasePopup<T extends BasePopupPresenter> extends AbsBasePopup<T> {
    public PopupHelper presenter;

    public BasePopup(Context context) {
        super(context);
    }

    @Override
    public void initPresenter() {
        PopupComponent.Builder builder = PopupComponent.builder();
        // Requires the application to be MyApp, and initSdk to have set appComponent already.
        builder.setAppComponent(((MyApp)AppContext.getInstance()).getAppComponent());
        presenter = builder.build();
    }
}
