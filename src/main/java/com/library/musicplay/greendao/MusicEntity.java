package com.library.musicplay.greendao;

/**
 * Placeholder with just what the backend client's test reads; the greenDAO entity replaces it.
 */
public class MusicEntity {
    public String id;

    public String title;

    public String artist;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }
}
