package com.github.telsatia.chesslib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A chess position: the pieces, the side to move, castling rights, the en passant square and the
 * move counters. Squares are indexed a1 = 0 to h8 = 63, as {@link Square#ordinal()}.
 */
public class Board {

    public static final String START_FEN = "rnbqkbnr/pppppppp/8/8/8/8/PPPPPPPP/RNBQKBNR w KQkq - 0 1";
    public static final String EMPTY_FEN = "8/8/8/8/8/8/8/8 w - - 0 1";

    // Castling rights, one bit each, in FEN order: K, Q, k, q.
    private static final String CASTLING = "KQkq";

    private static final int[][] KNIGHT_STEPS = {{1, 2}, {2, 1}, {2, -1}, {1, -2}, {-1, -2}, {-2, -1}, {-2, 1}, {-1, 2}};
    private static final int[][] KING_STEPS = {{1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}, {0, -1}, {1, -1}};
    private static final int[][] ROOK_STEPS = {{1, 0}, {0, 1}, {-1, 0}, {0, -1}};
    private static final int[][] BISHOP_STEPS = {{1, 1}, {-1, 1}, {-1, -1}, {1, -1}};
    private static final PieceType[] PROMOTIONS = {PieceType.QUEEN, PieceType.ROOK, PieceType.BISHOP, PieceType.KNIGHT};

    private final Piece[] squares = new Piece[64];
    private Side sideToMove;
    private int castlingRights;
    private Square enPassant;
    private int halfMoveCounter;
    private int moveCounter;

    /** A board at the starting position. */
    public Board() {
        loadFromFen(START_FEN);
    }

    /** A board without pieces, White to move, no castling rights. */
    public static Board emptyBoard() {
        Board board = new Board();
        board.loadFromFen(EMPTY_FEN);
        return board;
    }

    /** A board at the starting position, set up from {@link #START_FEN}. */
    public static Board startingBoard() {
        Board board = emptyBoard();
        board.loadFromFen(START_FEN);
        return board;
    }

    /**
     * Sets up the position a FEN describes. The fields after the piece placement may be left out
     * (White to move, no castling, no en passant square, counters 0 and 1).
     */
    public void loadFromFen(String fen) {
        String[] fields = fen.trim().split("\\s+");
        Arrays.fill(squares, Piece.NONE);
        int file = 0;
        int rank = 7;
        for (char c : fields[0].toCharArray()) {
            if (c == '/') {
                file = 0;
                rank--;
            } else if (c >= '1' && c <= '8') {
                file += c - '0';
            } else {
                Square square = Square.squareAt(file++, rank);
                Piece piece = Piece.fromFenSymbol(c);
                if (square == Square.NONE || piece == Piece.NONE) {
                    throw new IllegalArgumentException("Invalid FEN: " + fen);
                }
                squares[square.ordinal()] = piece;
            }
        }
        sideToMove = fields.length > 1 && fields[1].equals("b") ? Side.BLACK : Side.WHITE;
        castlingRights = 0;
        for (char c : (fields.length > 2 ? fields[2] : "-").toCharArray()) {
            int bit = CASTLING.indexOf(c);
            if (bit >= 0) {
                castlingRights |= 1 << bit;
            }
        }
        enPassant = fields.length > 3 ? Square.fromNotation(fields[3]) : Square.NONE;
        halfMoveCounter = fields.length > 4 ? Integer.parseInt(fields[4]) : 0;
        moveCounter = fields.length > 5 ? Integer.parseInt(fields[5]) : 1;
    }

    /** The position as FEN, all six fields. */
    public String getFen() {
        StringBuilder fen = new StringBuilder();
        for (int rank = 7; rank >= 0; rank--) {
            int empty = 0;
            for (int file = 0; file < 8; file++) {
                Piece piece = squares[rank * 8 + file];
                if (piece == Piece.NONE) {
                    empty++;
                    continue;
                }
                if (empty > 0) {
                    fen.append(empty);
                    empty = 0;
                }
                fen.append(piece.getFenSymbol());
            }
            if (empty > 0) {
                fen.append(empty);
            }
            if (rank > 0) {
                fen.append('/');
            }
        }
        fen.append(sideToMove == Side.WHITE ? " w " : " b ");
        for (int bit = 0; bit < 4; bit++) {
            if ((castlingRights & 1 << bit) != 0) {
                fen.append(CASTLING.charAt(bit));
            }
        }
        if (castlingRights == 0) {
            fen.append('-');
        }
        return fen.append(' ').append(enPassant.getNotation())
                .append(' ').append(halfMoveCounter)
                .append(' ').append(moveCounter).toString();
    }

    public Side getSideToMove() {
        return sideToMove;
    }

    public Piece getPiece(Square square) {
        return squares[square.ordinal()];
    }

    /** The 64 squares row by row from rank 8 down to rank 1, each row from file a to file h. */
    public Piece[] boardToArray() {
        Piece[] pieces = new Piece[64];
        for (int i = 0; i < 64; i++) {
            pieces[i] = squares[(7 - i / 8) * 8 + i % 8];
        }
        return pieces;
    }

    /** True when the king of the side to move is attacked. */
    public boolean isKingAttacked() {
        return kingAttacked(sideToMove);
    }

    /** True when the side to move is in check and has no legal move. */
    public boolean isMated() {
        return isKingAttacked() && legalMoves().isEmpty();
    }

    /** The moves of the side to move that do not leave its own king attacked. */
    public List<Move> legalMoves() {
        List<Move> legal = new ArrayList<>();
        for (Move move : pseudoLegalMoves()) {
            Board after = copy();
            after.applyMove(move);
            if (!after.kingAttacked(sideToMove)) {
                legal.add(move);
            }
        }
        return legal;
    }

    public boolean isMoveLegal(Move move) {
        return legalMoves().contains(move);
    }

    /** Plays the move if it is legal; returns false and leaves the board as it was if not. */
    public boolean doMove(Move move) {
        if (!isMoveLegal(move)) {
            return false;
        }
        applyMove(move);
        return true;
    }

    /**
     * The SAN of the move in this position ("Nbd2", "exd5", "e8=Q+", "O-O", "Qh4#"), or null when
     * the move is not legal here. A pawn reaching the last rank must name its promotion piece.
     */
    public String toSan(Move move) {
        List<Move> legal = legalMoves();
        if (!legal.contains(move)) {
            return null;
        }
        Square from = move.getFrom();
        Square to = move.getTo();
        Piece piece = squares[from.ordinal()];
        PieceType type = piece.getPieceType();
        int fileStep = to.getFile() - from.getFile();
        StringBuilder san = new StringBuilder();
        if (type == PieceType.KING && Math.abs(fileStep) == 2) {
            san.append(fileStep > 0 ? "O-O" : "O-O-O");
        } else {
            boolean capture = squares[to.ordinal()] != Piece.NONE || (type == PieceType.PAWN && fileStep != 0);
            san.append(type.getSanSymbol());
            if (type == PieceType.PAWN) {
                if (capture) {
                    san.append(from.getNotation().charAt(0));
                }
            } else {
                // Another piece of the same kind reaching the same square: name the file, else the
                // rank, else both.
                boolean ambiguous = false;
                boolean sameFile = false;
                boolean sameRank = false;
                for (Move other : legal) {
                    if (other.getTo() == to && other.getFrom() != from && squares[other.getFrom().ordinal()] == piece) {
                        ambiguous = true;
                        sameFile |= other.getFrom().getFile() == from.getFile();
                        sameRank |= other.getFrom().getRank() == from.getRank();
                    }
                }
                if (ambiguous) {
                    san.append(!sameFile ? from.getNotation().substring(0, 1)
                            : !sameRank ? from.getNotation().substring(1) : from.getNotation());
                }
            }
            if (capture) {
                san.append('x');
            }
            san.append(to.getNotation());
            if (move.getPromotion() != Piece.NONE) {
                san.append('=').append(move.getPromotion().getPieceType().getSanSymbol());
            }
        }
        Board after = copy();
        after.applyMove(move);
        if (after.isKingAttacked()) {
            san.append(after.legalMoves().isEmpty() ? '#' : '+');
        }
        return san.toString();
    }

    private Board(Board other) {
        System.arraycopy(other.squares, 0, squares, 0, 64);
        sideToMove = other.sideToMove;
        castlingRights = other.castlingRights;
        enPassant = other.enPassant;
        halfMoveCounter = other.halfMoveCounter;
        moveCounter = other.moveCounter;
    }

    private Board copy() {
        return new Board(this);
    }

    /** The piece at file and rank, or null off the board. */
    private Piece pieceAt(int file, int rank) {
        Square square = Square.squareAt(file, rank);
        return square == Square.NONE ? null : squares[square.ordinal()];
    }

    private boolean kingAttacked(Side side) {
        int king = Arrays.asList(squares).indexOf(Piece.make(side, PieceType.KING));
        return king >= 0 && attacked(king, side.flip());
    }

    /** True when a piece of the given side attacks the square. */
    private boolean attacked(int square, Side by) {
        int file = square % 8;
        int rank = square / 8;
        int pawnRank = by == Side.WHITE ? rank - 1 : rank + 1;
        Piece pawn = Piece.make(by, PieceType.PAWN);
        if (pieceAt(file - 1, pawnRank) == pawn || pieceAt(file + 1, pawnRank) == pawn) {
            return true;
        }
        return reaches(file, rank, KNIGHT_STEPS, false, Piece.make(by, PieceType.KNIGHT), null)
                || reaches(file, rank, KING_STEPS, false, Piece.make(by, PieceType.KING), null)
                || reaches(file, rank, ROOK_STEPS, true, Piece.make(by, PieceType.ROOK), Piece.make(by, PieceType.QUEEN))
                || reaches(file, rank, BISHOP_STEPS, true, Piece.make(by, PieceType.BISHOP), Piece.make(by, PieceType.QUEEN));
    }

    /** True when the first piece met along one of the steps is one of the two pieces given. */
    private boolean reaches(int file, int rank, int[][] steps, boolean slide, Piece first, Piece second) {
        for (int[] step : steps) {
            int f = file + step[0];
            int r = rank + step[1];
            Piece piece = pieceAt(f, r);
            while (slide && piece == Piece.NONE) {
                f += step[0];
                r += step[1];
                piece = pieceAt(f, r);
            }
            if (piece != null && (piece == first || piece == second)) {
                return true;
            }
        }
        return false;
    }

    /** The moves of the side to move by the pieces' movement, before the own-king test. */
    private List<Move> pseudoLegalMoves() {
        List<Move> moves = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            Piece piece = squares[i];
            if (piece.getPieceSide() != sideToMove) {
                continue;
            }
            Square from = Square.squareAt(i);
            switch (piece.getPieceType()) {
                case PAWN:
                    pawnMoves(from, moves);
                    break;
                case KNIGHT:
                    stepMoves(from, KNIGHT_STEPS, false, moves);
                    break;
                case BISHOP:
                    stepMoves(from, BISHOP_STEPS, true, moves);
                    break;
                case ROOK:
                    stepMoves(from, ROOK_STEPS, true, moves);
                    break;
                case QUEEN:
                    stepMoves(from, BISHOP_STEPS, true, moves);
                    stepMoves(from, ROOK_STEPS, true, moves);
                    break;
                default:
                    stepMoves(from, KING_STEPS, false, moves);
                    castlingMoves(from, moves);
            }
        }
        return moves;
    }

    private void stepMoves(Square from, int[][] steps, boolean slide, List<Move> moves) {
        for (int[] step : steps) {
            int f = from.getFile();
            int r = from.getRank();
            Piece target;
            do {
                f += step[0];
                r += step[1];
                target = pieceAt(f, r);
                if (target == null || target.getPieceSide() == sideToMove) {
                    break;
                }
                moves.add(new Move(from, Square.squareAt(f, r)));
            } while (slide && target == Piece.NONE);
        }
    }

    private void pawnMoves(Square from, List<Move> moves) {
        int dir = sideToMove == Side.WHITE ? 1 : -1;
        int file = from.getFile();
        int rank = from.getRank();
        if (pieceAt(file, rank + dir) == Piece.NONE) {
            pawnMove(from, Square.squareAt(file, rank + dir), moves);
            if (rank == (dir == 1 ? 1 : 6) && pieceAt(file, rank + 2 * dir) == Piece.NONE) {
                moves.add(new Move(from, Square.squareAt(file, rank + 2 * dir)));
            }
        }
        for (int side = -1; side <= 1; side += 2) {
            Square to = Square.squareAt(file + side, rank + dir);
            if (to != Square.NONE && (to == enPassant
                    || squares[to.ordinal()].getPieceSide() == sideToMove.flip())) {
                pawnMove(from, to, moves);
            }
        }
    }

    private void pawnMove(Square from, Square to, List<Move> moves) {
        if (to.getRank() == 0 || to.getRank() == 7) {
            for (PieceType type : PROMOTIONS) {
                moves.add(new Move(from, to, Piece.make(sideToMove, type)));
            }
        } else {
            moves.add(new Move(from, to));
        }
    }

    /**
     * Castling while the right is held, the king and rook stand at home, the squares between them
     * are empty, and neither the king's square nor the two it passes to are attacked.
     */
    private void castlingMoves(Square from, List<Move> moves) {
        int home = sideToMove == Side.WHITE ? 4 : 60;
        Side enemy = sideToMove.flip();
        int rights = castlingRights >> (sideToMove == Side.WHITE ? 0 : 2);
        Piece rook = Piece.make(sideToMove, PieceType.ROOK);
        if (from.ordinal() != home || attacked(home, enemy)) {
            return;
        }
        if ((rights & 1) != 0 && squares[home + 3] == rook
                && squares[home + 1] == Piece.NONE && squares[home + 2] == Piece.NONE
                && !attacked(home + 1, enemy) && !attacked(home + 2, enemy)) {
            moves.add(new Move(from, Square.squareAt(home + 2)));
        }
        if ((rights & 2) != 0 && squares[home - 4] == rook
                && squares[home - 1] == Piece.NONE && squares[home - 2] == Piece.NONE && squares[home - 3] == Piece.NONE
                && !attacked(home - 1, enemy) && !attacked(home - 2, enemy)) {
            moves.add(new Move(from, Square.squareAt(home - 2)));
        }
    }

    /** Plays a move the movement rules allow, without testing it. */
    private void applyMove(Move move) {
        int from = move.getFrom().ordinal();
        int to = move.getTo().ordinal();
        Piece piece = squares[from];
        boolean pawn = piece.getPieceType() == PieceType.PAWN;
        boolean capture = squares[to] != Piece.NONE;
        if (pawn && move.getTo() == enPassant && from % 8 != to % 8) {
            // The pawn taken en passant stands beside the capturing one.
            squares[from - from % 8 + to % 8] = Piece.NONE;
            capture = true;
        }
        if (piece.getPieceType() == PieceType.KING && Math.abs(to - from) == 2) {
            int rookFrom = to > from ? from + 3 : from - 4;
            squares[(from + to) / 2] = squares[rookFrom];
            squares[rookFrom] = Piece.NONE;
        }
        squares[to] = move.getPromotion() != Piece.NONE ? move.getPromotion() : piece;
        squares[from] = Piece.NONE;
        castlingRights &= ~(rightsLost(from) | rightsLost(to));
        enPassant = pawn && Math.abs(to - from) == 16 ? Square.squareAt((from + to) / 2) : Square.NONE;
        halfMoveCounter = pawn || capture ? 0 : halfMoveCounter + 1;
        if (sideToMove == Side.BLACK) {
            moveCounter++;
        }
        sideToMove = sideToMove.flip();
    }

    /** The castling rights lost when a piece leaves or is taken on the square. */
    private static int rightsLost(int square) {
        switch (square) {
            case 0: return 2;
            case 4: return 3;
            case 7: return 1;
            case 56: return 8;
            case 60: return 12;
            case 63: return 4;
            default: return 0;
        }
    }
}
