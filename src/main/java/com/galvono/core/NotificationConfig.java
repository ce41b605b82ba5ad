package com.galvono.core;

/**
 * The notification channel of the download service.
 */
public final class NotificationConfig {
    public static final String CHANNEL_ID = "download";
}
