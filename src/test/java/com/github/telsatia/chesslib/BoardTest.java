/*
 * Tests the chess board: legal move generation, perft node counts, SAN text, FEN round trips and
 * the Unicode printer. Helpers build a board from FEN, turn UCI strings into Move objects, play a
 * list of moves asserting each is accepted, and count leaf nodes by depth-first search.
 */
package com.github.telsatia.chesslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.github.telsatia.chesslib.unicode.UnicodePrinter;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class BoardTest {

    private static Board board(String fen) {
        Board board = new Board();
        board.loadFromFen(fen);
        return board;
    }

    /**
     * Characters 0-1 and 2-3 are the squares, and an optional fifth is the promotion piece read as
     * a FEN symbol: "a7a8Q" promotes with 'Q', while "e2e4" gets Piece.NONE.
     */
    private static Move move(String uci) {
        Piece promotion = uci.length() > 4 ? Piece.fromFenSymbol(uci.charAt(4)) : Piece.NONE;
        return new Move(Square.fromNotation(uci.substring(0, 2)), Square.fromNotation(uci.substring(2, 4)), promotion);
    }

    /** Plays the moves and returns the SAN of the last one. */
    private static String play(Board board, String... moves) {
        String san = null;
        for (String uci : moves) {
            // SAN is taken before doMove because it describes the move in the position it is
            // played from. With no moves the result stays null.
            san = board.toSan(move(uci));
            assertTrue(uci, board.doMove(move(uci)));
        }
        return san;
    }

    /**
     * Counts the positions exactly depth plies ahead, so depth must be at least 1. At depth 1 the
     * legal moves are counted without being played.
     */
    private static long perft(Board board, int depth) {
        long nodes = 0;
        for (Move m : board.legalMoves()) {
            if (depth == 1) {
                nodes++;
            } else {
                // Each move is played on a copy rebuilt from FEN, so the searched board never
                // changes and the search relies on the FEN keeping all state.
                Board next = board(board.getFen());
                next.doMove(m);
                nodes += perft(next, depth - 1);
            }
        }
        return nodes;
    }

    @Test
    public void startingPositionPrintsAsEightRowsOfFigurines() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new UnicodePrinter(new PrintStream(out, true, StandardCharsets.UTF_8)).print(new Board());
        // Each of the four empty middle ranks prints as eight spaces.
        String blank = "        \n";
        // Line endings are turned into \n so the check holds whatever System.lineSeparator
        // returns.
        assertEquals("♜♞♝♛♚♝♞♜\n♟♟♟♟♟♟♟♟\n" + blank + blank + blank + blank + "♙♙♙♙♙♙♙♙\n♖♘♗♕♔♗♘♖\n",
                out.toString(StandardCharsets.UTF_8).replace(System.lineSeparator(), "\n"));
    }

    @Test
    public void legalAndIllegalMoves() {
        assertEquals(20, new Board().legalMoves().size());
        // The knight on e2 is pinned to its king by the rook on e8.
        Board pinned = board("k3r3/8/8/8/8/8/4N3/4K3 w - - 0 1");
        assertFalse(pinned.isMoveLegal(move("e2c3")));
        assertTrue(pinned.isMoveLegal(move("e1d1")));
        // The king may take the loose rook but not step onto its file or rank.
        Board rook = board("k7/8/8/8/8/8/3r4/4K3 w - - 0 1");
        assertTrue(rook.isMoveLegal(move("e1d2")));
        assertFalse(rook.isMoveLegal(move("e1d1")));
        assertFalse(rook.isMoveLegal(move("e1f2")));
        // f1 is attacked: no castling through it; b1 attacked does not stop castling long.
        Board castle = board("1r2kr2/8/8/8/8/8/8/R3K2R w KQ - 0 1");
        assertFalse(castle.isMoveLegal(move("e1g1")));
        assertTrue(castle.isMoveLegal(move("e1c1")));
        // With no castling rights in the FEN, castling is refused even on a clear, unattacked
        // path.
        assertFalse(board("4k3/8/8/8/8/8/8/R3K2R w - - 0 1").isMoveLegal(move("e1g1")));
        // En passant right after the double step, taking the pawn beside.
        Board ep = new Board();
        // a7a6 only passes the turn so that the pawn is on e5 when d7d5 lands beside it.
        play(ep, "e2e4", "a7a6", "e4e5", "d7d5");
        assertTrue(ep.doMove(move("e5d6")));
        assertEquals(Piece.NONE, ep.getPiece(Square.D5));
        assertEquals(Piece.WHITE_PAWN, ep.getPiece(Square.D6));
        // An illegal move is refused and the board is left as it was.
        String fen = pinned.getFen();
        assertFalse(pinned.doMove(move("e2c3")));
        assertEquals(fen, pinned.getFen());
    }

    @Test
    public void moveCountsOfKnownPositions() {
        // Castling, en passant, promotion and pins in the standard perft positions.
        assertEquals(97862, perft(board("r3k2r/p1ppqpb1/bn2pnp1/3PN3/1p2P3/2N2Q1p/PPPBBPPP/R3K2R w KQkq - 0 1"), 3));
        assertEquals(43238, perft(board("8/2p5/3p4/KP5r/1R3p1k/8/4P1P1/8 w - - 0 1"), 4));
    }

    @Test
    public void sanOfMoves() {
        Board castle = board("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1");
        assertEquals("O-O", castle.toSan(move("e1g1")));
        assertEquals("O-O-O", castle.toSan(move("e1c1")));
        assertEquals("exd5", play(new Board(), "e2e4", "d7d5", "e4d5"));
        // Knights on b1 and f1 both reach d2, so the origin file is added.
        assertEquals("Nbd2", board("4k3/8/8/8/8/8/8/1N2KN2 w - - 0 1").toSan(move("b1d2")));
        Board rooks = board("4k3/8/8/R7/8/8/8/R3K3 w - - 0 1");
        // Rooks on a1 and a5 share a file and both reach a3, so the rank is added; only a1 reaches
        // b1.
        assertEquals("R1a3", rooks.toSan(move("a1a3")));
        assertEquals("Rb1", rooks.toSan(move("a1b1")));
        Board promotion = board("4k3/P7/8/8/8/8/8/4K3 w - - 0 1");
        assertEquals("a8=Q+", promotion.toSan(move("a7a8Q")));
        assertEquals("a8=N", promotion.toSan(move("a7a8N")));
        // Reaching the last rank without a promotion piece is not legal, so toSan returns null, as
        // it does for e2e5 below.
        assertNull(promotion.toSan(move("a7a8")));
        Board mate = new Board();
        assertEquals("Qh4#", play(mate, "f2f3", "e7e5", "g2g4", "d8h4"));
        assertTrue(mate.isMated());
        assertNull(new Board().toSan(move("e2e5")));
    }

    @Test
    public void fenRoundTripAndUpdate() {
        for (String fen : new String[] {Board.START_FEN,
                "r3k2r/p1ppqpb1/bn2pnp1/3PN3/1p2P3/2N2Q1p/PPPBBPPP/R3K2R w KQkq - 0 1",
                "rnbqkbnr/ppp1pppp/8/3pP3/8/8/PPPP1PPP/RNBQKBNR w KQkq d6 0 3",
                "8/8/8/8/8/8/8/k6K b - - 12 40"}) {
            assertEquals(fen, board(fen).getFen());
        }
        Board board = new Board();
        play(board, "e2e4");
        // e3 is written as the en passant square after the double step although no black pawn can
        // take, and the move number stays 1 until Black moves.
        assertEquals("rnbqkbnr/pppppppp/8/8/4P3/8/PPPP1PPP/RNBQKBNR b KQkq e3 0 1", board.getFen());
        assertEquals(Side.BLACK, board.getSideToMove());
        // A rook leaving its corner and a rook taken in its corner lose their castling rights.
        Board rights = board("r3k2r/8/8/8/8/8/8/R3K2R w KQkq - 0 1");
        // The rook capture on h8 removes White's K and Black's k rights, leaving Q and q.
        play(rights, "h1h8");
        assertEquals("r3k2R/8/8/8/8/8/8/R3K3 b Qq - 0 1", rights.getFen());
    }
}
