/*
 * A tab entity for TabBar.setTabData whose title is fixed at construction.
 */
package com.galvono.core;

/**
 * A tab with a title.
 */
public class TabEntity implements ITabEntity {
    public final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
