package com.galvono.core;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

/**
 * Registry with no items; every call returns Java's immutable shared empty set.
 */
public final class EmptyRegistry implements ItemRegistry {
    @NonNull
    @Override
    public Set<RegisteredItem> getRegisteredItems() {
        return Collections.emptySet();
    }
}
