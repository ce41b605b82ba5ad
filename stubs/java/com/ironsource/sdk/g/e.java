// Stands in for ironSource's com.ironsource.sdk.g.e, the error an item load ends with.
package com.ironsource.sdk.g;

public class e {
}
