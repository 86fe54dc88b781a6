/*
 * Feeds the detector one square change at a time and polls it, checking when a run of lifts and
 * placements becomes a move, which events belong to that move, and its side. square maps a name to
 * an index row by row from rank 8, so a8 is 0 and h1 is 63. set records a change at time 1 and
 * next polls at that time, giving the move as "notation side" or null. A square set to 0 acts as a
 * lift, as the assertions show.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The detector's rules: when a run of lifts and placements makes a move, and which. */
public class MoveDetectorTest {
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR";
    private final NavigationHandle detector = new NavigationHandle();

    private static int square(String name) {
        // "e2": rank 2 gives (8 - 2) * 8 = 48, file e adds 4, so 52.
        return (8 - (name.charAt(1) - '0')) * 8 + (name.charAt(0) - 'a');
    }

    private void set(String square, int piece) {
        detector.record(1L, square(square), piece);
    }

    private String next() {
        DetectedMove move = detector.poll(1L);
        return move == null ? null : move.notation + " " + move.side;
    }

    @Test
    public void movesAndCapturesAreFoundOncePiecesAreDown() {
        // The detector learns the start position before any event.
        detector.update(Position.fromFen(START));
        set("g1", 0);
        assertNull(next());
        set("g1", 3);
        assertNull("a piece put back is no move", next());
        set("e2", 0);
        set("e4", 1);
        set("d7", 0);
        set("d5", 7);
        DetectedMove e4 = detector.poll(1L);
        assertEquals("e2e4 WHITE", e4.notation + " " + e4.side);
        // The move's first event is the lift at e2, so the earlier lift and return at g1 is not
        // part of it.
        assertEquals("the piece put back is not the move's", square("e2"), e4.events.get(0).square);
        assertEquals("d7d5 BLACK", next());
        set("d5", 0);
        set("e4", 0);
        // With both pieces lifted, nothing is decided yet.
        assertNull("two pieces in the hand", next());
        set("d5", 1);
        DetectedMove capture = detector.poll(1L);
        assertEquals("e4d5 WHITE", capture.notation + " " + capture.side);
        assertEquals("the taken piece lifted first is not the move's start", square("e4"), capture.events.get(0).square);
        assertNull(next());
    }

    @Test
    public void castlingEnPassantAndPromotionAreOneMoveEach() {
        // White's king on e1 and rook on h1 can castle, the pawn on e5 stands beside Black's d5,
        // and the pawn on b7 can promote.
        detector.update(Position.fromFen("r3k3/1P6/8/3pP3/8/8/8/4K2R"));
        set("e1", 0);
        set("g1", 5);
        assertNull("the king waits for its rook", next());
        set("h1", 0);
        set("f1", 2);
        assertEquals("e1g1 WHITE", next());
        set("e5", 0);
        set("d6", 1);
        assertNull("the taken pawn is still there", next());
        set("d5", 0);
        assertEquals("e5d6 WHITE", next());
        set("b7", 0);
        set("b8", 6);
        assertEquals("b7b8q WHITE", next());
        set("c3", 3);
        DetectedMove added = detector.poll(1L);
        // A piece placed with no lift becomes the square plus a piece letter, with no side.
        assertEquals("c3N", added.notation);
        assertNull(added.side);
    }
}
