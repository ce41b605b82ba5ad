// Stands in for ironSource's com.ironsource.sdk.k.f, the listener told how an item load ended.
package com.ironsource.sdk.k;

import com.ironsource.sdk.g.e;
import com.ironsource.sdk.h.c;

public interface f {
    void a(c item);

    void a(c item, e error);
}
