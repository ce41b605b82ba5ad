/*
 * Hands each Glide setup hook to one MediaGlideModule, which the constructor creates and keeps for
 * the object's life, so options, components and the manifest-parsing choice all come from that
 * module. The constructor's context is not used.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galvono.dt.mutils.mediagilde.MediaGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's module (the processor is not run
 * here): Glide finds MediaGlideModule through this class.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MediaGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MediaGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module is left out when Glide collects modules.
        return Collections.emptySet();
    }
}
