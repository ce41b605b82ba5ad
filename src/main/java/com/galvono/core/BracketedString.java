/*
 * Holds one string whose toString adds angle brackets: "ab" gives "<ab>", and null gives "<null>".
 */
package com.galvono.core;

public final class BracketedString {
    public final String value;

    public BracketedString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return '<' + this.value + '>';
    }
}
