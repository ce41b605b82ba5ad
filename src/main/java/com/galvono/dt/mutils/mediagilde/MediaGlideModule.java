/*
 * Registers a Glide loader so that ContextUrl models are read as an InputStream made by
 * UrlStreamLoaderFactory. append adds it after the loaders Glide already has rather than replacing
 * any of them.
 */
package com.galvono.dt.mutils.mediagilde;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import com.galvono.core.ContextUrl;
import com.galvono.core.UrlStreamLoaderFactory;

import java.io.InputStream;

public class MediaGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        registry.append(ContextUrl.class, InputStream.class, new UrlStreamLoaderFactory());
    }
}
