package com.galvono.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The signals collected for one request, by ad format, and the error that ended it, if any.
 */
public class SignalConfig {
    public final Map<String, String> signals = new HashMap<>();
    public String errorMessage;
}
