/*
 * Tests two utilities. LargeFile yields an input stream's lines through its Iterable, and once
 * drained an iterator reports no next and next returns null. XorShiftRandom seeded with 42 must
 * give a fixed sequence of longs.
 */
package com.github.telsatia.chesslib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;

public class UtilTest {

    @Test
    public void largeFileIteratesLinesAndEndsWithNull() {
        LargeFile file = new LargeFile(new ByteArrayInputStream(
                "1. e4 e5\n2. Nf3\n".getBytes(StandardCharsets.UTF_8)));
        List<String> lines = new ArrayList<>();
        for (String line : file) {
            lines.add(line);
        }
        assertEquals(List.of("1. e4 e5", "2. Nf3"), lines);
        // A second iterator sees the stream already read by the loop above.
        Iterator<String> it = file.iterator();
        assertFalse(it.hasNext());
        assertNull(it.next());
        file.close();
    }

    @Test
    public void xorShiftSequenceFromSeed() {
        XorShiftRandom random = new XorShiftRandom(42L);
        // The fixed values pin the generator's output, so any change to its seeding or steps fails
        // here.
        assertEquals(6255019084209693600L, random.nextLong());
        assertEquals(-4016670646968046118L, random.nextLong());
        assertEquals(-3871288216479333770L, random.nextLong());
    }
}
