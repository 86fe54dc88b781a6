/*
 * Checks PgnExporter's text. formatGame writes the tag pairs and the movetext with a clock comment
 * for each move, wrapped so no line exceeds 80 characters. An irregular move splits the game into
 * numbered tramos, each with SetUp and FEN tags. wrapMoves starts with the move number and an
 * ellipsis when Black is to move. move builds SavedMoves with an empty-board FEN whose side and
 * move number follow from the ply, and with squares only for regular moves.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class PgnExporterTest {
    private static final String START = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";

    private static SavedMove move(int ply, String uci, String san, Stone side, Long white, Long black, boolean regular) {
        // Ply 1 by White gives "8/8/8/8/8/8/8/8 b - - 0 1"; ply 2 by Black gives "w - - 0 2",
        // which the second tramo's FEN tag repeats.
        return new SavedMove(ply, uci, san, "8/8/8/8/8/8/8/8 " + (side == Stone.WHITE ? "b" : "w") + " - - 0 " + (ply / 2 + 1),
                side, white, black, 1000L * ply, regular ? 12 : null, regular ? 28 : null);
    }

    private static GameSnapshot game(String setUp, List<SavedMove> moves) {
        return new GameSnapshot(1L, 0L, "Ana", "Luis", "Partida casera", "", "", "1-0", setUp,
                GameValidation.VALIDADO, moves);
    }

    @Test
    public void singleSegmentHasTagsClocksAndWrappedMovetext() {
        List<SavedMove> moves = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            Stone side = i % 2 == 1 ? Stone.WHITE : Stone.BLACK;
            // Black's 3723000 ms is shown as 1:02:03, and White's 299000 at ply 1 as 0:04:59.
            moves.add(move(i, "e2e4", i % 2 == 1 ? "Nf3" : "Nf6", side, 300000L - i * 1000L, 3723000L, true));
        }
        String pgn = PgnExporter.formatGame(game(START, moves));
        assertTrue(pgn, pgn.startsWith("[Event \"Partida casera\"]\n[Site \"\"]\n[Date \""));
        assertTrue(pgn, pgn.contains("[Round \"-\"]\n[White \"Ana\"]\n[Black \"Luis\"]\n[Result \"1-0\"]\n\n1. Nf3 {[%clk 0:04:59]} Nf6 {[%clk 1:02:03]} 2."));
        for (String line : pgn.split("\n")) {
            assertTrue(line, line.length() <= 80);
        }
        assertTrue(pgn, pgn.endsWith(" 1-0\n"));
    }

    @Test
    public void irregularMoveSplitsIntoSegmentsWithSetUp() {
        List<SavedMove> moves = Arrays.asList(
                move(1, "e2e4", "e4", Stone.WHITE, null, null, true),
                move(2, "xx", null, Stone.BLACK, null, null, false),
                move(3, "d2d4", "d4", Stone.WHITE, null, null, true));
        String pgn = PgnExporter.formatGame(game(START, moves));
        // Splitting at each blank line before an Event tag gives one section for each tramo.
        String[] sections = pgn.split("\n\n\\[Event");
        assertEquals(pgn, 2, sections.length);
        assertTrue(pgn, sections[0].contains("[Event \"Partida casera (tramo 1/2)\"]"));
        // The first tramo ends with "*" because the game goes on; only the last one keeps the
        // game's 1-0.
        assertTrue(pgn, sections[0].contains("[Result \"*\"]\n[SetUp \"1\"]\n[FEN \"" + START + "\"]\n\n1. e4 *"));
        assertTrue(pgn, sections[1].contains(" (tramo 2/2)\"]"));
        assertTrue(pgn, sections[1].contains("[FEN \"8/8/8/8/8/8/8/8 w - - 0 2\"]"));
        // The irregular literal is noted before the second tramo, whose moves are numbered from
        // its FEN's move 2.
        assertTrue(pgn, sections[1].contains("{Transicion irregular antes de este tramo: xx}\n2. d4 1-0"));
    }

    @Test
    public void blackToMoveStartsWithEllipsis() {
        String setUp = "rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq - 0 7";
        // The setUp has Black to move at move 7, so the text opens with "7... e5".
        String text = PgnExporter.wrapMoves(setUp, "*", Arrays.asList(move(1, "e7e5", "e5", Stone.BLACK, null, 61000L, true)));
        assertEquals("7... e5 {[%clk 0:01:01]} *", text);
    }
}
