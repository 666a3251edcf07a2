// Stand-in for the bank-gateway platform: packet ids.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong COUNTER = new AtomicLong();

    /** 13 digits of the clock and 5 of a counter: a fresh 18-character id on each call. */
    public static String gen18Sequence() {
        return System.currentTimeMillis() + String.format("%05d", COUNTER.incrementAndGet() % 100000);
    }
}
