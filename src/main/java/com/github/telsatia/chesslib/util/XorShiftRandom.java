/*
 * Produces pseudo-random longs: each call shifts and XORs the stored state, keeps the new state,
 * and returns it multiplied by a fixed constant.
 */
package com.github.telsatia.chesslib.util;

public class XorShiftRandom {

    private long seed;

    public XorShiftRandom() {
        this(System.nanoTime());
    }

    public XorShiftRandom(long seed) {
        this.seed = seed;
    }

    public long nextLong() {
        long x = seed;
        x ^= (x >>> 12);
        x ^= (x << 25);
        x ^= (x >>> 27);
        seed = x;
        return x * 0x2545F4914F6CDD1DL;
    }

}
