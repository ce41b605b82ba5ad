package com.galvono.core;

/**
 * The presenter of the song-list popups, reporting to their SongListCallback.
 */
public class PopupPresenter extends PopupPresenter2<SongListCallback> {
}
