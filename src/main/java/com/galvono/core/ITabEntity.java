package com.galvono.core;

/**
 * A tab of a tab bar, as the pager adapters read its title.
 */
public interface ITabEntity {
    String getTitle();
}
