/*
 * Holds two public constant integers with consecutive values for other code to reference.
 */
package com.gyf.barlibrary;

public final class R$id {
    public static final int o000o = 2131362246;
    public static final int oo0o = 2131362247;
}
