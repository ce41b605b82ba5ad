/*
 * Argument checks for random ranges with an exclusive upper bound, plus two bit helpers.
 */
package com.galvono.core;

public final class RandomRangeChecks {
    public static final void checkRangeDouble(double from, double until) {
        // The negated comparison also rejects NaN bounds. Example: from 5 and until 5 throws
        // "Random range is empty: [5, 5)."
        if (!(until > from)) {
            throw new IllegalArgumentException(randomRangeMessage(from, until).toString());
        }
    }

    public static final void checkRangeInt(int from, int until) {
        if (!(until > from)) {
            throw new IllegalArgumentException(randomRangeMessage(from, until).toString());
        }
    }

    public static final void checkRangeLong(long from, long until) {
        if (!(until > from)) {
            throw new IllegalArgumentException(randomRangeMessage(from, until).toString());
        }
    }

    // Top bitCount bits of value; 0 when bitCount is 0.
    public static final int extractBits(int value, int bitCount) {
        // Java uses only the low five bits of a shift distance, so bitCount 0 would shift by 32,
        // which is 0, and return value unchanged. The mask (-bitCount) >> 31 is 0 in that case and
        // all ones for 1 to 32. Example: 0xF0000000 with bitCount 4 gives 15.
        return value >>> (32 - bitCount) & (-bitCount) >> 31;
    }

    public static final int floorLog2(int value) {
        // Example: 10 has 28 leading zeros, giving 3. An input of 0 gives -1.
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    public static final String randomRangeMessage(Object from, Object until) {
        return "Random range is empty: [" + from + ", " + until + ").";
    }
}
