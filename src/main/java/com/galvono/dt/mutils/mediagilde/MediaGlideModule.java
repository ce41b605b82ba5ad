package com.galvono.dt.mutils.mediagilde;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvono.core.BaseGlideModule;
import com.galvono.core.ContextUrl;
import com.galvono.core.GlideInstance;
import com.galvono.core.GlideRegistry;
import com.galvono.core.UrlStreamLoaderFactory;

import java.io.InputStream;

/**
 * Glide module that keeps the base registrations and adds a loader for ContextUrl models.
 */
public class MediaGlideModule extends BaseGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull GlideInstance glide, @NonNull GlideRegistry registry) {
        // Runs first so the base components stay registered next to the added loader.
        super.registerComponents(context, glide, registry);
        // Lets Glide turn a ContextUrl into an InputStream; the player screen relies on this for
        // songs with no picture URL.
        registry.register(ContextUrl.class, InputStream.class, new UrlStreamLoaderFactory());
    }
}
