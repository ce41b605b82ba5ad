// Stands in for ironSource's com.ironsource.sdk.h.c, a named item the SDK loads.
package com.ironsource.sdk.h;

public class c {
    private final String name;

    public c(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
