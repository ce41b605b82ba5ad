package com.galvono.core;

/**
 * One music item loaded for a MusicQuery.
 */
public class MusicData {
}
