package com.galvono.core;

import java.util.Locale;

/**
 * Sizes as people read them.
 */
public final class SizeFormatUtil {
    public static final String[] UNITS = {"KB", "MB", "GB"};

    /**
     * A byte count with its unit, e.g. 1536 -> "1.50 KB".
     */
    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, UNITS[unit]);
    }
}
