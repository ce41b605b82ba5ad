/*
 * Callback that receives the MusicData list loaded for a MusicQuery.
 */
package com.galvono.core;

import androidx.annotation.NonNull;

import java.util.List;

public interface MusicLoadCallback {
    void onLoaded(@NonNull MusicQuery query, @NonNull List<MusicData> list);
}
