package com.galvono.core;

/**
 * Posted when a download finished, so the downloaded lists reload.
 */
public class DownloadFinishedEvent {
}
